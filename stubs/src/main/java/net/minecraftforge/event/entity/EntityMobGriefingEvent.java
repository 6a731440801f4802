// Stand-in for Forge 1.20.1's EntityMobGriefingEvent: only the members this mod calls.
package net.minecraftforge.event.entity;

public class EntityMobGriefingEvent extends EntityEvent {
}
