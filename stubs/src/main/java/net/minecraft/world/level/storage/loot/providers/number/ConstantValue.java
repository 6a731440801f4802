// Stand-in for Minecraft 1.20.1's ConstantValue: only the members this mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }
}
