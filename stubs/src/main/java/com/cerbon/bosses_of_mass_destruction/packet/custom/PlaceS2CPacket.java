// Stand-in for Bosses of Mass Destruction's PlaceS2CPacket: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.packet.custom;

import net.minecraft.world.phys.Vec3;

public class PlaceS2CPacket {
    public PlaceS2CPacket(Vec3 pos) {
    }
}
