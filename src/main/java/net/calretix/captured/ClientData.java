/*
 * Holds the latest server-synced point list, team scores, win score and per-player stats for
 * client rendering, plus a short-lived victory banner state. Packet handlers replace whole
 * collections through the synchronized update methods, and the getters hand back fresh copies, so
 * a renderer can iterate while an update swaps the stored reference.
 */
package net.calretix.captured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClientData {
    private static List<S2CSyncPointsPacket.PointData> points = new ArrayList<>();
    private static Map<String, Integer> teamScores = new HashMap<>();
    private static int winScore = 1000;
    private static String victoryTeam = null;
    private static int victoryScore = 0;
    private static int victoryTimer = 0;
    private static Map<UUID, S2CSyncStatsPacket.PlayerStatData> playerStats = new HashMap<>();

    public static synchronized void updateData(List<S2CSyncPointsPacket.PointData> newPoints, Map<String, Integer> newScores, int newWinScore) {
        // A null argument keeps the previous collection, but winScore is always overwritten.
        if (newPoints != null) points = new ArrayList<>(newPoints);
        if (newScores != null) teamScores = new HashMap<>(newScores);
        winScore = newWinScore;
    }

    public static synchronized void updateStats(Map<UUID, S2CSyncStatsPacket.PlayerStatData> newStats) {
        if (newStats != null) playerStats = new HashMap<>(newStats);
    }

    public static synchronized List<S2CSyncPointsPacket.PointData> getPoints() { return new ArrayList<>(points); }
    public static synchronized Map<String, Integer> getTeamScores() { return new HashMap<>(teamScores); }
    public static synchronized Map<UUID, S2CSyncStatsPacket.PlayerStatData> getStats() { return new HashMap<>(playerStats); }
    public static int getWinScore() { return winScore; }

    public static void setVictory(String team, int score) {
        victoryTeam = team;
        victoryScore = score;
        victoryTimer = 200;
    }
    public static String getVictoryTeam() { return victoryTeam; }
    public static int getVictoryScore() { return victoryScore; }
    /**
     * The 200 set by setVictory drops by one per call; when it reaches zero the team is cleared,
     * which hides the banner.
     */
    public static void tickVictory() { if (victoryTimer > 0) { victoryTimer--; if (victoryTimer == 0) victoryTeam = null; } }
}
