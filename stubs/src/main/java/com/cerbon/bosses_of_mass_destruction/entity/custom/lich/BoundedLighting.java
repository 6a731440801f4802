// Stand-in for Bosses of Mass Destruction's BoundedLighting: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

public class BoundedLighting {
    public BoundedLighting(int minLight) {
    }
}
