// Stand-in for Minecraft 1.20.1's SoundType: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(sound("block.stone.break"));
    public static final SoundType f_222472_ = new SoundType(sound("block.sculk_catalyst.break"));

    /**
     * Only a break sound; Minecraft's also has volume, pitch and other sounds.
     */
    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) {
        this.breakSound = breakSound;
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    private static SoundEvent sound(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
