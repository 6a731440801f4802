// Stand-in for Minecraft 1.20.1's HumanoidModel: only the members this mod calls.
package net.minecraft.client.model;

public class HumanoidModel {
}
