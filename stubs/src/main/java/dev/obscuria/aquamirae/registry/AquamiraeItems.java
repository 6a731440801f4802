// Stand-in for Aquamirae's AquamiraeItems: only the members this mod calls.
package dev.obscuria.aquamirae.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class AquamiraeItems {
    /**
     * Unregistered plain items with default properties, unlike Aquamirae's registered weapons.
     */
    private static final Item REMNANT_SABER_ITEM = new Item(new Item.Properties());
    private static final Item SHATTERBLADE_ITEM = new Item(new Item.Properties());
    private static final Item SHATTERSPIKE_ITEM = new Item(new Item.Properties());
    private static final Item TERRIBLE_BLADE_ITEM = new Item(new Item.Properties());

    public static final Supplier<Item> REMNANT_SABER = () -> REMNANT_SABER_ITEM;
    public static final Supplier<Item> SHATTERBLADE = () -> SHATTERBLADE_ITEM;
    public static final Supplier<Item> SHATTERSPIKE = () -> SHATTERSPIKE_ITEM;
    public static final Supplier<Item> TERRIBLE_BLADE = () -> TERRIBLE_BLADE_ITEM;
}
