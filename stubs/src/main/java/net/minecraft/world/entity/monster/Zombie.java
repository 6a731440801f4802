// Stand-in for Minecraft 1.20.1's Zombie: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        // The game's zombie walks at 0.23.
        m_21051_(Attributes.f_22279_).m_22100_(0.23D);
    }

    /** The game's zombie fights with a melee goal; it gets no target goals here. */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
