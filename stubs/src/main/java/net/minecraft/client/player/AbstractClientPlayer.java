// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
}
