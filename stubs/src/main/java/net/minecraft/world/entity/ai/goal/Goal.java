// Stand-in for Minecraft 1.20.1's Goal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public abstract class Goal {
    public EnumSet m_7684_() { return null; }

    public boolean m_8036_() { return false; }

    public boolean m_8045_() { return false; }

    public void m_8056_() {}

    public void m_8041_() {}

    public enum Flag {
        MOVE,
        LOOK,
        TARGET;
    }

    public void m_7021_(EnumSet arg0) {}

    public boolean m_183429_() { return false; }

    protected void m_6475_(DamageSource source, float amount) {}

    public void m_8037_() {}

    public boolean m_6109_() { return false; }

    public InteractionResult m_6071_(Player player, InteractionHand hand) { return null; }
}
