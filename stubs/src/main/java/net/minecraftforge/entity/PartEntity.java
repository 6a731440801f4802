// Stand-in for Forge 1.20.1's PartEntity: only the members this mod calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
}
