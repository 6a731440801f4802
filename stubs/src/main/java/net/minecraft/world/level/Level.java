// Stand-in for Minecraft 1.20.1's Level: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

public abstract class Level implements LevelAccessor {
    public boolean f_46443_;

    public long m_46467_() { return 0L; }

    public ResourceKey m_46472_() { return null; }

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public void m_7605_(Entity arg0, byte arg1) {}

    public boolean m_46749_(BlockPos arg0) { return false; }

    public WorldBorder m_6857_() { return null; }

    public void m_6485_(ParticleOptions arg0, boolean arg1, double arg2, double arg3, double arg4, double arg5, double arg6, double arg7) {}

    public enum ExplosionInteraction {
        MOB;
    }

    public boolean m_46597_(BlockPos arg0, BlockState arg1) { return false; }

    public DamageSources m_269111_() { return null; }

    public void m_5594_(Entity arg0, BlockPos arg1, SoundEvent arg2, SoundSource arg3, float arg4, float arg5) {}

    public void m_7106_(ParticleOptions arg0, double arg1, double arg2, double arg3, double arg4, double arg5, double arg6) {}

    public Explosion m_254849_(Entity arg0, double arg1, double arg2, double arg3, float arg4, Level.ExplosionInteraction arg5) { return null; }

    public void m_7785_(double arg0, double arg1, double arg2, SoundEvent arg3, SoundSource arg4, float arg5, float arg6, boolean arg7) {}

    public boolean m_7731_(BlockPos arg0, BlockState arg1, int arg2) { return false; }
}
