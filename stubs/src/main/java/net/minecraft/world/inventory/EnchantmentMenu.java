// Stand-in for Minecraft 1.20.1's EnchantmentMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An enchanting table's menu: the item slot 0, the lapis slot 1, then the player's 36 slots. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private static final MenuType<EnchantmentMenu> TYPE = new MenuType<>((id, inventory, data) -> new EnchantmentMenu(id, inventory, ContainerLevelAccess.f_39287_));

    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            EnchantmentMenu.this.m_6199_(this);
        }
    };
    public final int[] f_39446_ = new int[3];
    public final int[] f_39447_ = {-1, -1, -1};
    public final int[] f_39448_ = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(TYPE, containerId);
        m_38897_(new Slot(enchantSlots, 0, 15, 47));
        m_38897_(new Slot(enchantSlots, 1, 35, 47));
        for (int i = 0; i < 36; i++) {
            // Inventory slots go in index order, so the hotbar comes first, as menu slots 2 to 10;
            // the game adds the three upper rows first and the hotbar last.
            m_38897_(new Slot(new InventoryContainer(inventory), i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
        }
    }

    @Override
    public MenuType<?> m_6772_() {
        return TYPE;
    }

    /** The lapis in the lapis slot. */
    public int m_39492_() {
        ItemStack lapis = enchantSlots.m_8020_(1);
        return lapis.m_41619_() ? 0 : lapis.m_41613_();
    }

    /** Syncs a value to the client's copy of the menu; the stand-in has no client. */
    public void m_7511_(int id, int value) {
    }

    /**
     * Always drops each stack; the game instead puts them back in the inventory of a living,
     * connected player.
     */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
        }
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        m_150411_(player, enchantSlots);
    }

    /**
     * Always true, unlike the game, which checks that the table is still there and the player is
     * near it.
     */
    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /**
     * Moves nothing, unlike the game's menu, which shifts the stack between slots.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** The player's main inventory as a container. */
    private record InventoryContainer(Inventory inventory) implements Container {
        @Override
        public int m_6643_() {
            return inventory.f_35974_.size();
        }

        @Override
        public boolean m_7983_() {
            return inventory.f_35974_.stream().allMatch(ItemStack::m_41619_);
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return inventory.f_35974_.get(slot);
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            return inventory.f_35974_.get(slot).m_41620_(amount);
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return inventory.f_35974_.set(slot, ItemStack.f_41583_);
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            inventory.f_35974_.set(slot, stack);
        }

        @Override
        public void m_6596_() {
        }

        @Override
        public boolean m_6542_(Player player) {
            return true;
        }
    }
}
