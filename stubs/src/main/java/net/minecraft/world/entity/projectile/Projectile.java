// Stand-in for Minecraft 1.20.1's Projectile: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    public Entity m_19749_() { return null; }

    public void m_5602_(Entity arg0) {}

    public Projectile(EntityType<?> arg0, Level arg1) {
        super(arg0, arg1);
    }

    public Projectile() {
        super();
    }
}
