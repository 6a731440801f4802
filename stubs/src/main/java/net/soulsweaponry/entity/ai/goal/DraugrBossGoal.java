// Stand-in for Soulslike Weaponry's DraugrBossGoal: only the members this mod calls. Its boss fights as
// vanilla's melee goal does (the goal runs while the boss has a live target).
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.soulsweaponry.entity.mobs.DraugrBoss;

public class DraugrBossGoal extends Goal {
    private final MeleeAttackGoal melee;

    public DraugrBossGoal(DraugrBoss boss) {
        this.melee = new MeleeAttackGoal(boss, 1.0D, true);
        this.m_7021_(this.melee.m_7684_());
    }

    @Override
    public boolean m_8036_() {
        return this.melee.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return this.melee.m_8045_();
    }

    @Override
    public void m_8056_() {
        this.melee.m_8056_();
    }

    @Override
    public void m_8041_() {
        this.melee.m_8041_();
    }

    @Override
    public boolean m_183429_() {
        return this.melee.m_183429_();
    }

    @Override
    public void m_8037_() {
        this.melee.m_8037_();
    }
}
