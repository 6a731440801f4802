// Stand-in for Aquamirae's AquamiraeSounds: only the members this mod calls.
package dev.obscuria.aquamirae.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class AquamiraeSounds {
    /**
     * Created but never registered here, unlike Aquamirae, which registers these sound events.
     */
    public static final SoundEvent ENTITY_CAPTAIN_CORNELIA_HORN =
            SoundEvent.m_262824_(new ResourceLocation("aquamirae", "entity.captain_cornelia.horn"));
    public static final SoundEvent ENTITY_MAZE_MOTHER_MOAN =
            SoundEvent.m_262824_(new ResourceLocation("aquamirae", "entity.maze_mother.moan"));
    public static final SoundEvent EVENT_EARTHQUAKE =
            SoundEvent.m_262824_(new ResourceLocation("aquamirae", "event.earthquake"));
    public static final SoundEvent EVENT_GLACIER_CRACK =
            SoundEvent.m_262824_(new ResourceLocation("aquamirae", "event.glacier_crack"));
}
