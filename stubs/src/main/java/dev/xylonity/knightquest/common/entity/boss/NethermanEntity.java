// Stand-in for Knight Quest's NethermanEntity: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;
import com.privavan.goetybossservants.mixin.NethermanAccessor;

public class NethermanEntity extends Monster implements GeoEntity, NethermanAccessor {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Never shown or updated in this stub: no player is added to it and its progress stays full.
     * Knight Quest's Netherman shows its bar to the players who see it.
     */
    private final ServerBossEvent bossInfo = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);
    private boolean hasBeenSwitchedToPhase2;
    private boolean hasBeenSwitchedToPhase3;
    private boolean isSummoning;
    private boolean noMovement;
    private int phase = 1;
    private int counterSwitchPhase2;
    private int counterSwitchPhase3;
    private boolean isDoingFlameAttack;
    private boolean isDoingSpecialAttack2;
    private boolean isDoingSpecialAttack3;
    private int revertFlameAttack;
    private int revertSpecialAttack2;
    private int revertSpecialAttack3;

    public NethermanEntity(EntityType<? extends NethermanEntity> type, Level level) {
        super(type, level);
    }

    public boolean getIsSummoning() {
        return isSummoning;
    }

    public void setIsSummoning(boolean isSummoning) {
        this.isSummoning = isSummoning;
    }

    public boolean getNoMovement() {
        return noMovement;
    }

    public void setNoMovement(boolean noMovement) {
        this.noMovement = noMovement;
    }

    public void setInvulnerability(boolean invulnerability) {
    }

    public void setShouldSearchTarget(boolean shouldSearchTarget) {
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getCounterSwitchPhase2() {
        return counterSwitchPhase2;
    }

    public void setCounterSwitchPhase2(int counter) {
        this.counterSwitchPhase2 = counter;
    }

    public int getCounterSwitchPhase3() {
        return counterSwitchPhase3;
    }

    public void setCounterSwitchPhase3(int counter) {
        this.counterSwitchPhase3 = counter;
    }

    public boolean getIsDoingFlameAttack() {
        return isDoingFlameAttack;
    }

    public void setIsDoingFlameAttack(boolean doing) {
        this.isDoingFlameAttack = doing;
    }

    public int getRevertFlameAttack() {
        return revertFlameAttack;
    }

    public void setRevertFlameAttack(int ticks) {
        this.revertFlameAttack = ticks;
    }

    public boolean getIsDoingSpecialAttack2() {
        return isDoingSpecialAttack2;
    }

    public void setIsDoingSpecialAttack2(boolean doing) {
        this.isDoingSpecialAttack2 = doing;
    }

    public int getRevertSpecialAttack2() {
        return revertSpecialAttack2;
    }

    public void setRevertSpecialAttack2(int ticks) {
        this.revertSpecialAttack2 = ticks;
    }

    public boolean getIsDoingSpecialAttack3() {
        return isDoingSpecialAttack3;
    }

    public void setIsDoingSpecialAttack3(boolean doing) {
        this.isDoingSpecialAttack3 = doing;
    }

    public int getRevertSpecialAttack3() {
        return revertSpecialAttack3;
    }

    public void setRevertSpecialAttack3(int ticks) {
        this.revertSpecialAttack3 = ticks;
    }

    /**
     * Adds no controllers, so GeckoLib plays no animation for this stub; Knight Quest's Netherman
     * registers its own.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public ServerBossEvent goetybossservants$getBossInfo() {
        return bossInfo;
    }

    @Override
    public boolean goetybossservants$switchedToPhase2() {
        return hasBeenSwitchedToPhase2;
    }

    @Override
    public void goetybossservants$setSwitchedToPhase2(boolean value) {
        hasBeenSwitchedToPhase2 = value;
    }

    @Override
    public boolean goetybossservants$switchedToPhase3() {
        return hasBeenSwitchedToPhase3;
    }

    @Override
    public void goetybossservants$setSwitchedToPhase3(boolean value) {
        hasBeenSwitchedToPhase3 = value;
    }
}
