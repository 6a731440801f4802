// Stand-in for Forge 1.20.1's LivingEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    public static class LivingJumpEvent {
    }

    public static class LivingTickEvent {
    }
}
