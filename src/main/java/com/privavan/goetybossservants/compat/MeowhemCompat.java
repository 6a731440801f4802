/*
 * Supplies the Mira Monstrosity servant's attribute set and, after registerEvents, turns
 * right-clicks with Goety's animation core into a spawned servant when they land on a finished
 * Mira mold. The click handler first asks MaterialMonstrosityMold.mayActivate whether this player,
 * item, level and position may activate a mold. It then asks MiraMonstrosityMold.findVariant which
 * Mira variant, if any, the blocks at the clicked position form.
 */
package com.privavan.goetybossservants.compat;

import com.Polarice3.Goety.common.items.ModItems;
import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;
import com.privavan.goetybossservants.construct.MaterialMonstrosityMold;
import com.privavan.goetybossservants.construct.MiraMonstrosityMold;
import com.privavan.goetybossservants.entity.MiraVariant;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The Mira Monstrosity servant and mold, which pull Meowhem's classes in and so load only beside
 * it.
 */
public final class MeowhemCompat {
    private MeowhemCompat() {}

    public static void registerEvents() {
        MinecraftForge.EVENT_BUS.register(MeowhemCompat.class);
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModRegistry.MIRA_MONSTROSITY.get(), MiraMonstrosityEntity.createAttributes().m_22265_());
    }

    /** Using an animation core on a finished Mira mold spawns its servant. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // An item use that another handler has already set to DENY is respected, so no servant
        // spawns from that click.
        if (!event.getItemStack().m_150930_(ModItems.ANIMATION_CORE.get())
                || event.getUseItem() == Event.Result.DENY
                || !MaterialMonstrosityMold.mayActivate(event.getEntity(), event.getItemStack(),
                        event.getLevel(), event.getPos())) {
            return;
        }
        MiraVariant variant = MiraMonstrosityMold.findVariant(event.getLevel(), event.getPos());
        // A null variant means the clicked blocks form no Mira mold. The event is then left
        // uncanceled, so the click carries on as normal.
        if (variant == null) {
            return;
        }
        // The servant spawns only in a server level, but the event is canceled on both sides so
        // the client also ends the click here.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            MiraMonstrosityMold.spawnServant(serverLevel, event.getPos(), variant, event.getEntity(), event.getItemStack());
        }
        event.setCanceled(true);
        // The result depends on whether the level is client-side, so each side reports its own
        // result for the same click.
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
    }
}
