// Stand-in for Forge's mod loader: finds mods by META-INF/mods.toml, constructs them, wires their subscribers and posts the loading events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModLoader {
    // A mod's id is the first modId of a [[mods]] section; dependency sections name other mods.
    private static final Pattern MOD_SECTION = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;

    public static synchronized void load(boolean client) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path file = Path.of(toml.toURI());
                Path root = file.getParent().getParent();
                List<Class<?>> classes = new ArrayList<>();
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) paths::iterator) {
                        String name = root.relativize(path).toString().replace(File.separatorChar, '.');
                        if (name.endsWith(".class")) {
                            classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                        }
                    }
                }
                Matcher matcher = MOD_SECTION.matcher(Files.readString(file));
                while (matcher.find()) {
                    loadMod(matcher.group(1), classes, client);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Mod loading failed", exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static void loadMod(String modId, List<Class<?>> classes, boolean client) throws ReflectiveOperationException {
        IEventBus modBus = new IEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                type.getConstructor().newInstance();
                FMLJavaModLoadingContext.set(null);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(client ? Dist.CLIENT : Dist.DEDICATED_SERVER)) {
                IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        bus.addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                            try {
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException exception) {
                                throw new IllegalStateException(exception);
                            }
                        });
                    }
                }
            }
        }
        // Only these two registries get a register event, then attribute creation, then renderers
        // on the client; Forge posts a register event for every registry and further setup events
        // such as FMLCommonSetupEvent.
        modBus.post(new DeferredRegister.RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new DeferredRegister.RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new EntityAttributeCreationEvent());
        if (client) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }
}
