// Stand-in for Minecraft 1.20.1's AttributeInstance: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeInstance {
    public void m_22100_(double arg0) {}

    public void m_22120_(UUID arg0) {}

    public double m_22135_() { return 0.0D; }

    public void m_22132_() {}

    public double m_22115_() { return 0.0D; }

    public void m_22125_(AttributeModifier arg0) {}
}
