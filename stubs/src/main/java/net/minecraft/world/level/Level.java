// Stand-in for Minecraft's Level: a dimension, known by its key, with its random numbers and scoreboard.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level {
    public static final ResourceLocation f_46428_ = new ResourceLocation("overworld");
    public final RandomSource f_46441_ = new RandomSource();
    private final ResourceLocation dimension;
    private final Scoreboard scoreboard;

    protected Level(ResourceLocation dimension, Scoreboard scoreboard) {
        this.dimension = dimension;
        this.scoreboard = scoreboard;
    }

    public ResourceLocation m_46472_() {
        return dimension;
    }

    public Scoreboard m_6188_() {
        return scoreboard;
    }
}
