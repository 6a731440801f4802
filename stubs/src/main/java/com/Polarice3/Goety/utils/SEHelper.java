// Stand-in for Goety's SEHelper: only the members this mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.research.Research;

import net.minecraft.world.entity.player.Player;

public class SEHelper {
    /** Whether the player learned the research; the stand-in keeps it in the player's persistent data. */
    public static boolean hasResearch(Player player, Research research) {
        return player.getPersistentData().m_128469_("goety:research").m_128471_(research.id());
    }
}
