/*
 * Hands Forge's attribute-creation event the attribute set for the Captain Cornelia servant. The
 * set is built whole by the servant class's own createAttributes factory, with nothing added or
 * overridden here.
 */
package com.privavan.goetybossservants.compat;

import com.privavan.goetybossservants.entity.CaptainCorneliaServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/**
 * Attributes for the Captain Cornelia servant, which needs Aquamirae.
 */
public final class AquamiraeCompat {
    private AquamiraeCompat() {}

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModRegistry.CAPTAIN_CORNELIA.get(), CaptainCorneliaServant.createAttributes().m_22265_());
    }
}
