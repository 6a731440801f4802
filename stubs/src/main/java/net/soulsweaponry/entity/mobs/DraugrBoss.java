// Stand-in for Soulslike Weaponry's DraugrBoss: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DraugrBoss extends Monster {
    protected final ServerBossEvent bossBar = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);

    public DraugrBoss(EntityType<? extends DraugrBoss> type, Level level) {
        super(type, level);
    }

    /**
     * Plain monster defaults only.
     */
    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.m_33035_();
    }

    /**
     * Ignored here, as are the two setters below; the real boss keeps this state.
     */
    public void setState(States state) {
    }

    public void setShielding(boolean shielding) {
    }

    public void setPostureBroken(boolean postureBroken) {
    }

    public enum States {
        IDLE,
        DEATH
    }
}
