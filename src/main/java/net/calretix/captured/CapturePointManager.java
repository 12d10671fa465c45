/*
 * Keeps the capture points, team scores and winning score as one saved-data object, and runs the
 * game from tick, login and death events. Each end-of-tick of one level calls update, which runs
 * updatePointAcrossLevels on every point. That method counts nearby team players across all levels
 * and moves the point's owner and progress. Every 20th call, update also pays owned points to
 * their owners, checks for a win, and pushes points and stats to clients; a win resets scores,
 * stats and points.
 */
package net.calretix.captured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "captured")
public class CapturePointManager extends SavedData {
    private static final String DATA_NAME = "captured_global_points";
    public Map<String, CapturePoint> points = new HashMap<>();
    public Map<String, Integer> teamScores = new HashMap<>();
    public int winScore = 1000;
    /**
     * Counts update calls that get past its empty check; values divisible by 20 mark a scoring and
     * sync round. It is not saved, so it restarts at 0 on load.
     */
    private int syncTimer = 0;

    public static CapturePointManager get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(CapturePointManager::load, CapturePointManager::new, DATA_NAME);
    }

    public static CapturePointManager load(CompoundTag tag) {
        CapturePointManager mgr = new CapturePointManager();
        // 10 is the NBT compound type id. Points are keyed by their saved name, so a repeated name
        // keeps the last entry.
        ListTag pointsList = tag.m_128437_("Points", 10);
        for (int i = 0; i < pointsList.size(); i++) {
            CapturePoint p = CapturePoint.load(pointsList.m_128728_(i));
            mgr.points.put(p.name, p);
        }
        CompoundTag scores = tag.m_128469_("Scores");
        for (String key : scores.m_128431_()) mgr.teamScores.put(key, scores.m_128451_(key));
        mgr.winScore = tag.m_128441_("WinScore") ? tag.m_128451_("WinScore") : 1000;
        return mgr;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag pointsList = new ListTag();
        for (CapturePoint p : points.values()) pointsList.add(p.save());
        tag.m_128365_("Points", pointsList);
        CompoundTag scores = new CompoundTag();
        for (Map.Entry<String, Integer> entry : teamScores.entrySet()) scores.m_128405_(entry.getKey(), entry.getValue());
        tag.m_128365_("Scores", scores);
        tag.m_128405_("WinScore", winScore);
        return tag;
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Only the END phase of the ServerLevel equal to Level.f_46428_ calls update, giving one
        // update per tick of that level; other levels are reached inside update.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level && level.m_46472_() == Level.f_46428_) {
            get(level).update(level);
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CapturePointManager mgr = get((ServerLevel) player.m_9236_());
            NetworkHandler.sendToPlayer(new S2CSyncPointsPacket(new ArrayList<>(mgr.points.values()), mgr.teamScores, mgr.winScore), player);
            mgr.syncStats((ServerLevel) player.m_9236_());
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer victim) {
            ServerLevel level = (ServerLevel) victim.m_9236_();
            PlayerStats pStats = PlayerStats.get(level);

            PlayerStats.Stat victimStat = pStats.getOrCreate(victim.m_20148_(), victim.m_36316_().getName());
            victimStat.deaths++;
            PlayerTeam vTeam = victim.m_5647_();
            victimStat.team = vTeam != null ? vTeam.m_5758_() : "none";

            // Kills are credited only when the source's m_7639_ is a server player; the stored
            // team of both players is re-read at each death.
            if (event.getSource().m_7639_() instanceof ServerPlayer killer) {
                PlayerStats.Stat killerStat = pStats.getOrCreate(killer.m_20148_(), killer.m_36316_().getName());
                killerStat.kills++;
                PlayerTeam kTeam = killer.m_5647_();
                killerStat.team = kTeam != null ? kTeam.m_5758_() : "none";
            }
            pStats.m_77762_();
            get(level).syncStats(level);
        }
    }

    public void update(ServerLevel overworld) {
        // There is nothing to do with no points and no scores; syncTimer is not advanced on this
        // path.
        if (points.isEmpty() && teamScores.isEmpty()) return;

        // Read before the post-increment below, so this test and the sync test see the same value
        // and fire together on calls 0, 20, 40 and so on.
        boolean isSecond = syncTimer % 20 == 0;

        for (CapturePoint p : points.values()) {
            updatePointAcrossLevels(overworld.m_7654_().m_129785_(), p);

            // Owned points pay pointsPerTick once per round, not once per call: at 5 points and
            // winScore 1000, one held point wins after 200 rounds, about 4000 calls.
            if (isSecond && !p.owner.equals("neutral") && !p.owner.equals("none")) {
                int currentScore = teamScores.getOrDefault(p.owner, 0);
                teamScores.put(p.owner, currentScore + p.pointsPerTick);
                // A win resets every point's fields inside this loop but leaves the map unchanged,
                // so iteration goes on, and the remaining points, now neutral, do not pay this
                // round.
                checkVictory(overworld, p.owner);
            }
        }

        if (syncTimer++ % 20 == 0) {
            NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(points.values()), teamScores, winScore));
            syncStats(overworld);
            m_77762_();
        }
    }

    private void checkVictory(ServerLevel level, String team) {
        int score = teamScores.getOrDefault(team, 0);
        // The first team to reach winScore in a round wins, in points-map iteration order.
        if (score >= winScore) {
            NetworkHandler.sendToAll(new S2CVictoryPacket(team, score));
            PlayerStats pStats = PlayerStats.get(level);
            // Stats are broadcast before pStats.reset below, which would leave nothing to list.
            broadcastFinalStats(level, team, pStats);

            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                PlayerTeam pTeam = player.m_5647_();
                String pTeamName = pTeam != null ? pTeam.m_5758_() : "none";
                PlayerStats.Stat s = pStats.getOrCreate(player.m_20148_(), player.m_36316_().getName());
                // Each player's stored soundVolume sets the repeat count: 0 plays once, 50 plays
                // 11 times, 100 plays 21 times.
                int loops = (s.soundVolume / 5) + 1;
                for(int i=0; i<loops; i++) {
                    if (pTeamName.equals(team)) {
                        player.m_6330_(SoundEvents.f_11793_, SoundSource.MASTER, 10.0F, 1.0F);
                    } else {
                        player.m_6330_(SoundEvents.f_12563_, SoundSource.MASTER, 10.0F, 1.0F);
                    }
                }
                // Players on other teams, or on none, get the lose command; each "@p" becomes the
                // player's name before the command runs.
                String cmd = pTeamName.equals(team) ? CapturedConfig.WIN_COMMAND.get() : CapturedConfig.LOSE_COMMAND.get();
                level.m_7654_().m_129892_().m_230957_(level.m_7654_().m_129893_(), cmd.replace("@p", player.m_36316_().getName()));
            }

            // Same reset as the reset command, followed by a sync so clients drop the old owners
            // and scores.
            teamScores.clear();
            pStats.reset();
            for(CapturePoint p : points.values()) { p.owner = "neutral"; p.capturingTeam = "none"; p.progress = 0; }
            m_77762_();
            NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(points.values()), teamScores, winScore));
            syncStats(level);
        }
    }

    private void broadcastFinalStats(ServerLevel level, String winner, PlayerStats pStats) {
        level.m_7654_().m_6846_().m_240416_(Component.m_237113_("§6=== FINAL STATISTICS ==="), false);
        level.m_7654_().m_6846_().m_240416_(Component.m_237113_("§aWinner: " + winner.toUpperCase()), false);

        Map<String, List<PlayerStats.Stat>> teamStats = new HashMap<>();
        // Grouped by each entry's stored team, which is set on deaths, kills and capture credits;
        // teams print in HashMap order, and players by kills, highest first.
        for(PlayerStats.Stat s : pStats.stats.values()) teamStats.computeIfAbsent(s.team, k->new ArrayList<>()).add(s);

        for(Map.Entry<String, List<PlayerStats.Stat>> entry : teamStats.entrySet()) {
            String teamName = entry.getKey();
            level.m_7654_().m_6846_().m_240416_(Component.m_237113_("§bTeam " + teamName.toUpperCase()), false);
            level.m_7654_().m_6846_().m_240416_(Component.m_237113_("name K D score"), false);
            entry.getValue().sort((a,b) -> b.kills - a.kills);
            for(PlayerStats.Stat s : entry.getValue()) {
                level.m_7654_().m_6846_().m_240416_(Component.m_237113_(String.format("%s - %d %d %d", s.name, s.kills, s.deaths, s.captureScore)), false);
            }
        }
    }

    /**
     * Sends every stat, keyed by player UUID, to all clients; called on login, on death, in each
     * sync round and after a win.
     */
    public void syncStats(ServerLevel level) {
        PlayerStats ps = PlayerStats.get(level);
        Map<UUID, S2CSyncStatsPacket.PlayerStatData> data = new HashMap<>();
        for(Map.Entry<UUID, PlayerStats.Stat> entry : ps.stats.entrySet()) {
            PlayerStats.Stat s = entry.getValue();
            data.put(entry.getKey(), new S2CSyncStatsPacket.PlayerStatData(s.name, s.kills, s.deaths, s.captureScore, s.team));
        }
        NetworkHandler.sendToAll(new S2CSyncStatsPacket(data));
    }

    private void updatePointAcrossLevels(Iterable<ServerLevel> levels, CapturePoint p) {
        Map<String, Integer> teamCounts = new HashMap<>();

        for (ServerLevel level : levels) {
            List<ServerPlayer> players = level.m_8795_(candidate -> {
                // Compares the squared distance to the vector built from p.pos against radius
                // squared, e.g. radius 5 allows 25. The same pos is tested in every level, so
                // matching coordinates in any level count.
                return candidate.m_20182_().m_82557_(Vec3.m_82512_(p.pos)) <= p.radius * p.radius;
            });

            for (ServerPlayer player : players) {
                PlayerTeam team = player.m_5647_();
                String teamName = team != null ? team.m_5758_() : "none";

                if (!teamName.equals("none")) {
                    teamCounts.put(teamName, teamCounts.getOrDefault(teamName, 0) + 1);

                    // In each round, every team player on the point whose team is not the owner
                    // earns one captureScore, even when the point is neutral or contested.
                    if (syncTimer % 20 == 0 && !teamName.equals(p.owner)) {
                        PlayerStats ps = PlayerStats.get(level);
                        PlayerStats.Stat s = ps.getOrCreate(player.m_20148_(), player.m_36316_().getName());
                        s.captureScore++;
                        s.team = teamName;
                        ps.m_77762_();
                    }
                }
            }
        }

        // With two or more teams present, neither branch runs, so a contested point keeps its
        // owner, capturingTeam and progress.
        if (teamCounts.size() == 1) {
            String activeTeam = teamCounts.keySet().iterator().next();
            // Progress moves by head count: 3 players on a neutral point with captureTime 100
            // start at 3 and capture it on the 34th call (3 × 34 = 102, capped at 100).
            int playerMultiplier = teamCounts.get(activeTeam);

            if (p.owner.equals("neutral")) {
                if (p.capturingTeam.equals(activeTeam)) {
                    p.progress = Math.min(p.captureTime, p.progress + playerMultiplier);
                    if (p.progress == p.captureTime) {
                        p.owner = activeTeam;
                        p.capturingTeam = "none";
                        broadcastCaptureSound(levels, p.owner);
                        NetworkHandler.sendToAll(new S2CPointCapturedPacket(p.pos, p.owner));
                    }
                } else if (p.progress > 0) {
                    p.progress = Math.max(0, p.progress - playerMultiplier);
                } else {
                    p.capturingTeam = activeTeam;
                    p.progress = playerMultiplier;
                }
            } else if (p.owner.equals(activeTeam)) {
                p.progress = Math.min(p.captureTime, p.progress + playerMultiplier);
            } else {
                // An attacker drains the owner's progress, which capture left at captureTime. At 0
                // the point turns neutral with the attacker already capturing, so it counts up
                // from 0 on the next call.
                p.capturingTeam = activeTeam;
                p.progress = Math.max(0, p.progress - playerMultiplier);
                if (p.progress <= 0) {
                    p.owner = "neutral";
                    p.capturingTeam = activeTeam;
                    p.progress = 0;
                }
            }
        } else if (teamCounts.isEmpty()) {
            p.capturingTeam = "none";
            if (p.owner.equals("neutral")) {
                if (p.progress > 0) p.progress--;
            } else {
                if (p.progress < p.captureTime) p.progress++;
            }
        }
    }

    /**
     * The capturing team hears one sound and everyone else another, repeated by volume as in
     * checkVictory. Each level plays it to its own players.
     */
    private void broadcastCaptureSound(Iterable<ServerLevel> levels, String capturingTeam) {
        for (ServerLevel level : levels) {
            PlayerStats pStats = PlayerStats.get(level);
            for (ServerPlayer player : level.m_6907_()) {
                PlayerTeam pTeam = player.m_5647_();
                String pTeamName = pTeam != null ? pTeam.m_5758_() : "none";
                PlayerStats.Stat s = pStats.getOrCreate(player.m_20148_(), player.m_36316_().getName());
                int loops = (s.soundVolume / 5) + 1;
                for(int i=0; i<loops; i++) {
                    if (pTeamName.equals(capturingTeam)) {
                        player.m_6330_(SoundEvents.f_276532_, SoundSource.MASTER, 10.0F, 1.0F);
                    } else {
                        player.m_6330_(SoundEvents.f_12644_, SoundSource.MASTER, 10.0F, 1.0F);
                    }
                }
            }
        }
    }
}
