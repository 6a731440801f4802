// Stand-in for Twilight Forest's Lich: only the members this mod calls.
package twilightforest.entity.boss;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Lich extends Monster {
    private boolean shadowClone;
    @Nullable
    private Lich master;
    private int shieldStrength;
    private int minionsToSummon;
    private int attackCooldown;
    private int nextAttackType;
    private int popCooldown;

    public Lich(EntityType<? extends Lich> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.m_33035_();
    }

    /** 1 while shields are up, 2 while minions are left to summon, else 3. */
    public int getPhase() {
        if (this.shieldStrength > 0) {
            return 1;
        }
        return this.minionsToSummon > 0 ? 2 : 3;
    }

    public boolean isShadowClone() {
        return this.shadowClone;
    }

    public void setShadowClone(boolean shadowClone) {
        this.shadowClone = shadowClone;
    }

    @Nullable
    public Lich getMasterLich() {
        return this.master;
    }

    public void setMaster(Lich master) {
        this.master = master;
    }

    public int getShieldStrength() {
        return this.shieldStrength;
    }

    public void setShieldStrength(int shieldStrength) {
        this.shieldStrength = shieldStrength;
    }

    public int getMinionsToSummon() {
        return this.minionsToSummon;
    }

    public void setMinionsToSummon(int minionsToSummon) {
        this.minionsToSummon = minionsToSummon;
    }

    /**
     * Always 0 here, where Twilight Forest counts the lich's live minions nearby.
     */
    public int countMyMinions() {
        return 0;
    }

    public int countMyClones() {
        return 0;
    }

    /**
     * Always empty here, while the real method searches the area around the lich.
     */
    public List<Lich> getNearbyLiches() {
        return List.of();
    }

    /** Each step counts the attack and pop cooldowns down, which the lich's goals wait on. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.popCooldown > 0) {
            this.popCooldown--;
        }
    }

    public int getAttackCooldown() {
        return this.attackCooldown;
    }

    public void setAttackCooldown(int attackCooldown) {
        this.attackCooldown = attackCooldown;
    }

    public int getNextAttackType() {
        return this.nextAttackType;
    }

    public void setNextAttackType(int nextAttackType) {
        this.nextAttackType = nextAttackType;
    }

    public int getPopCooldown() {
        return this.popCooldown;
    }

    public void setPopCooldown(int popCooldown) {
        this.popCooldown = popCooldown;
    }

    public void setScepterTime() {
    }

    public void resetScepterTime() {
    }

    /**
     * Always 0 here, whereas Twilight Forest's lich tracks its scepter time.
     */
    public int getScepterTimeLeft() {
        return 0;
    }

    /** Adds the projectile to the level. */
    public void launchProjectileAt(ThrowableProjectile projectile) {
        // Only adds the projectile to the level; unlike Twilight Forest, the stub neither places
        // nor aims it.
        this.m_9236_().m_7967_(projectile);
    }

    /**
     * Does nothing here, where Twilight Forest moves the lich.
     */
    public void teleportToSightOfEntity(Entity entity) {
    }

    public void makeTeleportTrail(double srcX, double srcY, double srcZ, double destX, double destY, double destZ) {
    }

    public void makeMagicTrail(Vec3 source, Vec3 target, float red, float green, float blue) {
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }
}
