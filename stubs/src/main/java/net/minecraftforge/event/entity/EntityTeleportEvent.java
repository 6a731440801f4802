// Stand-in for Forge 1.20.1's EntityTeleportEvent: only the members this mod calls.
package net.minecraftforge.event.entity;

public class EntityTeleportEvent extends EntityEvent {
    public static class SpreadPlayersCommand {
    }

    public static class TeleportCommand {
    }
}
