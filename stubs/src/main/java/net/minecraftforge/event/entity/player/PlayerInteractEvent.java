// Stand-in for Forge 1.20.1's PlayerInteractEvent: only the members this mod calls.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent extends PlayerEvent {
    public static class EntityInteract {
    }

    public static class EntityInteractSpecific {
    }

    public static class RightClickBlock {
    }
}
