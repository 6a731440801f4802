// Stand-in for Twilight Forest's EntityUtil: only the members this mod calls.
package twilightforest.util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EntityUtil {
    /** Hurts {@code target} by the attacker's attack damage, from {@code source}. */
    public static boolean properlyApplyCustomDamageSource(Mob attacker, Entity target, DamageSource source) {
        return target.m_6469_(source, (float) attacker.m_21133_(Attributes.f_22281_));
    }
}
