// Stand-in for Cerbon's API's Vec3Colors: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.world.phys.Vec3;

/** Colours as red, green, blue in 0..1. */
public class Vec3Colors {
    public static final Vec3 COMET_BLUE = new Vec3(0.4, 0.7, 1.0);
    public static final Vec3 FADED_COMET_BLUE = new Vec3(0.2, 0.35, 0.5);
}
