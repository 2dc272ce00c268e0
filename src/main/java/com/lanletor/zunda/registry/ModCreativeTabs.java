/*
 * Registers one creative tab in the "zunda" namespace. Its icon is a ModItems item, and it lists
 * every entry in ModItems.ITEMS.
 */
package com.lanletor.zunda.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "zunda");

    /**
     * The display lambda loops over the register's entries each time the tab is filled, so new
     * items added to ModItems.ITEMS show up here without any edit.
     */
    public static final RegistryObject<CreativeModeTab> ZUNDA_TAB = TABS.register("zunda_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.zunda"))
                    .m_257737_(() -> new ItemStack(ModItems.ZUNDA_MOCHI.get()))
                    .m_257501_((parameters, output) -> ModItems.ITEMS.getEntries().forEach(item -> output.m_246326_(item.get())))
                    .m_257652_());
}
