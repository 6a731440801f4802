// Stand-in for Minecraft 1.20.1's Player: only the members this mod calls.
package net.minecraft.world.entity.player;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private int enchantmentSeed;
    public int f_36078_;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** Stand-in players play in survival, where building is allowed. */
    public boolean m_36326_() {
        return true;
    }

    public int m_36322_() {
        return enchantmentSeed;
    }

    public boolean m_7578_() { return false; }

    /** Puts the stack in the first empty slot of the main inventory; false when none is left. */
    public boolean m_36356_(ItemStack stack) {
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            if (inventory.f_35974_.get(slot).m_41619_()) {
                inventory.f_35974_.set(slot, stack);
                return true;
            }
        }
        return false;
    }

    /** Drops the stack into the level as an item entity at the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean thrownFromHand) {
        return m_19983_(stack);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_5661_(Component arg0, boolean arg1) {}

    /** Interacts with the entity: Forge's EntityInteract may cancel it with its own result, else the entity's interact answers. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        return entity.m_6096_(this, hand);
    }

    /** Spends the levels an enchantment cost and rolls a new enchantment seed. */
    public void m_7408_(ItemStack stack, int levels) {
        this.f_36078_ = Math.max(0, f_36078_ - levels);
        this.enchantmentSeed = f_19796_.m_188503_(Integer.MAX_VALUE);
    }

    /** Counts a statistic; the stand-in keeps no statistics. */
    public void m_36220_(ResourceLocation stat) {
    }
}
