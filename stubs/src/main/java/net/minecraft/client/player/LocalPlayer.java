// Stand-in for Minecraft 1.20.1's LocalPlayer: only the members this mod calls.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
