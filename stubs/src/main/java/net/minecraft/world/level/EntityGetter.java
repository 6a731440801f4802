// Stand-in for Minecraft 1.20.1's EntityGetter: only the members this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<? extends Player> m_6907_();

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);

    default List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, entity -> true);
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /** The nearest player within the distance of the entity; a negative distance has no limit. */
    default Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0.0D ? Double.MAX_VALUE : distance * distance;
        for (Player player : m_6907_()) {
            double d = player.m_20280_(entity);
            if (d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }
}
