// Stand-in for Twilight Forest's TFDamageTypes: only the members this mod calls.
package twilightforest.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Keys for the twilightforest damage types, and damage sources built from those keys through the
 * level's registry.
 */
public class TFDamageTypes {
    public static final ResourceKey<DamageType> FALLING_ICE = key("falling_ice");
    public static final ResourceKey<DamageType> HYDRA_FIRE = key("hydra_fire");
    public static final ResourceKey<DamageType> HYDRA_MORTAR = key("hydra_mortar");
    public static final ResourceKey<DamageType> SLAM = key("slam");
    public static final ResourceKey<DamageType> CHILLING_BREATH = key("chilling_breath");
    public static final ResourceKey<DamageType> SQUISH = key("squish");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("twilightforest", name));
    }

    /** A source of the given type caused directly by {@code entity}. */
    public static DamageSource getEntityDamageSource(Level level, ResourceKey<DamageType> type, Entity entity,
                                                     EntityType<?>... toIgnore) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), entity, entity);
    }

    /** A source of the given type with no entity behind it. */
    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> type, EntityType<?>... toIgnore) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type));
    }
}
