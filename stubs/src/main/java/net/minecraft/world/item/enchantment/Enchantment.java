// Stand-in for Minecraft 1.20.1's Enchantment: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public class Enchantment {
    public boolean m_6589_() { return false; }

    public int m_6586_() { return 0; }

    public Component m_44700_(int arg0) { return null; }
}
