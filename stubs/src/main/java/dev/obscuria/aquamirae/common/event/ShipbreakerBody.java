// Stand-in for Aquamirae's ShipbreakerBody: only the members this mod calls.
package dev.obscuria.aquamirae.common.event;

import dev.obscuria.aquamirae.common.SplineBody;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public class ShipbreakerBody {
    public ShipbreakerBody(int length, int segments, float halfWidth, float halfHeight) {
    }

    public void setPath(List<Vec3> path) {
    }

    public void setHeadIndex(double index) {
    }

    public void tick() {
    }

    /** No rings are baked here. */
    public List<SplineBody.BakedRing> getBakedRings(float partialTick) {
        return List.of();
    }
}
