// Stand-in for Minecraft 1.20.1's GameRules: only the members this mod calls; no rule is set.
package net.minecraft.world.level;

public class GameRules {
    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) {
        return false;
    }

    public static final class Key<T> {
    }

    public static class BooleanValue {
    }
}
