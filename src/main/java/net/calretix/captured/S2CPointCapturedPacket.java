/*
 * Carries a captured point's block position and team from server to client and, on arrival, plays
 * the capture fountain at that position.
 */
package net.calretix.captured;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CPointCapturedPacket {
    private final BlockPos pos;
    private final String team;

    public S2CPointCapturedPacket(BlockPos pos, String team) {
        this.pos = pos;
        this.team = team;
    }

    public S2CPointCapturedPacket(FriendlyByteBuf buf) {
        // Fields are read in the order toBytes writes them: position, then team string.
        this.pos = buf.m_130135_();
        this.team = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130070_(team);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // enqueueWork runs the effect on the client's main thread rather than the network thread.
        context.enqueueWork(() -> {
            // Вызываем эффект фонтана на клиенте
            ClientEvents.spawnCaptureFountain(pos, team);
        });
        context.setPacketHandled(true);
        return true;
    }
}
