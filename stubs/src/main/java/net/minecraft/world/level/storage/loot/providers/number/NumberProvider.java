// Stand-in for Minecraft 1.20.1's NumberProvider: a number a loot pool draws, such as its rolls.
package net.minecraft.world.level.storage.loot.providers.number;

public interface NumberProvider {
}
