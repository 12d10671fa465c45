// Stand-in for Minecraft's ClientLevel: the local client's level; it counts the particles spawned, by type.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    public final Map<String, Integer> particles = new TreeMap<>();
    public long gameTime;

    public ClientLevel(ResourceLocation dimension, Scoreboard scoreboard) {
        super(dimension, scoreboard);
    }

    public long m_46467_() {
        return gameTime;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Minecraft spawns the particle at the given position; this stub only counts it by type.
        particles.merge(particle.type, 1, Integer::sum);
    }
}
