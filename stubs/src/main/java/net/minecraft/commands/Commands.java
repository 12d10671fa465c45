// Stand-in for Minecraft's Commands: the server's dispatcher, with the game's own team, tp, kill and xp commands.
package net.minecraft.commands;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.EventBus;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // The real /team add takes an optional display name as its second argument, not a colour;
        // the real command sets colours through /team modify.
        dispatcher.register(m_82127_("team").requires(source -> source.m_6761_(2))
                .then(m_82127_("add").then(m_82129_("team", string())
                        .executes(context -> addTeam(context, ChatFormatting.RESET))
                        .then(m_82129_("colour", string()).executes(context -> addTeam(context, colour(getString(context, "colour")))))))
                .then(m_82127_("join").then(m_82129_("team", string()).then(m_82129_("player", string()).executes(context -> {
                    PlayerTeam team = context.getSource().m_81372_().m_6188_().m_83489_(getString(context, "team"));
                    if (team == null) throw new CommandSyntaxException("Unknown team '" + getString(context, "team") + "'");
                    ServerPlayer player = player(context, "player");
                    context.getSource().m_81372_().m_6188_().addPlayerToTeam(player.m_36316_().getName(), team);
                    return feedback(context, "Added " + player.m_36316_().getName() + " to team " + team.m_5758_());
                })))));
        ArgumentType<Double> coordinate = DoubleArgumentType.doubleArg(-Double.MAX_VALUE);
        // Minecraft's tp takes entity selectors and relative ~ coordinates and has no level
        // argument; this one takes a player name, absolute coordinates and an optional level name.
        dispatcher.register(m_82127_("tp").requires(source -> source.m_6761_(2))
                .then(m_82129_("player", string()).then(m_82129_("x", coordinate).then(m_82129_("y", coordinate).then(m_82129_("z", coordinate)
                        .executes(context -> teleport(context, "overworld"))
                        .then(m_82129_("level", string()).executes(context -> teleport(context, getString(context, "level")))))))));
        dispatcher.register(m_82127_("kill").requires(source -> source.m_6761_(2))
                .then(m_82129_("player", string()).executes(context -> kill(context, null))
                        .then(m_82129_("killer", string()).executes(context -> kill(context, player(context, "killer"))))));
        dispatcher.register(m_82127_("xp").requires(source -> source.m_6761_(2))
                .then(m_82127_("add").then(m_82129_("player", string()).then(m_82129_("amount", IntegerArgumentType.integer(Integer.MIN_VALUE))
                        .then(m_82127_("points").executes(context -> {
                            ServerPlayer player = player(context, "player");
                            int amount = IntegerArgumentType.getInteger(context, "amount");
                            player.experience += amount;
                            return feedback(context, "Gave " + amount + " experience points to " + player.m_36316_().getName());
                        }))))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line, a leading / optional; a failure goes to the source. */
    public int m_230957_(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    private static ChatFormatting colour(String name) throws CommandSyntaxException {
        try {
            return ChatFormatting.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Unknown colour '" + name + "'");
        }
    }

    private static int addTeam(CommandContext<CommandSourceStack> context, ChatFormatting colour) {
        context.getSource().m_81372_().m_6188_().addPlayerTeam(new PlayerTeam(getString(context, "team"), colour));
        return feedback(context, "Created team " + getString(context, "team"));
    }

    private static int teleport(CommandContext<CommandSourceStack> context, String levelName) throws CommandSyntaxException {
        ServerPlayer player = player(context, "player");
        ServerLevel level = context.getSource().m_81372_().m_7654_().level(levelName);
        if (level == null) throw new CommandSyntaxException("Unknown level '" + levelName + "'");
        Vec3 position = new Vec3(DoubleArgumentType.getDouble(context, "x"), DoubleArgumentType.getDouble(context, "y"), DoubleArgumentType.getDouble(context, "z"));
        player.moveTo(level, position);
        return feedback(context, "Teleported " + player.m_36316_().getName() + " to " + position.x() + ", " + position.y() + ", " + position.z() + " in " + levelName);
    }

    /** The player dies, the killer if any behind it, and stands at the spawn again. */
    private static int kill(CommandContext<CommandSourceStack> context, ServerPlayer killer) throws CommandSyntaxException {
        ServerPlayer victim = player(context, "player");
        // Minecraft's kill damages the entity, and the death event fires from that damage; a
        // killed player then respawns only when its client asks. Here the event is posted
        // directly, and the victim is moved straight back to the spawn.
        EventBus.FORGE.post(new LivingDeathEvent(victim, new DamageSource(killer)));
        victim.moveTo(context.getSource().m_81372_().m_7654_().m_129783_(), MinecraftServer.SPAWN);
        return feedback(context, "Killed " + victim.m_36316_().getName());
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> context, String argument) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81372_().m_7654_().m_6846_().getPlayerByName(getString(context, argument));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    private static int feedback(CommandContext<CommandSourceStack> context, String message) {
        context.getSource().m_288197_(() -> Component.m_237113_(message), true);
        return 1;
    }
}
