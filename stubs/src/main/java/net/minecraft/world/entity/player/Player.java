// Stand-in for Minecraft 1.20.1's Player: only the members this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public Abilities m_150110_() { return null; }

    public boolean m_36326_() { return false; }

    public int m_36322_() { return 0; }

    public boolean m_7578_() { return false; }

    public boolean m_36356_(ItemStack arg0) { return false; }

    public ItemEntity m_36176_(ItemStack arg0, boolean arg1) { return null; }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_5661_(Component arg0, boolean arg1) {}

    public InteractionResult m_36157_(Entity arg0, InteractionHand arg1) { return null; }
}
