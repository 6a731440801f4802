// Stand-in for Minecraft 1.20.1's DamageSource: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    public Entity m_7639_() { return null; }

    public Entity m_7640_() { return null; }

    public Holder m_269150_() { return null; }

    public DamageSource(Holder.Reference arg0) {
    }

    public DamageSource(Holder.Reference arg0, Entity arg1, Entity arg2) {
    }
}
