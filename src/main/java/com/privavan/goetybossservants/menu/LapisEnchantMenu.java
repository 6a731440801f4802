package com.privavan.goetybossservants.menu;

import com.privavan.goetybossservants.entity.monstrosity.LapisBuffs;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.registry.ModMenus;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.jetbrains.annotations.NotNull;

/**
 * {@link EnchantmentMenu} driven by a {@link MaterialMonstrosity}. The lapis
 * slot is replaced by a slot holding the monstrosity's enchanted book, no
 * lapis is needed, and the offered enchantments come from
 * {@link LapisEnchanting}.
 *
 * @see LapisEnchanting
 */
public class LapisEnchantMenu extends EnchantmentMenu {

    /** max interaction distance, as at the vanilla enchanting table. */
    private static final double REACH = 8.0D;

    /** null on the client when the entity id did not resolve to a monstrosity. */
    @Nullable
    private final MaterialMonstrosity monstrosity;
    /**
     * The menu is built with a constant level access, so the player's level, seed and side are all
     * read through this field.
     */
    private final Player player;

    /**
     * server side — the book slot is backed by the monstrosity's held book.
     */
    public LapisEnchantMenu(int containerId, Inventory playerInv, MaterialMonstrosity monstrosity) {
        // The server book slot reads and writes the monstrosity's held book directly, so taking
        // the book out removes it from the entity at once.
        this(containerId, playerInv, monstrosity, new HeldBookContainer(monstrosity));
    }

    /** client side — opened with the entity id in the buffer. */
    public LapisEnchantMenu(int containerId, Inventory playerInv, int entityId) {
        // The client gets a throwaway one-slot container that server slot syncing fills. If the id
        // does not resolve, monstrosity stays null and m_6875_ then always returns false.
        this(containerId, playerInv,
                playerInv.f_35978_.m_9236_().m_6815_(entityId) instanceof MaterialMonstrosity m ? m : null,
                new SimpleContainer(1));
    }

    private LapisEnchantMenu(int containerId, Inventory playerInv, @Nullable MaterialMonstrosity monstrosity, Container books) {
        super(containerId, playerInv, ContainerLevelAccess.f_39287_);
        this.monstrosity = monstrosity;
        this.player = playerInv.f_35978_;
        // replace vanilla's lapis slot with a book-only slot at the same
        // position and menu index.
        Slot lapisSlot = this.f_38839_.get(1);
        Slot bookSlot = new BookSlot(books, lapisSlot.f_40220_, lapisSlot.f_40221_);
        // Copying the index keeps menu index 1 so client and server slot numbering agree.
        bookSlot.f_40219_ = lapisSlot.f_40219_;
        this.f_38839_.set(1, bookSlot);
    }

    @NotNull
    @Override
    public MenuType<?> m_6772_() {
        return ModMenus.LAPIS_ENCHANTING.get();
    }

    /** reports three lapis so every row is usable without lapis. */
    @Override
    public int m_39492_() {
        return 3;
    }

    /**
     * the stack in the enchanting slot.
     */
    private ItemStack item() {
        return this.m_38853_(0).m_7993_();
    }

