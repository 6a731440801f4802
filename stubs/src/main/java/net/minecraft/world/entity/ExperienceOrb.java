// Stand-in for Minecraft 1.20.1's ExperienceOrb: only the members this mod calls.
package net.minecraft.world.entity;

public class ExperienceOrb extends Entity {
    private ExperienceOrb(EntityType<? extends ExperienceOrb> type) {
        super(type, null);
    }
}
