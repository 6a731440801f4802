// Stand-in for Minecraft 1.20.1's LightningBolt: only the members this mod calls.
package net.minecraft.world.entity;

public class LightningBolt extends Entity {
    public void m_20874_(boolean arg0) {}
}