    /**
     * recomputes the three costs and clues when the enchanting slot changes;
     * server side only.
     */
    @Override
    public void m_6199_(@NotNull Container container) {
        // Only the server rolls costs and clues; the client receives them through the broadcast
        // below.
        if (this.player.m_9236_().f_46443_) return;

        Slot slot0 = this.m_38853_(0);
        if (container == slot0.f_40218_) {
            ItemStack stack = item();
            // Seeded from the player's enchantment seed, so the same item shows the same costs
            // until an enchant changes that seed.
            RandomSource rand = RandomSource.m_216335_(this.player.m_36322_());

            for (int i = 0; i < 3; ++i) {
                // A cost of 0 disables the row and -1 means no clue, so an empty or unenchantable
                // stack leaves every row off.
                this.f_39446_[i] = 0;
                this.f_39447_[i] = -1;
                this.f_39448_[i] = -1;
            }

            if (!stack.m_41619_() && stack.m_41792_()) {
                for (int row = 0; row < 3; ++row) {
                    this.f_39446_[row] = EnchantmentHelper.m_220287_(rand, row, LapisEnchanting.BOOKSHELF_POWER, stack);
                    // A row cheaper than its level requirement is disabled (row 0 needs at least
                    // 1, row 2 needs at least 3).
                    if (this.f_39446_[row] < row + 1) this.f_39446_[row] = 0;
                }

                for (int row = 0; row < 3; ++row) {
                    if (this.f_39446_[row] > 0) {
                        // Uses offer(), seeded the same way as the click, so the clue is one of
                        // the enchantments actually applied.
                        List<EnchantmentInstance> offer = offer(stack, row);
                        if (!offer.isEmpty()) {
                            // Drawing the clue from this rand cannot change the result, because
                            // offer() reseeds its own random.
                            EnchantmentInstance clue = offer.get(rand.m_188503_(offer.size()));
                            this.f_39447_[row] = BuiltInRegistries.f_256876_.m_7447_(clue.f_44947_);
                            this.f_39448_[row] = clue.f_44948_;
                        }
                    }
                }
            }

            this.m_38946_();  // broadcastChanges() server-side
        }
    }

    /**
     * the enchantments this option applies, drawn from a seed of the player's
     * enchantment seed plus the option, so clue and result agree.
     */
    private List<EnchantmentInstance> offer(ItemStack stack, int option) {
        // Example: seed 1000 and option 2 give seed 1002. With the same cost, the click replays
        // exactly this list.
        RandomSource rand = RandomSource.m_216335_(this.player.m_36322_() + option);
        List<EnchantmentInstance> offer = LapisEnchanting.select(rand, stack, this.f_39446_[option]);
        // books drop one random enchantment when more than one was drawn.
        if (stack.m_150930_(Items.f_42517_) && offer.size() > 1) {
            // The removal draws from the same seeded rand after select, so the dropped entry is
            // reproducible too.
            offer.remove(rand.m_188503_(offer.size()));
        }
        return offer;
    }

    @Override
    public boolean m_6366_(@NotNull Player player, int option) {
        // Rejects option ids outside 0..2 before they index the cost arrays.
        if (option < 0 || option >= this.f_39446_.length) return false;
        int costLevels = option + 1;

        ItemStack stack = item();
        if (stack.m_41619_()) return false;

        int cost = this.f_39446_[option];
        // Needs a positive cost and at least max(option+1, cost) levels, unless the ability flag
        // f_35937_ is set.
        if (cost <= 0 || !(player.f_36078_ >= costLevels && player.f_36078_ >= cost) && !player.m_150110_().f_35937_) {
            return false;
        }

        // The client only confirms; the server rolls, applies and syncs the slot.
        if (player.m_9236_().f_46443_) return true;

        // an empty offer cancels the click (item and levels stay).
        List<EnchantmentInstance> applied = offer(stack, option);
        if (applied.isEmpty()) return false;

        // Spends option+1 levels (1 to 3), not the cost; the cost is only a threshold.
        player.m_7408_(stack, costLevels);  // spends the levels

        // The spend changed the seed, so later offer() calls draw different enchantments.
        this.m_7511_(3, player.m_36322_());  // syncs the new enchantment seed

        // A non-book stack is enchanted in place.
        ItemStack result = stack;
        if (stack.m_150930_(Items.f_42517_)) {  // books become enchanted books
            result = new ItemStack(Items.f_42690_);
            // The plain book's other tag data carries over to the new enchanted book.
            if (stack.m_41783_() != null) result.m_41751_(stack.m_41783_().m_6426_());
        }
        for (EnchantmentInstance applying : applied) {
            if (result.m_150930_(Items.f_42690_)) {
                EnchantedBookItem.m_41153_(result, applying);      // stored-enchantments tag
            } else {
                result.m_41663_(applying.f_44947_, applying.f_44948_);
            }
        }

        this.m_38853_(0).m_5852_(result);

        player.m_36220_(Stats.f_12964_);
        if (player instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10575_.m_27668_(serverPlayer, result, costLevels);
        }
        // the enchanting sound, played at the monstrosity.
        if (monstrosity != null) {
            player.m_9236_().m_5594_(null, monstrosity.m_20183_(),
                    SoundEvents.f_11887_, SoundSource.NEUTRAL,
                    1.0F, player.m_9236_().f_46441_.m_188501_() * 0.1F + 0.9F);
        }

        this.m_6199_(this.m_38853_(0).f_40218_);  // slotsChanged: fresh costs + clue
        return true;
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            // Hands the enchanting-slot item back on the server only; the book slot is left alone,
            // so the book stays with the monstrosity.
            this.m_150411_(player, this.m_38853_(0).f_40218_);
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Reach is widened by half of m_20205_(), so a value of 2 there allows 9.0.
        return monstrosity != null && monstrosity.m_6084_()
                && player.m_20270_(monstrosity) <= REACH + monstrosity.m_20205_() / 2.0D;
    }

