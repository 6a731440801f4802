// Stand-in for Goety's IServant: only the members this mod calls.
package com.Polarice3.Goety.api.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public interface IServant extends IOwned {
    /** How far a servant guarding an area goes from its bound position, in blocks. */
    int GUARDING_RANGE = 16;

    boolean isWandering();

    void setWandering(boolean wandering);

    boolean isStaying();

    void setStaying(boolean staying);

    default boolean isFollowing() {
        return !isWandering() && !isStaying();
    }

    BlockPos getBoundPos();

    void setBoundPos(BlockPos pos);

    default boolean isGuardingArea() {
        return getBoundPos() != null;
    }

    default Vec3 vec3BoundPos() {
        BlockPos pos = getBoundPos();
        return pos == null ? null : Vec3.m_82512_(pos);
    }

    default void clearPatrol() {
    }

    default boolean isPrioritizing() {
        return false;
    }

    /** Whether the entity is on the servant's side: its owner, or owned by the same owner. */
    default boolean isAllyWith(LivingEntity entity) {
        LivingEntity owner = getTrueOwner();
        return owner != null && (entity == owner || entity instanceof IOwned owned && owned.getTrueOwner() == owner);
    }

    /** Cycles the servant between following, wandering and staying when its owner commands it. */
    default void updateMoveMode(Player player) {
        if (isFollowing()) {
            setWandering(true);
        } else if (isWandering()) {
            setWandering(false);
            setStaying(true);
        } else {
            setStaying(false);
        }
    }

    default void commandMode() {
    }

    /** Keeps the servant's chunk loaded; the stand-in level has no chunks to unload. */
    default void forceChunkLoadSelf() {
    }

    default void servantTick() {
    }

    default void saveServantData(CompoundTag tag) {
        tag.m_128379_("wandering", isWandering());
        tag.m_128379_("staying", isStaying());
    }

    default void readServantData(CompoundTag tag) {
        setWandering(tag.m_128471_("wandering"));
        setStaying(tag.m_128471_("staying"));
    }
}
