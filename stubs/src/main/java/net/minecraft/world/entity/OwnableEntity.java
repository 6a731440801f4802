// Stand-in for Minecraft 1.20.1's OwnableEntity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.EntityGetter;

public interface OwnableEntity {
    default EntityGetter m_9236_() { return null; }

    default UUID m_21805_() { return null; }

    default LivingEntity m_269323_() { return null; }
}
