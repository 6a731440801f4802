// Stand-in for Minecraft 1.20.1's SummonedEntityTrigger: advancements are not tracked in the stand-in.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger {
    public void m_68256_(ServerPlayer player, Entity entity) {
    }
}
