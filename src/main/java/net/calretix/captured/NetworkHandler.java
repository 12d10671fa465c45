/*
 * Defines the mod's single network channel and the four server-to-client packets sent on it, with
 * helpers to send to one player or to every player.
 */
package net.calretix.captured;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides must report protocol "1"; any other version string fails the two equals checks.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("captured", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Discriminators follow registration order, 0 to 3, so both sides must register the same
        // packets in the same order; each packet writes with toBytes and reads with its buffer
        // constructor.
        int id = 0;
        INSTANCE.registerMessage(id++, S2CSyncPointsPacket.class, S2CSyncPointsPacket::toBytes, S2CSyncPointsPacket::new, S2CSyncPointsPacket::handle);
        INSTANCE.registerMessage(id++, S2CPointCapturedPacket.class, S2CPointCapturedPacket::toBytes, S2CPointCapturedPacket::new, S2CPointCapturedPacket::handle);
        INSTANCE.registerMessage(id++, S2CVictoryPacket.class, S2CVictoryPacket::toBytes, S2CVictoryPacket::new, S2CVictoryPacket::handle);
        INSTANCE.registerMessage(id++, S2CSyncStatsPacket.class, S2CSyncStatsPacket::toBytes, S2CSyncStatsPacket::new, S2CSyncStatsPacket::handle);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.sendTo(msg, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToAll(Object msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }
}
