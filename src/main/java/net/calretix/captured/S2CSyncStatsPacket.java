/*
 * Sends per-player statistics keyed by UUID from server to client. toBytes writes an entry count,
 * then for each entry its UUID followed by name, kills, deaths, score and team. The buffer
 * constructor reads the same sequence back into a HashMap. handle passes the map to
 * ClientData.updateStats through the context's work queue.
 */
package net.calretix.captured;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncStatsPacket {
    /**
     * Held by reference from the map constructor; when decoding, a repeated UUID overwrites the
     * earlier entry, so the map holds one record per distinct UUID.
     */
    private final Map<UUID, PlayerStatData> stats;

    public static class PlayerStatData {
        public String name;
        public int kills;
        public int deaths;
        public int score;
        public String team;

        public PlayerStatData(String name, int kills, int deaths, int score, String team) {
            this.name = name;
            this.kills = kills;
            this.deaths = deaths;
            this.score = score;
            this.team = team;
        }

        /**
         * Field order must match write exactly, or the following record's UUID is misread.
         */
        public PlayerStatData(FriendlyByteBuf buf) {
            this.name = buf.m_130277_();
            this.kills = buf.readInt();
            this.deaths = buf.readInt();
            this.score = buf.readInt();
            this.team = buf.m_130277_();
        }

        public void write(FriendlyByteBuf buf) {
            buf.m_130070_(name);
            buf.writeInt(kills);
            buf.writeInt(deaths);
            buf.writeInt(score);
            buf.m_130070_(team);
        }
    }

    public S2CSyncStatsPacket(Map<UUID, PlayerStatData> stats) {
        this.stats = stats;
    }

    public S2CSyncStatsPacket(FriendlyByteBuf buf) {
        int size = buf.readInt();
        this.stats = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Each UUID precedes its record in the stream, so it has to be read before
            // PlayerStatData consumes the remaining fields.
            UUID id = buf.m_130259_();
            this.stats.put(id, new PlayerStatData(buf));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(stats.size());
        for (Map.Entry<UUID, PlayerStatData> entry : stats.entrySet()) {
            buf.m_130077_(entry.getKey());
            entry.getValue().write(buf);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ClientData.updateStats(stats);
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
