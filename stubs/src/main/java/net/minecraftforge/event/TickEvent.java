// Stand-in for Forge 1.20.1's TickEvent: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class ClientTickEvent {
    }

    public static class LevelTickEvent {
    }

    public static class RenderTickEvent {
    }

    public enum Phase {
        END,
        START;
    }
}
