// Host example: does Forge's part of starting the mod on the stand-ins (it is not Forge's code).
// Arguments: the mod ids to treat as loaded; with none, every optional mod id of META-INF/mods.toml.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public class ModHost {
    public static final String MOD_ID = "goetybossservants";
    private static final String MOD_PACKAGE = "com.privavan.goetybossservants";
    private static final String MIXIN_CONFIG = MOD_ID + ".mixins.json";

    /** The registries, in the order Forge fires their RegisterEvents. */
    public final List<IForgeRegistry<?>> registries = List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MOB_EFFECTS,
            ForgeRegistries.BLOCKS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.PARTICLE_TYPES,
            ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, new ForgeRegistry<>(Registries.f_279569_),
            new ForgeRegistry<>(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
    public final Set<String> loadedMods;
    public EntityAttributeCreationEvent attributes;
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
    public EntityRenderersEvent.RegisterRenderers renderers;
    public final Map<EntityType<?>, EntityRenderer<?>> builtRenderers = new LinkedHashMap<>();
    public RegisterParticleProvidersEvent particles;
    /** Each mixin of the config with whether the plugin applies it to its targets. */
    public final Map<String, Boolean> mixins = new LinkedHashMap<>();

    private ModHost(Set<String> loadedMods) {
        this.loadedMods = loadedMods;
    }

    /** Starts the mod once per JVM, as Forge would, with these mod ids loaded besides the required ones. */
    public static ModHost start(Set<String> optionalMods) throws Exception {
        Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "forge", "goety", MOD_ID));
        loaded.addAll(optionalMods);
        ModList.setLoadedMods(loaded);
        ModHost host = new ModHost(loaded);
        host.run();
        return host;
    }

    private void run() throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = null;
        for (Class<?> type : modClasses()) {
            // When several classes carry @Mod, the last in sorted name order wins, and its value
            // is never checked against MOD_ID; Forge builds each mod from the @Mod class whose
            // value is that mod's id.
            if (type.isAnnotationPresent(Mod.class)) {
                modClass = type;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Registers every subscriber on its bus whatever its value() sides and modid say,
            // where Forge skips subscribers whose sides exclude the running dist.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class under " + MOD_PACKAGE);
        }
        modClass.getConstructor().newInstance();

        for (IForgeRegistry<?> registry : registries) {
            modBus.post(new RegisterEvent(registry));
        }
        attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        ForgeHooks.modifyAttributes(attributes.getAttributes());
        modBus.post(new FMLCommonSetupEvent());
        buildTabs(modBus);

        // Client setup and the renderer events are posted on every run, where Forge posts them
        // only on the client dist.
        modBus.post(new FMLClientSetupEvent());
        particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher, null, new EntityModelSet());
        renderers.getEntityRenderers().forEach((type, provider) -> builtRenderers.put(type, provider.m_174009_(context)));
        dispatcher.setRenderers(builtRenderers);
        modBus.post(new EntityRenderersEvent.AddLayers(builtRenderers));

        readMixins();
    }

    /** The host's registry under that key. */
    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) registries.stream().filter(registry -> registry.getRegistryKey().equals(key))
                .findFirst().orElseThrow();
    }

    /** The vanilla tabs the mod adds to, then each tab the mod registers, with what they hold. */
    @SuppressWarnings("unchecked")
    private void buildTabs(IEventBus modBus) throws IllegalAccessException {
        List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>();
        for (Field field : CreativeModeTabs.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceKey.class) {
                keys.add((ResourceKey<CreativeModeTab>) field.get(null));
            }
        }
        IForgeRegistry<CreativeModeTab> tabs = registry(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues()) {
            keys.add(ResourceKey.m_135785_(Registries.f_279569_, tabs.getKey(tab)));
        }
        for (ResourceKey<CreativeModeTab> key : keys) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            CreativeModeTab tab = tabs.getValue(key.m_135782_());
            if (tab != null) {
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
                tab.getDisplayItems().forEach(event::m_246342_);
            }
            modBus.post(event);
            tabContents.put(key, event.getEntries());
        }
    }

    /** Asks the config's plugin, for each listed mixin and each of its targets, whether it applies. */
    private void readMixins() throws Exception {
        JsonObject config;
        try (InputStream in = resource(MIXIN_CONFIG)) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(config.get("plugin").getAsString())
                .getConstructor().newInstance();
        plugin.onLoad(pkg);
        // Reads the client list on every run, whereas Mixin applies that list only on the client.
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) {
                continue;
            }
            for (JsonElement name : config.getAsJsonArray(side)) {
                String mixin = pkg + "." + name.getAsString();
                boolean applies = false;
                for (String target : mixinTargets(mixin)) {
                    // A mixin counts as applying if the plugin accepts any one of its targets;
                    // Mixin decides per target and applies the mixin only to the targets it
                    // accepts.
                    applies |= plugin.shouldApplyMixin(target, mixin);
                }
                mixins.put(name.getAsString(), applies);
            }
        }
    }

    /** The @Mixin targets of the class, read from its bytes (the annotation is not kept at run time). */
    private static List<String> mixinTargets(String mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = resource(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String ignored, Object value) {
                                    if (name.equals("value") && value instanceof Type type) {
                                        targets.add(type.getClassName());
                                    } else if (name.equals("targets")) {
                                        targets.add(((String) value).replace('/', '.'));
                                    }
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    /** The mod's classes, loaded without being initialised; they are built beside this class. */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path dir = Path.of(ModHost.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve(MOD_PACKAGE.replace('.', '/'));
        if (!Files.isDirectory(dir)) {
            throw new IllegalStateException("The mod's classes are not beside the host: " + dir);
        }
        List<String> names;
        try (Stream<Path> files = Files.walk(dir)) {
            names = files.map(dir::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> MOD_PACKAGE + "." + name.substring(0, name.length() - 6).replace(dir.getFileSystem().getSeparator(), "."))
                    .sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, false, ModHost.class.getClassLoader()));
        }
        return classes;
    }

    private static InputStream resource(String path) throws IOException {
        InputStream in = ModHost.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Missing resource " + path);
        }
        return in;
    }

    /** The optional dependencies that META-INF/mods.toml declares. */
    public static Set<String> optionalMods() throws IOException {
        String toml;
        try (InputStream in = resource("META-INF/mods.toml")) {
            toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Set<String> ids = new LinkedHashSet<>();
        Matcher dependency = Pattern.compile("modId=\"([^\"]+)\"\\s*\\nmandatory=false").matcher(toml);
        while (dependency.find()) {
            ids.add(dependency.group(1));
        }
        return ids;
    }

    public static void main(String[] args) throws Exception {
        ModHost host = start(args.length > 0 ? new LinkedHashSet<>(Arrays.asList(args)) : optionalMods());
        System.out.println("Loaded mods: " + host.loadedMods);
        for (IForgeRegistry<?> registry : host.registries) {
            List<ResourceLocation> ids = registry.getValues().stream().map(value -> key(registry, value))
                    .filter(id -> id.m_135827_().equals(MOD_ID)).toList();
            System.out.println("Registry " + registry.getRegistryKey().m_135782_() + ": " + ids.size() + " " + ids);
        }
        System.out.println("Attributes: " + host.attributes.getAttributes().size() + " "
                + host.attributes.getAttributes().keySet().stream().map(EntityType::m_20613_).toList());
        host.tabContents.forEach((tab, stacks) -> System.out.println("Creative tab " + tab.m_135782_() + ": "
                + stacks.size() + " " + stacks.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList()));
        System.out.println("Entity renderers: " + host.renderers.getEntityRenderers().size() + " "
                + host.renderers.getEntityRenderers().keySet().stream().map(EntityType::m_20613_).toList());
        System.out.println("Block entity renderers: " + host.renderers.getBlockEntityRenderers().size());
        System.out.println("Particle providers: " + host.particles.getProviders().size());
        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        for (Map.Entry<EntityType<?>, EntityRenderer<?>> entry : host.builtRenderers.entrySet()) {
            if (entry.getValue() instanceof LivingEntityRenderer<?, ?> living) {
                System.out.println("Layers on " + EntityType.m_20613_(entry.getKey()) + ": " + ((List<?>) layers.get(living)).size());
            }
        }
        ModLoadingContext.get().getConfigs().forEach(config ->
                System.out.println("Config " + config.type() + ": " + config.fileName()));
        host.mixins.forEach((mixin, applies) -> System.out.println("Mixin " + mixin + ": " + (applies ? "applies" : "skipped")));
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceLocation key(IForgeRegistry<T> registry, Object value) {
        return registry.getKey((T) value);
    }
}
