// Stand-in for Forge 1.20.1's ForgeSpawnEggItem: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem {
    public InteractionResult m_6225_(UseOnContext context) { return null; }
}
