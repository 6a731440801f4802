// Stand-in for Goety's MathHelper: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class MathHelper {
    public static int secondsToTicks(double seconds) {
        return (int) (seconds * 20.0D);
    }
}
