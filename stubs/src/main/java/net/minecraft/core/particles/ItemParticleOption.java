// Stand-in for Minecraft 1.20.1's ItemParticleOption: only the members this mod calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    public ItemParticleOption(ParticleType arg0, ItemStack arg1) {
    }
}
