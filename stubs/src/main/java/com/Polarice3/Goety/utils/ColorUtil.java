// Stand-in for Goety's ColorUtil: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class ColorUtil {
    public ColorUtil(int arg0) {
    }
}
