// Stand-in for Forge 1.20.1's NetworkHooks: only the members this mod calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
