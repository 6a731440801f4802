// Stand-in for Minecraft 1.20.1's Stats: only the members this mod calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final ResourceLocation f_12964_ = new ResourceLocation("enchant_item");
}
