// Stand-in for Minecraft's DustParticleOptions: a dust particle of a colour and scale.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions extends ParticleOptions {
    public final Vector3f color;
    public final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        super("dust");
        this.color = color;
        this.scale = scale;
    }
}
