// Stand-in for Aquamirae's CaptainCorneliaBoss: only the members this mod calls.
package dev.obscuria.aquamirae.common.entity;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class CaptainCorneliaBoss extends Monster {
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

    /** One of the boss's animations: whether it plays, from which tick, and for how long. */
    public static class Animation {
        private boolean playing;
        private int tick;
        private int duration;

        public void play(Entity entity) {
            this.playing = true;
            this.tick = 0;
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
    }

    /** The boss's rage; the stand-in's has no effect. */
    public void rage() {
    }
}
