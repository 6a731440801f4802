// Stand-in for Minecraft 1.20.1's LootContext: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;
    private final Map<LootContextParam<?>, Object> params;

    public LootContext(RandomSource random, ResourceLocation queriedLootTableId, Map<LootContextParam<?>, Object> params) {
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
        this.params = Map.copyOf(params);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public RandomSource m_230907_() {
        return random;
    }

    /**
     * A null id comes back as null here, while Forge's context gives its unknown-loot-table id
     * instead.
     */
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }
}
