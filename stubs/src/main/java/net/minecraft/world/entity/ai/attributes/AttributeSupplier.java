// Stand-in for Minecraft 1.20.1's AttributeSupplier: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
        public AttributeSupplier m_22265_() { return null; }

        public AttributeSupplier.Builder m_22268_(Attribute arg0, double arg1) { return this; }
    }
}
