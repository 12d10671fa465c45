/*
 * Builds the mod's Forge config spec in one static block: a win command, a lose command and a
 * 0–100 sound volume, all inside one pushed section. register installs it as a COMMON config.
 */
package net.calretix.captured;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class CapturedConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> WIN_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<String> LOSE_COMMAND;
    public static final ForgeConfigSpec.IntValue SOUND_VOLUME;

    static {
        BUILDER.push("Captured Mod Settings");

        // checkVictory replaces each "@p" in these texts with a player's name and runs one command
        // per online player, so the text must still work after that substitution.
        WIN_COMMAND = BUILDER
                .comment("Command to execute for each player on the winning team. Use @p to target the player.")
                .define("winCommand", "xp add @p 100 points");

        LOSE_COMMAND = BUILDER
                .comment("Command to execute for each player on the losing teams. Use @p to target the player.")
                .define("loseCommand", "kill @p");

        SOUND_VOLUME = BUILDER
                .comment("Sound volume for capture events (0-100).")
                .defineInRange("soundVolume", 50, 0, 100);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
