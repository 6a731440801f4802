// Stand-in for Minecraft 1.20.1's BossEvent: only the members this mod calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    }

    public BossEvent m_7003_(boolean darkenScreen) {
        return this;
    }

    public enum BossBarColor {
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
