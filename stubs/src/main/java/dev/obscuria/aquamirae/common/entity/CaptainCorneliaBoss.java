// Stand-in for Aquamirae's CaptainCorneliaBoss: only the members this mod calls.
package dev.obscuria.aquamirae.common.entity;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class CaptainCorneliaBoss extends Monster {
    /** The stand-in's one attack: a swing of this many ticks... */
    private static final int SWING_TICKS = 20;
    /** ...that lands halfway through. */
    private static final int SWING_HITS_AT = 10;

    protected final ServerBossEvent bossInfo = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);
    public final Animation pullAttackState = new Animation();
    public final Animation swingAttackState = new Animation();
    public final Animation thurstAttackState = new Animation();
    public final Animation weaponSwitchState = new Animation();
    public final Animation deathState = new Animation();

    public CaptainCorneliaBoss(EntityType<? extends CaptainCorneliaBoss> type, Level level) {
        super(type, level);
    }

    public Item getSeasonalWeapon() {
        return Items.f_41852_;
    }

    public void setPhase(int phase) {
    }

    /**
     * The boss's own fight, plainly: its animations run their length; at a live target within melee
     * reach, with no attack playing, it starts a swing, whose hit goes through doHurtTarget.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        for (Animation animation : new Animation[]{pullAttackState, swingAttackState, thurstAttackState,
                weaponSwitchState, deathState}) {
            animation.tick();
        }
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        boolean inReach = m_20280_(target) <= m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_();
        if (swingAttackState.isPlaying()) {
            if (swingAttackState.getTick() == SWING_HITS_AT && inReach) {
                m_7327_(target);
            }
        } else if (inReach && !pullAttackState.isPlaying() && !thurstAttackState.isPlaying()) {
            swingAttackState.play(this, 0, SWING_TICKS);
        }
    }

    /** One of the boss's animations: whether it plays, from which tick, and for how long (0: until stopped). */
    public static class Animation {
        private boolean playing;
        private int tick;
        private int duration;

        public void play(Entity entity) {
            this.playing = true;
            this.tick = 0;
            this.duration = 0;
        }

        public void play(Entity entity, int tick, int duration) {
            this.playing = true;
            this.tick = tick;
            this.duration = duration;
        }

        public void stop(Entity entity) {
            this.playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        public int getTick() {
            return tick;
        }

        public int getDuration() {
            return duration;
        }

        /** A server tick: a playing animation moves on a tick and stops at its end. */
        private void tick() {
            if (playing && ++tick >= duration && duration > 0) {
                playing = false;
            }
        }
    }

    /** The boss's rage; the stand-in's has no effect. */
    public void rage() {
    }
}
