// Stand-in for Minecraft 1.20.1's MobEffectInstance: only the members this mod calls.
package net.minecraft.world.effect;

import java.util.Optional;

public class MobEffectInstance {
    public MobEffect m_19544_() { return null; }

    public boolean m_267633_(int arg0) { return false; }

    public int m_19557_() { return 0; }

    public Optional m_216895_() { return null; }

    public int m_19564_() { return 0; }

    public MobEffectInstance(MobEffect arg0, int arg1) {
    }

    public MobEffectInstance(MobEffect arg0, int arg1, int arg2) {
    }

    public MobEffectInstance(MobEffect arg0, int arg1, int arg2, boolean arg3, boolean arg4) {
    }

    public MobEffectInstance(MobEffect arg0, int arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) {
    }
}
