// Stand-in for Knight Quest's KnightQuestEntities: only the members this mod calls.
package dev.xylonity.knightquest.registry;

import dev.xylonity.knightquest.common.entity.boss.NethermanCloneEntity;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class KnightQuestEntities {
    /**
     * Built but never registered here, unlike Knight Quest's registered clone type.
     */
    private static final EntityType<NethermanCloneEntity> NETHERMAN_CLONE_TYPE =
            EntityType.Builder.m_20704_(NethermanCloneEntity::new, MobCategory.MONSTER).m_20712_("netherman_clone");

    public static final Supplier<EntityType<NethermanCloneEntity>> NETHERMAN_CLONE = () -> NETHERMAN_CLONE_TYPE;
}
