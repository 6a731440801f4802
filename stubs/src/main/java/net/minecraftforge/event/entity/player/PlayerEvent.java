// Stand-in for Forge 1.20.1's PlayerEvent: only the members this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public static class StartTracking {
    }
}
