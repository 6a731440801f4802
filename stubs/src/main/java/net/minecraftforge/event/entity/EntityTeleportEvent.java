// Stand-in for Forge 1.20.1's EntityTeleportEvent: only the members this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityTeleportEvent extends EntityEvent {
    public EntityTeleportEvent(Entity entity) {
        super(entity);
    }

    public static class SpreadPlayersCommand {
    }

    public static class TeleportCommand {
    }
}
