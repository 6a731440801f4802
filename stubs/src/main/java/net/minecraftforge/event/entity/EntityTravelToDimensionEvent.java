// Stand-in for Forge 1.20.1's EntityTravelToDimensionEvent: only the members this mod calls.
package net.minecraftforge.event.entity;

public class EntityTravelToDimensionEvent extends EntityEvent {
}
