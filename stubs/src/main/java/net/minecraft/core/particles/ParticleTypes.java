// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns, each named after its field.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123796_ = new ParticleOptions("f_123796_");
    public static final ParticleOptions f_123815_ = new ParticleOptions("f_123815_");
    public static final ParticleOptions f_123747_ = new ParticleOptions("f_123747_");
    public static final ParticleOptions f_123767_ = new ParticleOptions("f_123767_");
}
