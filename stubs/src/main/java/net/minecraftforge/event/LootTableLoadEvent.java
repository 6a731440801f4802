// Stand-in for Forge 1.20.1's LootTableLoadEvent: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class LootTableLoadEvent extends Event {
}
