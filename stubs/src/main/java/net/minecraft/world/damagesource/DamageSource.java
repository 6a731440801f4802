// Stand-in for Minecraft 1.20.1's DamageSource: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public Holder<DamageType> m_269150_() {
        return type;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    /** No damage type tags are loaded: no source is in one. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        // The game answers from the type holder's tags, so checks such as is_fall or
        // bypasses_invulnerability never hold in this stub.
        return false;
    }

    public String m_19385_() {
        return type.value().msgId();
    }
}
