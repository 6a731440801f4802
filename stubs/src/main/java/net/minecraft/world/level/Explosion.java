// Stand-in for Minecraft 1.20.1's Explosion: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {
    private final Entity source;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Entity source) {
        this.source = source;
    }

    /** The entity that caused the explosion: the exploding entity, or the owner of what exploded. */
    public LivingEntity m_252906_() {
        return source instanceof LivingEntity living ? living : null;
    }

    public Entity m_253049_() {
        return source;
    }

    public List<BlockPos> m_46081_() {
        return toBlow;
    }
}
