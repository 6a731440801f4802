/*
 * Forwards two client events to HellSky: the end of each client tick advances its envelope, and
 * each fog colour computation replaces the event's colour with the tinted fog HellSky returns.
 */
package com.privavan.goetybossservants.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hooks the client tick for the envelope of {@link HellSky} and the fog colour event for its tint.
 */
@Mod.EventBusSubscriber(modid = "goetybossservants", value = Dist.CLIENT)
public class HellSkyEvents {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the envelope advances once per client tick rather than
        // once per phase.
        if (event.phase == TickEvent.Phase.END) {
            HellSky.tick(Minecraft.m_91087_());
        }
    }

    @SubscribeEvent
    public static void onFogColour(ViewportEvent.ComputeFogColor event) {
        Vec3 fog = HellSky.fog(
            new Vec3(event.getRed(), event.getGreen(), event.getBlue()),
            event.getCamera(),
            (float) event.getPartialTick()
        );

        // The tint is computed in doubles and narrowed back to floats for the event.
        event.setRed((float) fog.f_82479_);
        event.setGreen((float) fog.f_82480_);
        event.setBlue((float) fog.f_82481_);
    }
}
