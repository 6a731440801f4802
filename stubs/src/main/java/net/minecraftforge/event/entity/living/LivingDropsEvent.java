// Stand-in for Forge 1.20.1's LivingDropsEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent extends LivingEvent {
}
