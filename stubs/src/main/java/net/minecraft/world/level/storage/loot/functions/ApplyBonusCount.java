// Stand-in for Minecraft 1.20.1's ApplyBonusCount: a mixin target only.
package net.minecraft.world.level.storage.loot.functions;

public class ApplyBonusCount {
}
