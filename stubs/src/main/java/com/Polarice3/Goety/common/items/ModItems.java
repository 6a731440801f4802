// Stand-in for Goety's ModItems: only the members this mod calls.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.common.items.magic.EsotericTesseract;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final RegistryObject<Item> ANIMATION_CORE = register("animation_core", new Item(new Item.Properties()));
    public static final RegistryObject<Item> ESOTERIC_TESSERACT = register("esoteric_tesseract", new EsotericTesseract());

    /** Goety's own items are in the registry as soon as the class is loaded. */
    private static RegistryObject<Item> register(String name, Item item) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.ITEMS.register(id, item);
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }
}
