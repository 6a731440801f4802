/*
 * Registers the lapis enchanting menu type in a deferred register under the mod's namespace.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.menu.LapisEnchantMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
            "goetybossservants");

    /**
     * IForgeMenuType.create lets the client factory read the opening buffer. The first var-int in
     * it is handed to LapisEnchantMenu, so the server must write that value first when opening the
     * menu.
     */
    public static final RegistryObject<MenuType<LapisEnchantMenu>> LAPIS_ENCHANTING = MENUS
            .register("lapis_enchanting", () -> IForgeMenuType.create(
                    (id, inv, data) -> new LapisEnchantMenu(id, inv, data.m_130242_())));
}
