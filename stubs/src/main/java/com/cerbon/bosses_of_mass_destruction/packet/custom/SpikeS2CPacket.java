// Stand-in for Bosses of Mass Destruction's SpikeS2CPacket: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.packet.custom;

import java.util.List;

import net.minecraft.core.BlockPos;

public class SpikeS2CPacket {
    public SpikeS2CPacket(int entityId, List<BlockPos> spikes) {
    }
}
