// Stand-in for Forge 1.20.1's ExplosionEvent: only the members this mod calls.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    public static class Detonate {
    }
}
