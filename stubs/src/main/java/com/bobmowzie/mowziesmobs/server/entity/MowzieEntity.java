// Stand-in for Mowzie's Mobs' MowzieEntity: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class MowzieEntity extends PathfinderMob {
    public MowzieEntity(EntityType<? extends MowzieEntity> type, Level level) {
        super(type, level);
    }

    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY, double distanceZ, double radius) {
        return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(distanceX, distanceY, distanceZ),
                entity -> entity != this && m_20270_(entity) <= radius);
    }

    public List<Player> getPlayersNearby(double distanceX, double distanceY, double distanceZ, double radius) {
        return m_9236_().m_6443_(Player.class, m_20191_().m_82377_(distanceX, distanceY, distanceZ),
                player -> m_20270_(player) <= radius);
    }

    public <T extends Entity> List<T> getEntitiesNearby(Class<T> entityClass, double r) {
        return m_9236_().m_6443_(entityClass, m_20191_().m_82400_(r),
                entity -> entity != this && m_20270_(entity) <= r);
    }
}
