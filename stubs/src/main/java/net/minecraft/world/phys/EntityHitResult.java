// Stand-in for Minecraft 1.20.1's EntityHitResult: only the members this mod calls.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
