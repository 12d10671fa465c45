// Stand-in for Minecraft's PlayerList: the players online, and chat to all of them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.m_36316_().getName().equals(name)) return player;
        return null;
    }

    public void m_240416_(Component message, boolean overlay) {
        // Minecraft sends this to every player; here it is only printed, and overlay is ignored.
        System.out.println("[Chat] " + message.plain());
    }
}
