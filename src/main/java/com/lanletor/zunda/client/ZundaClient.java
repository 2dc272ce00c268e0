/*
 * Client-only handlers on the mod event bus. They register a particle provider for each mod
 * particle type, add a MiracleLayer to each player skin renderer, and register the kami arrow's
 * renderer. At client setup they add pull properties to the kami bow and bind three table menus to
 * the crafting screen. The handlers share no state. The particle types, entities, items and menus
 * they use come from the registers attached in the mod constructor.
 */
package com.lanletor.zunda.client;

import com.lanletor.zunda.ZundaMod;
import com.lanletor.zunda.client.particle.ArmorGlintParticle;
import com.lanletor.zunda.client.particle.KamiGuardParticle;
import com.lanletor.zunda.client.particle.KamiSlashParticle;
import com.lanletor.zunda.client.particle.KamiSmiteParticle;
import com.lanletor.zunda.client.particle.MiracleRuneParticle;
import com.lanletor.zunda.client.particle.SigilParticle;
import com.lanletor.zunda.client.particle.ZundaBeanParticle;
import com.lanletor.zunda.client.particle.ZundaGlowParticle;
import com.lanletor.zunda.client.particle.ZundaStarParticle;
import com.lanletor.zunda.client.render.KamiArrowRenderer;
import com.lanletor.zunda.client.render.MiracleLayer;
import com.lanletor.zunda.client.screen.ZundaCraftingScreen;
import com.lanletor.zunda.registry.ModEntities;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModMenus;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = ZundaMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ZundaClient {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.ZUNDA_GLOW.get(), ZundaGlowParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ZUNDA_BEAN.get(), ZundaBeanParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ZUNDA_STAR.get(), ZundaStarParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MIRACLE_RUNE.get(), MiracleRuneParticle.Provider::new);
        // Both rune types share one provider class, but each type is given its own sprite set.
        event.registerSpriteSet(ModParticles.MIRACLE_RUNE_KAMI.get(), MiracleRuneParticle.Provider::new);
        // The shock types use the one-argument SigilParticle provider, while ward and ring pass an
        // explicit Kind.
        event.registerSpriteSet(ModParticles.MIRACLE_SHOCK.get(),
                s -> new SigilParticle.Provider(s));
        event.registerSpriteSet(ModParticles.MIRACLE_SHOCK_KAMI.get(),
                s -> new SigilParticle.Provider(s));
        // registerSpecial takes a ready provider instance with no sprite set, unlike the
        // sprite-set registrations around it.
        event.registerSpecial(ModParticles.KAMI_SMITE.get(), new KamiSmiteParticle.Provider());
        event.registerSpriteSet(ModParticles.MIRACLE_WARD_KAMI.get(),
                s -> new SigilParticle.Provider(s, SigilParticle.Kind.WARD));
        event.registerSpecial(ModParticles.KAMI_GUARD.get(), new KamiGuardParticle.Provider());
        event.registerSpriteSet(ModParticles.MIRACLE_RING_KAMI.get(),
                s -> new SigilParticle.Provider(s, SigilParticle.Kind.RING));
        event.registerSpriteSet(ModParticles.KAMI_SLASH.get(), KamiSlashParticle.Provider::new);
        // 鎧の装飾パーティクル（種類ごとに Kind を指定）
        event.registerSpriteSet(ModParticles.ARMOR_EMBER.get(),
                s -> new ArmorGlintParticle.Provider(s, ArmorGlintParticle.Kind.EMBER));
        event.registerSpriteSet(ModParticles.ARMOR_GLINT.get(),
                s -> new ArmorGlintParticle.Provider(s, ArmorGlintParticle.Kind.GLINT));
        event.registerSpriteSet(ModParticles.KAMI_GLINT.get(),
                s -> new ArmorGlintParticle.Provider(s, ArmorGlintParticle.Kind.KAMI));
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Skins whose renderer is not a PlayerRenderer are skipped by the instanceof check.
        for (String skin : event.getSkins()) {
            LivingEntityRenderer<?, ?> r = event.getSkin(skin);
            if (r instanceof PlayerRenderer pr) {
                // Each renderer gets its own MiracleLayer, built with that renderer as its parent.
                pr.m_115326_(new MiracleLayer(pr));
            }
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.KAMI_ARROW.get(), KamiArrowRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The property and screen registrations run through enqueueWork on the main thread rather
        // than inside parallel client setup.
        event.enqueueWork(() -> {
            // 弓の引き進度プロパティ（バニラ弓と同様）
            Item kb = ModItems.KAMI_ZUNDA_BOW.get();
            ItemProperties.register(kb, new ResourceLocation("pull"), (stack, level, entity, seed) -> {
                // Returns 0 unless the entity exists and m_21211_ is this exact stack, compared by
                // reference.
                if (entity == null || entity.m_21211_() != stack) return 0.0F;
                // The difference of the two tick counts is divided by 20, so 10 gives 0.5 and 20
                // gives 1.0. The value is not clamped and can go past 1.
                return (float) (stack.m_41779_() - entity.m_21212_()) / 20.0F;
            });
            // Returns 1 only when the entity is present, m_6117_ is true and m_21211_ is this same
            // stack; otherwise it returns 0.
            ItemProperties.register(kb, new ResourceLocation("pulling"), (stack, level, entity, seed) ->
                    entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F);

            // All three table menu types open the same ZundaCraftingScreen class.
            MenuScreens.m_96206_(ModMenus.TABLE_5.get(),
                    (menu, inv, title) -> new ZundaCraftingScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenus.TABLE_7.get(),
                    (menu, inv, title) -> new ZundaCraftingScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenus.TABLE_9.get(),
                    (menu, inv, title) -> new ZundaCraftingScreen(menu, inv, title));
        });
    }
}
