// Stand-in for Minecraft 1.20.1's Item: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxDamage;

    public Item(Item.Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    public static Item m_41439_(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.f_41852_);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** Forge's hook before a player's attack with the stack: true cancels the attack. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** How well the item takes enchantments; 0 takes none. */
    public int m_6473_() {
        return 0;
    }

    public int m_41462_() {
        return maxDamage;
    }

    public static class Properties {
        int maxDamage;

        /**
         * Like the next two setters, this ignores its argument, unlike the game's Properties,
         * which keep it.
         */
        public Item.Properties m_41497_(Rarity rarity) {
            return this;
        }

        public Item.Properties m_41486_() {
            return this;
        }

        public Item.Properties m_41487_(int size) {
            return this;
        }

        public Item.Properties m_41503_(int damage) {
            this.maxDamage = damage;
            return this;
        }
    }

    /**
     * Always false; the game's version is true for an enchanted stack.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public void m_7373_(ItemStack stack, Level level, List<Component> components, TooltipFlag flag) {}

    /**
     * Gives null; the game gives the item's translated name.
     */
    public Component m_7626_(ItemStack stack) { return null; }
}
