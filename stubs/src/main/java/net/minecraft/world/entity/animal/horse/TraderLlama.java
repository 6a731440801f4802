// Stand-in for Minecraft 1.20.1's TraderLlama: only the members this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.animal.Animal;

public class TraderLlama extends Animal {
    public void m_149555_(int arg0) {}
}
