package com.privavan.goetybossservants.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.jetbrains.annotations.NotNull;

/**
 * An enchantment screen that draws a grey backdrop over the second slot,
 * with a book icon while that slot is empty.
 */
public class LapisEnchantScreen extends EnchantmentScreen {
    private static final ResourceLocation BOOK_SLOT = new ResourceLocation(
            "goetybossservants", "textures/gui/lapis_book_slot.png");

    /** Slot position relative to the screen's left and top, and the backdrop colour. */
    private static final int SLOT_X = 35, SLOT_Y = 47, SLOT_GREY = 0xFF8B8B8B;

    public LapisEnchantScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The standard background is drawn first, so the grey square paints over its slot art
        // there.
        super.m_7286_(graphics, partialTick, mouseX, mouseY);

        // Grey backdrop over the second slot; the book icon shows while it is empty.
        int x = f_97735_ + SLOT_X, y = f_97736_ + SLOT_Y;
        // 16×16 matches the slot's item area.
        graphics.m_280509_(x, y, x + 16, y + 16, SLOT_GREY);
        // Slot index 1 is the second slot. The icon is drawn only while that slot is empty, so it
        // never sits under an item.
        if (!f_97732_.m_38853_(1).m_6657_()) {
            // Draws the whole 16×16 texture at 1:1.
            graphics.m_280163_(BOOK_SLOT, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }
}
