// Stand-in for Minecraft's PlayerTeam: a scoreboard team with its name and colour.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final String name;
    private final ChatFormatting color;

    public PlayerTeam(String name, ChatFormatting color) {
        this.name = name;
        this.color = color;
    }

    public String m_5758_() {
        return name;
    }

    public ChatFormatting m_7414_() {
        return color;
    }
}
