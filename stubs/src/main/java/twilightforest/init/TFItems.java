// Stand-in for Twilight Forest's TFItems: only the members this mod calls.
package twilightforest.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TFItems {
    public static final RegistryObject<Item> DIAMOND_MINOTAUR_AXE = item("diamond_minotaur_axe");
    public static final RegistryObject<Item> TWILIGHT_SCEPTER = item("twilight_scepter");
    public static final RegistryObject<Item> ZOMBIE_SCEPTER = item("zombie_scepter");

    /** Twilight Forest's own entries are in the registry as soon as the class is loaded. */
    private static RegistryObject<Item> item(String name) {
        ResourceLocation id = new ResourceLocation("twilightforest", name);
        ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }
}
