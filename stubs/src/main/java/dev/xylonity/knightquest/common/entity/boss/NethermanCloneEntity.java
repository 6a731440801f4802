// Stand-in for Knight Quest's NethermanCloneEntity: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class NethermanCloneEntity extends Monster {
    public NethermanCloneEntity(EntityType<? extends NethermanCloneEntity> type, Level level) {
        super(type, level);
    }

    /** The clone chases its target as a melee mob. */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
    }
}
