// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** Reads a stack saved as {id, Count, tag}. */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** Writes the stack as {id, Count, tag}. */
    public CompoundTag m_41739_(CompoundTag saved) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        saved.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        saved.m_128405_("Count", m_41613_());
        if (tag != null) {
            saved.m_128365_("tag", tag.m_6426_());
        }
        return saved;
    }

    /** No item tags are loaded: no stack is in one. */
    public boolean m_204117_(TagKey<Item> tagKey) {
        return false;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = m_255036_(taken);
        m_41774_(taken);
        return split;
    }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * The game also answers false when the tag's Unbreakable flag is set; the stub never looks at
     * it.
     */
    public boolean m_41763_() {
        return !m_41619_() && item.m_41462_() > 0;
    }

    public int m_41773_() {
        return tag == null ? 0 : Math.max(0, tag.m_128451_("Damage"));
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /**
     * Any Enchantments key blocks this here, even an empty list; the game only counts a list that
     * has entries.
     */
    public boolean m_41792_() {
        return !m_41619_() && m_41763_() && (tag == null || !tag.m_128441_("Enchantments"));
    }

    /** Adds the enchantment to the stack's "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        ListTag enchantments = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(BuiltInRegistries.f_256876_.getKey(enchantment)));
        entry.m_128405_("lvl", level);
        enchantments.add(entry);
        m_41784_().m_128365_("Enchantments", enchantments);
    }

    public int getEnchantmentValue() {
        return m_41619_() ? 0 : item.m_6473_();
    }

    /**
     * Always an empty map, unlike the game, which gives the item's modifiers for the slot or those
     * saved in the stack's tag.
     */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return ArrayListMultimap.create();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    /**
     * Always false, unlike the game, which checks block predicates saved in the stack's tag.
     */
    public boolean m_204121_(Registry arg0, BlockInWorld arg1) { return false; }
}
