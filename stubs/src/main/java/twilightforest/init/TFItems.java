// Stand-in for Twilight Forest's TFItems: only the members this mod calls.
package twilightforest.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Filled once {@link #ITEMS} is registered on a bus that posts the item RegisterEvent. */
public class TFItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "twilightforest");

    public static final RegistryObject<Item> DIAMOND_MINOTAUR_AXE = item("diamond_minotaur_axe");
    public static final RegistryObject<Item> TWILIGHT_SCEPTER = item("twilight_scepter");
    public static final RegistryObject<Item> ZOMBIE_SCEPTER = item("zombie_scepter");

    private static RegistryObject<Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}
