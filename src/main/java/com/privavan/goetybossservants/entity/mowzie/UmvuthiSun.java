/*
 * Builds Umvuthi's sun stand on the server. It is placed at a point and set to the SUMMON phase,
 * so the timing in UmvuthiStand starts from its first phase, and it is then added to the level.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.privavan.goetybossservants.entity.servant.StandSight;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Umvuthi's sun stand. The schedule lives in {@link UmvuthiStand}.
 */
public class UmvuthiSun extends StandSight {

    public UmvuthiSun(EntityType<? extends UmvuthiSun> type, Level level) {
        super(type, level);
    }

    /**
     * The spawned stand is returned so the caller can keep a handle to it. Package-private, so
     * only code in this package can spawn one.
     */
    static UmvuthiSun spawn(ServerLevel level, Vec3 at) {
        UmvuthiSun stand = new UmvuthiSun(ModRegistry.UMVUTHI_SUN.get(), level);
        stand.m_146884_(at);
        stand.setPhase(UmvuthiStand.SUMMON);
        level.m_7967_(stand);
        return stand;
    }
}
