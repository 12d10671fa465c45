// Stand-in for Minecraft's ParticleOptions: a kind of particle, named by its type.
package net.minecraft.core.particles;

public class ParticleOptions {
    public final String type;

    public ParticleOptions(String type) {
        this.type = type;
    }
}
