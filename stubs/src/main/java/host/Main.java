// Stand-in host program: does what Forge and the game would do for the mod (loads it, plays an integrated server
// with one local client) and reads console commands from standard input, one a line.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class Main {
    private static MinecraftServer server;
    private static final RegisterGuiOverlaysEvent gui = new RegisterGuiOverlaysEvent();

    /** Arguments: the mod's classes, a folder or jar (default target/classes), and the game folder (default run). */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "target/classes"), Path.of(args.length > 1 ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().replaceFirst("^/", "").equals("stop"); ) command(line);
        // World data is saved only here, once input ends or stop is typed, whereas the game also
        // autosaves while it runs.
        server.storage.save();
    }

    /** Constructs the mod, registers its subscribers, loads its configs, then starts the server. */
    public static void start(Path classes, Path game) throws Exception {
        System.setProperty("java.awt.headless", "true");
        List<Class<?>> modClasses = modClasses(classes);
        for (Class<?> type : modClasses) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModLoadingContext.get().activeModId = mod.value();
            type.getConstructor().newInstance();
        }
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            EventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? EventBus.MOD : EventBus.FORGE;
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) bus.register(method);
            }
        }
        for (ModConfig config : ModLoadingContext.get().configs) config.spec().load(game.resolve("config").resolve(config.getFileName()));
        EventBus.MOD.post(gui);
        server = new MinecraftServer(game.resolve("world").resolve("data"));
        EventBus.FORGE.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
    }

    private static List<Class<?>> modClasses(Path classes) throws Exception {
        List<String> files;
        if (Files.isDirectory(classes)) {
            try (Stream<Path> walk = Files.walk(classes)) {
                files = walk.map(file -> classes.relativize(file).toString().replace(File.separatorChar, '/')).toList();
            }
        } else {
            try (JarFile jar = new JarFile(classes.toFile())) {
                files = jar.stream().map(ZipEntry::getName).toList();
            }
        }
        ClassLoader loader = new URLClassLoader(new URL[] {classes.toUri().toURL()}, Main.class.getClassLoader());
        List<Class<?>> found = new ArrayList<>();
        for (String file : files) {
            if (file.endsWith(".class")) found.add(Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader));
        }
        return found;
    }

    /** Runs one console line, then reports the sounds heard and particles spawned. */
    public static void command(String line) {
        line = line.strip().replaceFirst("^/", "");
        String[] words = line.split(" ", 3);
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1]);
                // Sets permission level 4 on the player object itself rather than through the
                // server's op list.
                case "op" -> player(words[1]).permission = 4;
                case "as" -> server.m_129892_().m_230957_(player(words[1]).createCommandSourceStack(), words[2]);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
                }
                case "hud" -> hud(words[1]);
                default -> server.m_129892_().m_230957_(server.m_129893_(), line);
            }
        } catch (Exception e) {
            System.out.println("[Host] error: " + e);
        }
        report();
    }

    /** The first player to join is the local client's. */
    private static void join(String name) {
        Minecraft client = Minecraft.m_91087_();
        boolean local = client.f_91073_ == null;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(new GameProfile(id, name), server.m_129783_(), new Connection(local));
        if (local) client.f_91073_ = new ClientLevel(server.m_129783_().m_46472_(), server.scoreboard);
        server.m_6846_().m_11314_().add(player);
        EventBus.FORGE.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static ServerPlayer player(String name) {
        return Objects.requireNonNull(server.m_6846_().getPlayerByName(name), "No player was found");
    }

    private static void tick() {
        for (ServerLevel level : server.m_129785_()) {
            // Posts only level START and END events for each level. The game's tick also posts
            // server and player tick events.
            EventBus.FORGE.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            EventBus.FORGE.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        Minecraft.m_91087_().tick();
    }

    /** Draws the overlays into a 480 x 270 PNG over a plain background. */
    private static void hud(String file) throws Exception {
        Minecraft.m_91087_().runTasks();
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.m_280509_(0, 0, 480, 270, 0xFF6F8FAF);
        // Each overlay gets a null Gui and a partial tick of 0, whereas the game passes its own
        // Gui.
        for (IGuiOverlay overlay : gui.overlays.values()) overlay.render(null, graphics, 0, 480, 270);
        ImageIO.write(image, "png", new File(file));
        System.out.println("[Host] HUD written to " + file);
    }

    private static void report() {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.heard.forEach((sound, count) -> System.out.println("[Sound] " + player.m_36316_().getName() + " heard " + sound + " x" + count));
            player.heard.clear();
        }
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || level.particles.isEmpty()) return;
        System.out.println("[Particles] " + level.particles.entrySet().stream().map(e -> e.getKey() + " x" + e.getValue()).collect(Collectors.joining(", ")));
        level.particles.clear();
    }
}
