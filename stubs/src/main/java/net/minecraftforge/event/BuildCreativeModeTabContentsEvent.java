// Stand-in for Forge 1.20.1's BuildCreativeModeTabContentsEvent: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
}
