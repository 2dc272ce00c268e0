/*
 * Registers three menu types, one for each zunda table grid size. Each factory ignores its buffer
 * and builds a ZundaCraftingMenu with ContainerLevelAccess.f_39287_ and a fixed size. forSize maps
 * a size number to the matching registered type.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.menu.ZundaCraftingMenu;

import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "zunda");

    /**
     * The lambda calls TABLE_5.get() on itself, which works because it only runs when a menu is
     * opened, after registration is done.
     */
    public static final RegistryObject<MenuType<ZundaCraftingMenu>> TABLE_5 = MENUS.register("zunda_table_5",
            () -> IForgeMenuType.create((id, inv, buf) ->
                    new ZundaCraftingMenu(ModMenus.TABLE_5.get(), id, inv, ContainerLevelAccess.f_39287_, 5)));

    /**
     * Size 7 here must match the 7 given to kiwami_table in ModBlocks, or m_6875_ would reject the
     * block.
     */
    public static final RegistryObject<MenuType<ZundaCraftingMenu>> TABLE_7 = MENUS.register("zunda_table_7",
            () -> IForgeMenuType.create((id, inv, buf) ->
                    new ZundaCraftingMenu(ModMenus.TABLE_7.get(), id, inv, ContainerLevelAccess.f_39287_, 7)));

    public static final RegistryObject<MenuType<ZundaCraftingMenu>> TABLE_9 = MENUS.register("zunda_table_9",
            () -> IForgeMenuType.create((id, inv, buf) ->
                    new ZundaCraftingMenu(ModMenus.TABLE_9.get(), id, inv, ContainerLevelAccess.f_39287_, 9)));

    /** Looks up the registered menu type for a given grid size (5/7/9). */
    public static MenuType<ZundaCraftingMenu> forSize(int size) {
        // Only 5, 7 and 9 have types: forSize(6) throws IllegalArgumentException instead of
        // falling back to another size.
        return switch (size) {
            case 5 -> TABLE_5.get();
            case 7 -> TABLE_7.get();
            case 9 -> TABLE_9.get();
            default -> throw new IllegalArgumentException("No zunda table of size " + size);
        };
    }
}
