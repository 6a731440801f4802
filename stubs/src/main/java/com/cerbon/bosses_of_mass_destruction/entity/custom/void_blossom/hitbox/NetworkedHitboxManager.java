// Stand-in for Bosses of Mass Destruction's NetworkedHitboxManager: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox;

import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomEntity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

public class NetworkedHitboxManager {
    public static final EntityDataAccessor<Byte> hitbox =
            SynchedEntityData.m_135353_(VoidBlossomEntity.class, EntityDataSerializers.f_135027_);
}
