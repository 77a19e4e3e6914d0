// Stand-in for the host (Minecraft with Forge): a launcher that loads the mods the way Forge does and
// plays an integrated single-player game from standard input, one input a line, one game tick each.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    /**
     * Only the first modId in each mods.toml is read, by pattern, while Forge parses the file as
     * TOML and loads every mod it lists.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final float SKY_RED = 0.62F, SKY_GREEN = 0.75F, SKY_BLUE = 1.0F, FOG_FAR = 192.0F;

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft mc = new Minecraft(server);
    public final List<String> mods = new ArrayList<>();
    /** Creative tab contents by tab, as the mods filled them. */
    public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabs = new java.util.LinkedHashMap<>();
    private final List<EventBus> modBuses = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private double mouseX, mouseY;
    /** What the last frame showed. */
    public Frame frame = new Frame(List.of(), 0, 0, List.of(), 0, 0, 0, new float[3], 0, 0);

    public record Frame(List<String> strings, int fills, int worldQuads, List<BlockRenderDispatcher.Drawn> blocks, float yaw,
            float pitch, float roll, float[] fogColor, float fogNear, float fogFar) {
    }

    /**
     * Here the game is driven by lines from standard input, while Minecraft's Main parses launch
     * options and opens a game window.
     */
    public static void main(String[] args) throws IOException {
        // The game logs at INFO, whatever level the build tool that started it asked for.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Main game = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            game.input(line);
        }
    }

    /** Loads every mod on the classpath, starts the integrated server and logs the player in. */
    public static Main boot() {
        MinecraftForge.EVENT_BUS.clear();
        ForgeRegistries.ITEMS.clear();
        Main game = new Main();
        game.loadMods();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(game.commands));
        game.mc.f_91073_ = new ClientLevel();
        ServerPlayer player = new ServerPlayer(game.server.level);
        player.m_7678_(0.0, 64.0, 0.0, 0.0F, 0.0F);
        game.join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return game;
    }

    private void loadMods() {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
                Matcher id = MOD_ID.matcher(toml);
                if (!id.find()) {
                    continue;
                }
                String modId = id.group(1);
                mods.add(modId);
                Language.load(modId);
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                        construct(modId, jar.getPath("/"));
                    }
                } else {
                    construct(modId, Path.of(uri).getParent().getParent());
                }
            }
        } catch (IOException | java.net.URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (EventBus bus : modBuses) {
            // Only the item registry gets a RegisterEvent here, while Forge posts one for every
            // registry.
            bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        }
        for (EventBus bus : modBuses) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            bus.post(setup);
            setup.runWork();
            bus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        }
        // Only this one creative tab is built here, while Forge posts the contents event for every
        // tab.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256797_)) {
            List<ItemLike> entries = new ArrayList<>();
            for (EventBus bus : modBuses) {
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                bus.post(event);
                entries.addAll(event.getEntries());
            }
            tabs.put(tab, entries);
            List<String> names = entries.stream().map(item -> String.valueOf(ForgeRegistries.ITEMS.getKey((Item) item))).toList();
            System.out.println("[load] creative tab " + tab.location() + ": " + names);
        }
        System.out.println("[load] mods " + mods);
    }

    /** Constructs the mod's @Mod class with its own bus, then registers its @EventBusSubscriber classes. */
    private void construct(String modId, Path root) throws IOException, ReflectiveOperationException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Thread.currentThread().getContextClassLoader()));
            }
        }
        EventBus modBus = new EventBus();
        modBuses.add(modBus);
        FMLJavaModLoadingContext.begin(modBus);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && List.of(sub.value()).contains(DistExecutor.DIST)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Logs a server player in, with its client body under the same id. */
    private void join(ServerPlayer player) {
        server.level.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        ClientLevel level = mc.f_91073_;
        if (mc.f_91074_ != null) {
            level.entities.remove(mc.f_91074_);
        }
        LocalPlayer local = new LocalPlayer(level);
        local.setId(player.m_19879_());
        local.setUUID(player.m_20148_());
        level.m_7967_(local);
        mc.f_91074_ = local;
        track();
    }

    private void leave(ServerPlayer player) {
        server.level.entities.remove(player);
        server.m_6846_().m_11314_().remove(player);
    }

    public ServerPlayer player() {
        return server.m_6846_().m_11314_().get(0);
    }

    /** Acts on one input line, then runs one game tick. */
    public void input(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "wait" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    tick();
                }
            }
            case "spawn" -> spawn(words.length > 2 ? Double.parseDouble(words[2]) : 2.0);
            case "look" -> player().setRot(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            case "attack" -> attack();
            case "press" -> key(words[1], true);
            case "release" -> key(words[1], false);
            case "mouse" -> {
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
            }
            case "click" -> {
                if (mc.f_91080_ != null) {
                    mc.f_91080_.m_6348_(mouseX, mouseY, 0);
                }
            }
            case "die" -> respawn(true);
            case "relog" -> respawn(false);
            case "status" -> status();
            default -> {
                if (line.startsWith("/")) {
                    command(line.substring(1));
                } else {
                    System.out.println("[host] unknown input: " + line);
                }
            }
        }
        tick();
    }

    public void command(String text) {
        try {
            commands.execute(text, new CommandSourceStack(player()));
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
            mc.messages.add("[chat] " + e.getMessage());
        }
    }

    private void spawn(double distance) {
        ServerPlayer player = player();
        Vec3 look = player.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_().m_82490_(distance);
        Zombie zombie = EntityType.f_20501_.m_20615_(server.level);
        zombie.m_7678_(player.m_20185_() + flat.f_82479_, player.m_20186_(), player.m_20189_() + flat.f_82481_,
                player.m_146908_() + 180.0F, 0.0F);
        server.level.m_7967_(zombie);
    }

    /** A left click: the player attacks the living entity its look ray hits within 3 blocks. */
    private void attack() {
        ServerPlayer player = player();
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(3.0));
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity target : server.level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(4.0),
                e -> e != player && e.m_6084_())) {
            var box = target.m_20191_();
            Vec3 hit = box.m_82390_(eye) ? eye : box.m_82371_(eye, end).orElse(null);
            if (hit != null && eye.m_82557_(hit) < bestDistance) {
                bestDistance = eye.m_82557_(hit);
                best = target;
            }
        }
        if (best != null) {
            player.m_5706_(best);
        }
    }

    /** A key by mapping name or GLFW code; a press while a screen is open goes to that screen instead. */
    private void key(String name, boolean down) {
        int code = name.matches("\\d+") ? Integer.parseInt(name) : -1;
        for (KeyMapping mapping : mc.keyMappings) {
            if (mapping.getName().equals(name) || mapping.getKey() == code) {
                mapping.setDown(down);
                code = mapping.getKey();
                if (down && mc.f_91080_ == null) {
                    mapping.click();
                }
            }
        }
        if (down && code >= 0 && mc.f_91080_ != null) {
            mc.f_91080_.m_7920_(code, 0, 0);
        }
    }

    /** A death respawns a new body at the spawn point; a relog loads the same body again. */
    private void respawn(boolean death) {
        ServerPlayer old = player();
        ServerPlayer next = new ServerPlayer(server.level);
        next.setUUID(old.m_20148_());
        // Leaving posts no PlayerLoggedOutEvent, and a death posts no PlayerRespawnEvent after
        // Clone, unlike Forge.
        leave(old);
        if (death) {
            old.m_21153_(0.0F);
            next.m_7678_(0.0, 64.0, 0.0, 0.0F, 0.0F);
            join(next);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(next, old, true));
        } else {
            next.getPersistentData().m_128391_(old.getPersistentData());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                next.m_8061_(slot, old.getItemBySlot(slot));
            }
            next.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
            join(next);
            // Health is copied only after PlayerLoggedInEvent, so handlers of that event see the
            // new body before its health is restored, while Minecraft loads saved health before
            // firing it.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(next));
            next.m_21153_(old.m_21223_());
        }
    }

    /** The client's copy of each player follows its server body. */
    private void track() {
        ServerPlayer player = mc.serverPlayer();
        if (player != null) {
            mc.f_91074_.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
    }

    /** One game tick: server tick, packets, client tick, one rendered frame. */
    public void tick() {
        // Server and client tick in turn on one thread here, while Minecraft runs the integrated
        // server on a thread of its own.
        server.tick();
        server.runAllTasks();
        mc.runAllTasks();
        track();
        mc.tick();
        render();
    }

    /**
     * The world pass posts only the AFTER_PARTICLES stage, and the GUI posts only the hotbar
     * overlay's Post event, while Forge posts every stage and overlay.
     */
    private void render() {
        BufferUploader.quadsDrawn = 0;
        BlockRenderDispatcher.drawn.clear();
        LocalPlayer player = mc.f_91074_;
        Camera camera = new Camera(player.m_146892_());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, 0.0,
                player.m_146908_(), player.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(SKY_RED, SKY_GREEN, SKY_BLUE);
        MinecraftForge.EVENT_BUS.post(color);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0F, FOG_FAR);
        boolean fogChanged = MinecraftForge.EVENT_BUS.post(fog);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), camera, 0.0F));
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), graphics));
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        frame = new Frame(List.copyOf(graphics.strings), graphics.fills.size(), BufferUploader.quadsDrawn,
                List.copyOf(BlockRenderDispatcher.drawn), angles.getYaw() - player.m_146908_(),
                angles.getPitch() - player.m_146909_(), angles.getRoll(),
                new float[] {color.getRed(), color.getGreen(), color.getBlue()},
                fogChanged ? fog.getNearPlaneDistance() : 0.0F, fogChanged ? fog.getFarPlaneDistance() : FOG_FAR);
    }

    private void status() {
        ServerPlayer player = player();
        System.out.printf("[status] health %.1f/%.1f armour %d attack speed %.1f effects %s%n", player.m_21223_(),
                player.m_21233_(), player.getArmorValue(), player.m_21133_(Attributes.f_22283_),
                player.getActiveEffects().values());
        System.out.println("[status] server data " + player.getPersistentData());
        System.out.println("[status] client data " + mc.f_91074_.getPersistentData());
        for (LivingEntity entity : server.level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(32.0),
                e -> e != player && e.m_6084_())) {
            System.out.printf("[status] %s #%d at %s health %.1f/%.1f%n", entity.getClass().getSimpleName(),
                    entity.m_19879_(), entity.m_20182_(), entity.m_21223_(), entity.m_21233_());
        }
        System.out.println("[status] screen " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName()));
        System.out.printf("[status] frame gui %s fills %d; world quads %d blocks %d; camera yaw %+.2f pitch %+.2f roll %+.2f;"
                + " fog colour (%.2f, %.2f, %.2f) near %.1f far %.1f%n", frame.strings(), frame.fills(), frame.worldQuads(),
                frame.blocks().size(), frame.yaw(), frame.pitch(), frame.roll(), frame.fogColor()[0], frame.fogColor()[1],
                frame.fogColor()[2], frame.fogNear(), frame.fogFar());
        AnimationStack stack = mc.f_91074_.getAnimationStack();
        Vec3f arm = stack.get3DTransform("rightArm", TransformType.ROTATION, 0.0F, Vec3f.ZERO);
        System.out.printf("[status] pose %s right arm (%.2f, %.2f, %.2f)%n", stack.isActive() ? "playing" : "none",
                arm.getX(), arm.getY(), arm.getZ());
    }
}
