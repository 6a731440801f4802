// Stand-in for Forge 1.20.1's AttackEntityEvent: only the members this mod calls.
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends PlayerEvent {
}
