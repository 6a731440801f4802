// Stand-in for Cerbon's API's RandomUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

public class RandomUtils {
    public static int randSign() {
        return 1;
    }
}
