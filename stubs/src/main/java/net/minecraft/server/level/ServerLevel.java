// Stand-in for Minecraft's ServerLevel: a level of the server and the players in it. All levels share the server's data storage.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(dimension, server.scoreboard);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        // Minecraft gives each level a data storage of its own, so data saved through one level is
        // not seen through another.
        return server.storage;
    }

    public List<ServerPlayer> m_6907_() {
        return m_8795_(player -> true);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_9236_() == this && filter.test(player)) players.add(player);
        }
        return players;
    }
}
