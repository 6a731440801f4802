// Stand-in for Minecraft 1.20.1's AttributeModifier: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation {
        ADDITION,
        MULTIPLY_TOTAL;
    }

    public AttributeModifier.Operation m_22217_() { return null; }

    public double m_22218_() { return 0.0D; }

    public AttributeModifier(UUID arg0, String arg1, double arg2, AttributeModifier.Operation arg3) {
    }
}
