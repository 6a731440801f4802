// Stand-in for Bosses of Mass Destruction's BMDPacketHandler: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.packet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Nothing is sent. */
public class BMDPacketHandler {
    public static <MSG> void sendToAllPlayersTrackingChunk(MSG message, ServerLevel level, Vec3 pos) {
    }
}
