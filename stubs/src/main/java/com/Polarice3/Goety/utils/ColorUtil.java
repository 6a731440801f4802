// Stand-in for Goety's ColorUtil: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class ColorUtil {
    public final float red;
    public final float green;
    public final float blue;

    public ColorUtil(int rgb) {
        this.red = (rgb >> 16 & 255) / 255.0F;
        this.green = (rgb >> 8 & 255) / 255.0F;
        this.blue = (rgb & 255) / 255.0F;
    }
}
