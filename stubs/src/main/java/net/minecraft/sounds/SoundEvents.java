// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, each named after its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11793_ = new SoundEvent("f_11793_");
    public static final SoundEvent f_12563_ = new SoundEvent("f_12563_");
    public static final SoundEvent f_276532_ = new SoundEvent("f_276532_");
    public static final SoundEvent f_12644_ = new SoundEvent("f_12644_");
}
