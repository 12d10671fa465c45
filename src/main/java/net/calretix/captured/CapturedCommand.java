/*
 * Registers the /captured command tree when the command registration event fires. Each branch
 * reads or edits the shared CapturePointManager or PlayerStats and calls m_77762_ on what it
 * changed. Point, reset and score changes also send the full point list, scores and winScore to
 * every client, so their display matches the server. stat and sound volume are open to any source,
 * while point, reset and score are gated by source.m_6761_(2).
 */
package net.calretix.captured;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "captured")
public class CapturedCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Delegates to register, so the same tree can be installed on any dispatcher.
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Root literal "captured"; each .then adds one subcommand branch with its own permission
        // check and argument types.
        dispatcher.register(Commands.m_82127_("captured")
                        .then(Commands.m_82127_("stat")
                                .executes(context -> {
                                    // stat prints the same per-team table that checkVictory
                                    // broadcasts, but only to the caller, and resets nothing.
                                    ServerLevel level = context.getSource().m_81372_();
                                    PlayerStats ps = PlayerStats.get(level);

                                    context.getSource().m_288197_(() -> Component.m_237113_("§6=== PLAYER STATISTICS ==="), false);

                                    // Grouping uses each entry's stored team; teams print in
                                    // HashMap order.
                                    Map<String, List<PlayerStats.Stat>> teamStats = new HashMap<>();
                                    for(PlayerStats.Stat s : ps.stats.values()) teamStats.computeIfAbsent(s.team, k->new ArrayList<>()).add(s);

                                    for(Map.Entry<String, List<PlayerStats.Stat>> entry : teamStats.entrySet()) {
                                        String teamName = entry.getKey();
                                        context.getSource().m_288197_(() -> Component.m_237113_("§bTeam " + teamName.toUpperCase()), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("name K D score"), false);
                                        // Sorting reorders only this freshly built list, from most
                                        // kills to fewest, not the stored stats.
                                        entry.getValue().sort((a,b) -> b.kills - a.kills);
                                        for(PlayerStats.Stat s : entry.getValue()) {
                                            context.getSource().m_288197_(() -> Component.m_237113_(String.format("%s - %d %d %d", s.name, s.kills, s.deaths, s.captureScore)), false);
                                        }
                                    }

                                    // Returns 1 even when there are no stats, after printing only
                                    // the header.
                                    return 1;
                                }))
                        .then(Commands.m_82127_("point")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                                        .then(Commands.m_82129_("time", IntegerArgumentType.integer(1))
                                                                .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                                                                        .executes(context -> {
                                                                            // Argument types bound the values: radius at least
                                                                            // 1.0, time at least 1, points at least 0; name is a
                                                                            // quoted or single-word string.
                                                                            String name = StringArgumentType.getString(context, "name");
                                                                            double radius = DoubleArgumentType.getDouble(context, "radius");
                                                                            int time = IntegerArgumentType.getInteger(context, "time");
                                                                            int points = IntegerArgumentType.getInteger(context, "points");
                                                                            BlockPos pos = BlockPos.m_274446_(context.getSource().m_81371_());
                                                                            CapturePointManager mgr = CapturePointManager.get(context.getSource().m_81372_());
                                                                            // Names are unique keys: a duplicate is refused with
                                                                            // an error and result 0 instead of replacing the
                                                                            // existing point with its owner and progress.
                                                                            if (mgr.points.containsKey(name)) {
                                                                                context.getSource().m_81352_(Component.m_237113_("Point '" + name + "' already exists!")); return 0;
                                                                            }
                                                                            // A new point starts neutral with no progress; with
                                                                            // captureTime 200 and one player on it, it is
                                                                            // captured on the 200th update call.
                                                                            mgr.points.put(name, new CapturePoint(name, pos, radius, time, points));
                                                                            mgr.m_77762_();
                                                                            // Clients learn of the new point from this packet
                                                                            // without waiting for the next sync round.
                                                                            NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(mgr.points.values()), mgr.teamScores, mgr.winScore));
                                                                            context.getSource().m_288197_(() -> Component.m_237113_("Point '" + name + "' added"), true);
                                                                            return 1;
                                                                        }))))))
                                .then(Commands.m_82127_("delete")
                                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                                .executes(context -> {
                                                    String name = StringArgumentType.getString(context, "name");
                                                    CapturePointManager mgr = CapturePointManager.get(context.getSource().m_81372_());
                                                    // Deleting drops the point with its owner and
                                                    // progress; scores it already earned stay in
                                                    // teamScores.
                                                    if (mgr.points.remove(name) != null) {
                                                        mgr.m_77762_();
                                                        NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(mgr.points.values()), mgr.teamScores, mgr.winScore));
                                                        context.getSource().m_288197_(() -> Component.m_237113_("Point '" + name + "' deleted"), true);
                                                    }
                                                    // An unknown name still returns 1 and prints
                                                    // nothing.
                                                    return 1;
                                                })))
                                .then(Commands.m_82127_("check")
                                        .executes(context -> {
                                            CapturePointManager mgr = CapturePointManager.get(context.getSource().m_81372_());
                                            // Prints one line per point with its name, the value
                                            // of pos.m_123344_() and its owner; nothing prints
                                            // when there are no points.
                                            for(CapturePoint p : mgr.points.values()) context.getSource().m_288197_(() -> Component.m_237113_(p.name + " > " + p.pos.m_123344_() + " > " + p.owner), false);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("sound")
                                .then(Commands.m_82127_("volume")
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                                                .executes(context -> {
                                                    // Only a player source has a stats entry to change;
                                                    // console and other non-player sources get result 0
                                                    // and no message.
                                                    if (context.getSource().m_81373_() instanceof ServerPlayer player) {
                                                        int vol = IntegerArgumentType.getInteger(context, "value");
                                                        PlayerStats ps = PlayerStats.get(context.getSource().m_81372_());
                                                        PlayerStats.Stat s = ps.getOrCreate(player.m_20148_(), player.m_36316_().getName());
                                                        // Stored per player in PlayerStats, not in the
                                                        // config, and read by the capture and victory sounds
                                                        // as soundVolume / 5 + 1 plays: 0 plays once, 100
                                                        // plays 21 times.
                                                        s.soundVolume = vol;
                                                        ps.m_77762_();
                                                        context.getSource().m_288197_(() -> Component.m_237113_("Your sound volume set to " + vol), false);
                                                        return 1;
                                                    }
                                                    return 0;
                                                }))))
                        .then(Commands.m_82127_("reset")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> {
                                    // Performs the same reset checkVictory performs after a win,
                                    // without its announcement or commands; player stats are not
                                    // re-sent here, only points and scores.
                                    CapturePointManager mgr = CapturePointManager.get(context.getSource().m_81372_());
                                    mgr.teamScores.clear();
                                    PlayerStats.get(context.getSource().m_81372_()).reset();
                                    for(CapturePoint p : mgr.points.values()) { p.owner = "neutral"; p.capturingTeam = "none"; p.progress = 0; }
                                    mgr.m_77762_();
                                    NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(mgr.points.values()), mgr.teamScores, mgr.winScore));
                                    context.getSource().m_288197_(() -> Component.m_237113_("Reset complete"), true);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("score")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(context -> {
                                                    // winScore must be at least 1. A value at or below a
                                                    // team's current score is not acted on until that
                                                    // team next scores, because checkVictory runs only
                                                    // then.
                                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                                    CapturePointManager mgr = CapturePointManager.get(context.getSource().m_81372_());
                                                    // m_7176_ writes it with the manager, so it
                                                    // persists; load uses 1000 only when the key is
                                                    // absent.
                                                    mgr.winScore = amount;
                                                    mgr.m_77762_();
                                                    // Sends the new winScore with points and scores; the
                                                    // command gives the caller no feedback message.
                                                    NetworkHandler.sendToAll(new S2CSyncPointsPacket(new ArrayList<>(mgr.points.values()), mgr.teamScores, mgr.winScore));
                                                    return 1;
                                                })))));
    }
}
