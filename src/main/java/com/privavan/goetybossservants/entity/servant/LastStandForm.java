package com.privavan.goetybossservants.entity.servant;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

/**
 * A form left behind by a servant's last stand. It only fights its killer and leaves alone
 * whoever it spares.
 */
public interface LastStandForm {
    /** The entity that defeated this form's servant, the only one its stand damage may hit. */
    UUID lastStandKiller();

    /** Whether {@code entity} is spared by this form. */
    boolean lastStandSpares(Entity entity);
}
