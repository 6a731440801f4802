// Stand-in for Forge 1.20.1's IGlobalLootModifier: only the members this mod calls.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** Reads the "conditions" list; it knows vanilla's random_chance and Forge's loot_table_id. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> LootItemCondition[] parse(DynamicOps<T> ops, T input) {
            return ops.getStream(input).map(condition -> condition(ops, condition)).toArray(LootItemCondition[]::new);
        }
    };

    private static <T> LootItemCondition condition(DynamicOps<T> ops, T input) {
        String type = new ResourceLocation(ops.getStringValue(ops.get(input, "condition"))).toString();
        switch (type) {
            case "minecraft:random_chance": {
                float chance = ops.getNumberValue(ops.get(input, "chance")).floatValue();
                return context -> context.m_230907_().m_188501_() < chance;
            }
            case "forge:loot_table_id": {
                ResourceLocation id = new ResourceLocation(ops.getStringValue(ops.get(input, "loot_table_id")));
                return context -> id.equals(context.getQueriedLootTableId());
            }
            default:
                // Forge reads every registered condition type; here any other type throws.
                throw new IllegalStateException("Unknown loot condition " + type);
        }
    }

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
