// Stand-in for Minecraft 1.20.1's EntityType: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new, MobCategory.MISC, EntityDimensions.m_20398_(0.0F, 0.0F), "minecraft:lightning_bolt");
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new, MobCategory.MONSTER, EntityDimensions.m_20395_(0.6F, 1.95F), "minecraft:zombie");

    public static final EntityType<Phantom> f_20509_ = new EntityType<>(Phantom::new, MobCategory.MONSTER, EntityDimensions.m_20395_(0.9F, 0.5F), "minecraft:phantom");
    /**
     * Built with no factory, so creating it gives null here, where the game makes a warden.
     */
    public static final EntityType<?> f_217015_ = new EntityType<>(null, MobCategory.MONSTER, EntityDimensions.m_20395_(0.9F, 2.9F), "minecraft:warden");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
    }

    /** The registered name, or the one the type was built with when it has none. */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key : new ResourceLocation(type.id);
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Creates the entity at the block, adds it to the level and returns it, or null. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean alignToSurface,
            boolean invertY) {
        T entity = m_20615_(level);
        if (entity == null) {
            return null;
        }
        // The player, alignToSurface and invertY arguments are ignored, so the entity always
        // stands on the block's floor, where the game can lift it by the surface's height.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(pos), spawnType, null, null);
        }
        if (stack != null && stack.m_41783_() != null && stack.m_41783_().m_128441_("display")) {
            // Takes the raw display Name string as literal text, where the game parses it as a
            // JSON text component.
            entity.m_6593_(Component.m_237113_(stack.m_41783_().m_128469_("display").m_128461_("Name")));
        }
        level.m_7967_(entity);
        return entity;
    }

    /** No entity type tags are loaded: no type is in one. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return false;
    }

    public Component m_20676_() {
        ResourceLocation key = m_20613_(this);
        return Component.m_237115_("entity." + key.m_135827_() + "." + key.m_135815_());
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public ResourceLocation m_20677_() {
        ResourceLocation key = m_20613_(this);
        return new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20719_() {
            return this;
        }

        public Builder<T> m_20716_() {
            return this;
        }

        public Builder<T> m_20714_(Block... blocks) {
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /**
         * Ignores its argument, as do the next two setters, where Forge stores these values for
         * the built type.
         */
        public Builder<T> setTrackingRange(int range) {
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, id);
        }
    }
}
