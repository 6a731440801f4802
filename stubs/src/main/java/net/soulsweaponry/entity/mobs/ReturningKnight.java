// Stand-in for Soulslike Weaponry's ReturningKnight: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ReturningKnight extends Monster {
    protected final ServerBossEvent bossBar = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);

    public ReturningKnight(EntityType<? extends ReturningKnight> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.m_33035_();
    }

    /**
     * Ignored here, as is breakSurroundingBlocks.
     */
    public void setDeath(boolean death) {
    }

    public void breakSurroundingBlocks() {
    }

    /**
     * This and the next two checks always answer false here.
     */
    public boolean getRupture() {
        return false;
    }

    public boolean getSummon() {
        return false;
    }

    public boolean hasHealersAlive() {
        return false;
    }
}
