/*
 * Sends a winner name and a score to the client. toBytes writes the winner, then the score, and
 * the buffer constructor reads them in that order. handle queues ClientData.setVictory with both
 * values.
 */
package net.calretix.captured;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CVictoryPacket {
    private final String winner;
    private final int score;

    public S2CVictoryPacket(String winner, int score) {
        this.winner = winner;
        this.score = score;
    }

    public S2CVictoryPacket(FriendlyByteBuf buf) {
        this.winner = buf.m_130277_();
        this.score = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(winner);
        buf.writeInt(score);
    }

    /**
     * The packet is marked handled immediately, while the victory update runs later when the
     * queued work executes.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ClientData.setVictory(winner, score);
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
