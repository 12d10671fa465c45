// Stand-in for Minecraft's ServerPlayer: a logged-in player, with the sounds it has heard and its experience.
package net.minecraft.server.level;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public class ServerPlayer extends Entity {
    public final ServerGamePacketListenerImpl f_8906_;
    private final GameProfile profile;
    private ServerLevel level;
    private Vec3 position;
    public int permission;
    public int experience;
    /** How often each sound was heard since the host last reported it. */
    public final Map<String, Integer> heard = new TreeMap<>();

    public ServerPlayer(GameProfile profile, ServerLevel level, Connection connection) {
        this.profile = profile;
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
        moveTo(level, MinecraftServer.SPAWN);
    }

    public void moveTo(ServerLevel level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public UUID m_20148_() {
        return profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public PlayerTeam m_5647_() {
        return level.m_6188_().getPlayersTeam(profile.getName());
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Minecraft sends this sound to the player's client; this stub only counts it by id, and
        // ignores source, volume and pitch.
        heard.merge(sound.id(), 1, Integer::sum);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(profile.getName(), level, position, permission, this);
    }
}
