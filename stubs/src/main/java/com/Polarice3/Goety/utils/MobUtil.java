// Stand-in for Goety's MobUtil: only the members this mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;

public class MobUtil {
    /** Sets the attribute's base value, when the entity has the attribute. */
    public static void setBaseAttributes(AttributeInstance attribute, double value) {
        if (attribute != null) {
            attribute.m_22100_(value);
        }
    }

    /** The unit vector to the entity's right, level with the ground. */
    public static Vec3 getHorizontalRightLookAngle(LivingEntity entity) {
        return Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F);
    }

    public static Vec3 getHorizontalLeftLookAngle(LivingEntity entity) {
        return Vec3.m_82498_(0.0F, entity.m_146908_() - 90.0F);
    }

    /** Whether the two are on one side: allied, or owned by the same owner or by each other. */
    public static boolean areAllies(Entity first, Entity second) {
        if (first == second || first.m_7307_(second) || second.m_7307_(first)) {
            return true;
        }
        LivingEntity firstOwner = first instanceof IOwned owned ? owned.getTrueOwner() : null;
        LivingEntity secondOwner = second instanceof IOwned owned ? owned.getTrueOwner() : null;
        return firstOwner == second || secondOwner == first || firstOwner != null && firstOwner == secondOwner;
    }

    /** Whether the two owned entities serve the same owner. */
    public static boolean ownerStack(IOwned first, IOwned second) {
        return first.getTrueOwner() != null && first.getTrueOwner() == second.getTrueOwner();
    }

    /** Whether an owned mob may target the entity: not its owner nor another servant of its owner. */
    public static boolean isOwnedTargetable(IOwned owned, LivingEntity target) {
        return target != owned.getTrueOwner() && !(target instanceof IOwned other && ownerStack(owned, other));
    }

    /** Turns the mob to face the target at once. */
    public static void instaLook(Mob mob, Entity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        mob.m_146922_(yaw);
        mob.m_5616_(yaw);
        mob.m_5618_(yaw);
    }
}
