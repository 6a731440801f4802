// Stand-in for Aquamirae's ShipbreakerEvent: only the members this mod calls.
package dev.obscuria.aquamirae.server.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ShipbreakerEvent {
    /** Starts the Shipbreaker's coming at the position; the stand-in has no Shipbreaker to bring. */
    public static ShipbreakerEvent trigger(ServerLevel level, Vec3 pos) {
        return new ShipbreakerEvent();
    }
}
