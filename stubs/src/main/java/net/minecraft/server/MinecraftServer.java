// Stand-in for Minecraft's server: three levels, the players, the scoreboard, the commands and the world data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    public static final Vec3 SPAWN = new Vec3(0, 64, 0);
    /** The running server, the one that PacketDistributor.ALL reaches. */
    public static MinecraftServer current;
    public final Scoreboard scoreboard = new Scoreboard();
    public final DimensionDataStorage storage;
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(Path dataFolder) {
        storage = new DimensionDataStorage(dataFolder);
        // Only these three levels exist, fixed at construction; a Minecraft server also loads any
        // dimensions its data packs define.
        for (ResourceLocation key : List.of(Level.f_46428_, new ResourceLocation("the_nether"), new ResourceLocation("the_end"))) {
            levels.put(key.path(), new ServerLevel(this, key));
        }
        current = this;
    }

    public ServerLevel level(String name) {
        return levels.get(name);
    }

    public ServerLevel m_129783_() {
        return levels.get("overworld");
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** The console: permission 4, in the overworld at the spawn. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack("Server", m_129783_(), SPAWN, 4, null);
    }
}
