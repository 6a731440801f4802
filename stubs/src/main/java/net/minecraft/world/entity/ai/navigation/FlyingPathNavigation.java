// Stand-in for Minecraft 1.20.1's FlyingPathNavigation: only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    public void m_26440_(boolean arg0) {}

    public void m_26443_(boolean arg0) {}

    public FlyingPathNavigation(Monster arg0, Level arg1) {
    }
}
