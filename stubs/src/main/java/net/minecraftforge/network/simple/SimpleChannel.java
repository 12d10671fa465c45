// Stand-in for Forge's SimpleChannel: encodes each message after its id; the local client decodes it and calls its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        ids.put(type, id);
        messages.put(id, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public void sendTo(Object message, Connection connection, NetworkDirection direction) {
        // Unlike Forge, which sends over the network, this stub drops messages to a remote
        // connection, so only the local client receives them.
        if (!connection.local) return;
        int id = ids.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(id);
        ((Message<Object>) messages.get(id)).encoder.accept(message, buf);
        receive(buf);
    }

    public void send(PacketDistributor target, Object message) {
        for (ServerPlayer player : MinecraftServer.current.m_6846_().m_11314_()) {
            sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buf) {
        Message<Object> message = (Message<Object>) messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on the sender's thread, where Forge calls it on the network
        // thread.
        message.handler.accept(message.decoder.apply(buf), () -> context);
    }
}
