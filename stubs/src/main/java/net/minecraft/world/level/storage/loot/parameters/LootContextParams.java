// Stand-in for Minecraft 1.20.1's LootContextParams: only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;

public class LootContextParams {
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity");
}
