// Stand-in for Minecraft's Scoreboard: the teams, and the team of each player by name.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfPlayer = new HashMap<>();

    public PlayerTeam m_83489_(String name) {
        return teams.get(name);
    }

    public void addPlayerTeam(PlayerTeam team) {
        teams.put(team.m_5758_(), team);
    }

    public void addPlayerToTeam(String player, PlayerTeam team) {
        teamOfPlayer.put(player, team);
    }

    public PlayerTeam getPlayersTeam(String player) {
        return teamOfPlayer.get(player);
    }
}
