// Stand-in for Minecraft 1.20.1's ArmorStand: only the members this mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends LivingEntity {
}
