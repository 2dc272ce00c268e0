/*
 * Bootstraps the mod on load. The constructor takes the mod event bus and calls
 * ZundaTiers.registerSorting. It then attaches each deferred register for blocks, items, entities,
 * tabs, loot modifier serializers, particles, recipe types and serializers, and menus to that bus.
 * Last, it adds a common-setup listener that later adds four items to the composter's chance map.
 */
package com.lanletor.zunda;

import com.lanletor.zunda.item.ZundaTiers;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModCreativeTabs;
import com.lanletor.zunda.registry.ModEntities;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModLootModifiers;
import com.lanletor.zunda.registry.ModMenus;
import com.lanletor.zunda.registry.ModParticles;
import com.lanletor.zunda.registry.ModRecipes;

import net.minecraft.world.level.block.ComposterBlock;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ZundaMod.MOD_ID)
public class ZundaMod {

    public static final String MOD_ID = "zunda";

    public ZundaMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ZundaTiers.registerSorting();

        // The registers are attached in the constructor so that they take part in registry events
        // on the mod bus. A register attached after those events have fired would add nothing.
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModCreativeTabs.TABS.register(bus);
        ModLootModifiers.SERIALIZERS.register(bus);
        ModParticles.PARTICLES.register(bus);
        ModRecipes.TYPES.register(bus);
        ModRecipes.SERIALIZERS.register(bus);
        ModMenus.MENUS.register(bus);

        // commonSetup runs after registration, so the item get calls inside it resolve to
        // registered items.
        bus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // コンポスターに入れたときの堆肥化確率
        event.enqueueWork(() -> {
            // enqueueWork runs these writes on the main thread instead of in parallel setup, so
            // they cannot race with other mods writing to the same static map. put replaces any
            // entry already held for the item. Chances rise with processing, from 0.30 for raw
            // edamame up to 0.85 for mochi.
            ComposterBlock.f_51914_.put(ModItems.EDAMAME.get(), 0.30F);
            ComposterBlock.f_51914_.put(ModItems.BOILED_EDAMAME.get(), 0.50F);
            ComposterBlock.f_51914_.put(ModItems.ZUNDA_AN.get(), 0.65F);
            ComposterBlock.f_51914_.put(ModItems.ZUNDA_MOCHI.get(), 0.85F);
        });
    }
}