    /**
     * quick-move (shift-click) — vanilla's routing, with the book slot
     * taking an accepted enchanted book instead of lapis.
     */
    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();

        // Index 0 is the enchanting slot, 1 the book slot, and 2 onward the player's inventory.
        if (index < 2) {
            // from slot 0/1 to the player's inventory.
            if (!this.m_38903_(stack, 2, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (this.f_38839_.get(1).m_5857_(stack) && !this.f_38839_.get(1).m_6657_()) {
            // from the inventory to the book slot.
            if (!this.m_38903_(stack, 1, 2, false)) return ItemStack.f_41583_;
        } else {
            // one item from the inventory to the enchanting slot.
            if (this.f_38839_.get(0).m_6657_() || !this.f_38839_.get(0).m_5857_(stack)) return ItemStack.f_41583_;
            // Only one item moves, so the rest of a stack stays in the inventory.
            this.f_38839_.get(0).m_269060_(stack.m_41620_(1));
        }

        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved; returning empty stops repeated quick-moves.
        if (stack.m_41613_() == before.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return before;
    }

    /** accepts only an enchanted book with usable enchantments, one at a time. */
    private static class BookSlot extends Slot {
        BookSlot(Container container, int x, int y) {
            super(container, 0, x, y);
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            // Quick-move checks this too, so a book LapisBuffs finds no usable enchantments on
            // cannot enter by any route.
            return stack.m_150930_(Items.f_42690_) && !LapisBuffs.usableEnchantments(stack).isEmpty();
        }

        @Override
        public int m_6641_() {
            // Limit of one, so the held book is always a single item.
            return 1;
        }
    }

    /**
     * one-slot container backed by the monstrosity's held book.
     */
    private static class HeldBookContainer implements Container {
        private final MaterialMonstrosity monstrosity;

        HeldBookContainer(MaterialMonstrosity monstrosity) {
            this.monstrosity = monstrosity;
        }

        @Override
        public int m_6643_() {
            return 1;
        }

        @Override
        public boolean m_7983_() {
            return monstrosity.getHeldBook().m_41619_();
        }

        @NotNull
        @Override
        public ItemStack m_8020_(int slot) {
            return monstrosity.getHeldBook();
        }

        @NotNull
        @Override
        public ItemStack m_7407_(int slot, int amount) {
            // Takes the whole book whatever the amount, since the slot holds at most one.
            ItemStack book = monstrosity.getHeldBook();
            if (book.m_41619_() || amount <= 0) return ItemStack.f_41583_;
            monstrosity.setHeldBook(ItemStack.f_41583_);
            return book.m_41777_();
        }

        @NotNull
        @Override
        public ItemStack m_8016_(int slot) {
            return m_7407_(slot, 1);
        }

        @Override
        public void m_6836_(int slot, @NotNull ItemStack stack) {
            monstrosity.setHeldBook(stack.m_41777_());
        }

        @Override
        public int m_6893_() {
            return 1;
        }

        /**
         * Left empty: every change goes straight to the entity through setHeldBook.
         */
        @Override
        public void m_6596_() {
        }

        @Override
        public boolean m_6542_(@NotNull Player player) {
            // Depends only on the monstrosity being alive; reach is checked by the menu.
            return monstrosity.m_6084_();
        }

        @Override
        public void m_6211_() {
            monstrosity.setHeldBook(ItemStack.f_41583_);
        }
    }
}
