// Stand-in for Minecraft 1.20.1's CriteriaTriggers: only the members this mod calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.EnchantedItemTrigger;
import net.minecraft.advancements.critereon.SummonedEntityTrigger;

public class CriteriaTriggers {
    public static final SummonedEntityTrigger f_10580_ = new SummonedEntityTrigger();
    public static final EnchantedItemTrigger f_10575_ = new EnchantedItemTrigger();
}
