// Stand-in for Forge 47's mod loader (the host part that boots a mod).
package net.minecraftforge.fml;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Boots a mod: finds its classes (the class-path directory holding META-INF/mods.toml),
 * constructs its @Mod class with a fresh mod bus, registers its @Mod.EventBusSubscriber classes
 * for this side, fires RegisterEvent for each registry in the game's order, then common setup, then on the client
 * the client's part.
 */
public class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    /** Every class of the loaded mods: the scan others (JEI) look their annotations up in. */
    public static final Set<Class<?>> SCANNED = new LinkedHashSet<>();

    /** What a boot loaded. */
    public record LoadedMod(String modId, Dist dist, Object instance, IEventBus modBus, List<Class<?>> subscribers,
                            Path root) {
        /** The mod's data files data/<namespace>/<folder>/<path>.json, by namespace:path, in name order. */
        public Map<ResourceLocation, JsonObject> data(String folder) {
            Map<ResourceLocation, JsonObject> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.toList()) {
                    String[] parts = root.relativize(p).toString().replace('\\', '/').split("/", 4);
                    if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder) && parts[3].endsWith(".json")) {
                        String path = parts[3].substring(0, parts[3].length() - 5);
                        out.put(new ResourceLocation(parts[1], path), JsonParser.parseString(Files.readString(p)).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out;
        }

        /** The mod's own registry entries: registry name to entry names, in registration order. */
        public Map<ResourceLocation, List<ResourceLocation>> registered() {
            Map<ResourceLocation, List<ResourceLocation>> out = new LinkedHashMap<>();
            for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
                List<ResourceLocation> names = registry.getKeys().stream()
                        .filter(n -> n.m_135827_().equals(modId)).toList();
                if (!names.isEmpty()) out.put(registry.getRegistryKey().location(), names);
            }
            return out;
        }
    }

    /** Boots the mod whose META-INF/mods.toml is first on the class path, playing the given side. */
    public static LoadedMod load(Dist dist) {
        URL toml = ModLoader.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        try {
            return load(Path.of(toml.toURI()).getParent().getParent(), dist);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Boots the mod in a classes directory (which must also be on the class path). */
    private static LoadedMod load(Path root, Dist dist) {
        List<String> classNames = new ArrayList<>();
        String toml;
        try (Stream<Path> files = Files.walk(root)) {
            toml = Files.readString(root.resolve(MODS_TOML), StandardCharsets.UTF_8);
            files.map(p -> root.relativize(p).toString().replace('\\', '/')).forEach(n -> addClass(n, classNames));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // This takes the first modId the pattern finds in the text, whereas Forge parses mods.toml
        // as TOML and loads every mod entry it lists.
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        String modId = m.find() ? m.group(1) : null;

        ClassLoader loader = ModLoader.class.getClassLoader();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Mod class not on the class path: " + name, e);
            }
            SCANNED.add(c);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && (modId == null || mod.value().equals(modId))) {
                if (modClass != null) throw new IllegalStateException("Two @Mod classes for " + modId);
                modClass = c;
                modId = mod.value();
            }
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId + " in " + root);
        String id = modId;
        subscribers.removeIf(c -> {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            return !(s.modid().isEmpty() || s.modid().equals(id)) || !Arrays.asList(s.value()).contains(dist);
        });

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.enter(modBus);
        Object instance;
        try {
            instance = modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClass + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e);
        }
        for (Class<?> c : subscribers) {
            boolean modBusSide = c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSide ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        // Forge dispatches FMLCommonSetupEvent to mods on worker threads and runs the queued work
        // later on the main thread. Here the listeners and then the queued work all run on the
        // calling thread, one right after the other.
        setup.runWork();
        if (dist == Dist.CLIENT) loadClient(modBus, modId, loader);
        return new LoadedMod(modId, dist, instance, modBus, List.copyOf(subscribers), root);
    }

    /**
     * The client's part: client setup (then its queued work), particle providers, entity renderers and the
     * player renderers' layers, each kept where the client uses it; and the mod's language.
     */
    private static void loadClient(IEventBus modBus, String modId, ClassLoader loader) {
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runWork();
        Minecraft mc = Minecraft.m_91087_();
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        mc.particleEngine.providers.putAll(particles.providers);
        EntityRenderDispatcher dispatcher = mc.entityRenderDispatcher;
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.renderers.forEach((type, provider) -> dispatcher.renderers.put(type, provider.create(context)));
        dispatcher.playerRenderers.put("default", new PlayerRenderer(context));
        dispatcher.playerRenderers.put("slim", new PlayerRenderer(context));
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher.playerRenderers));
        // Only the mod's own en_us file is read, from the class path, whereas the real client
        // loads the chosen language's files from every resource pack.
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) TranslatableContents.loadLanguage(new InputStreamReader(lang, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void addClass(String path, List<String> out) {
        if (path.endsWith(".class") && !path.endsWith("module-info.class") && !path.endsWith("package-info.class")) {
            out.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
