// Stand-in for Forge 1.20.1's LivingConversionEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

public class LivingConversionEvent extends LivingEvent {
    public static class Pre {
    }
}
