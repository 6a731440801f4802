// Stand-in for Forge 1.20.1's LivingChangeTargetEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends LivingEvent {
}
