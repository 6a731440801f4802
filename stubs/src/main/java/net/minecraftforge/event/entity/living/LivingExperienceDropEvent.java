// Stand-in for Forge 1.20.1's LivingExperienceDropEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingExperienceDropEvent extends LivingEvent {
    public LivingExperienceDropEvent(LivingEntity entity) {
        super(entity);
    }
}
