/*
 * Carries a server snapshot of capture points, team scores and the win score to the client. The
 * list constructor copies each CapturePoint into a PointData. toBytes writes a point count, each
 * point, a score-entry count, each team with its score, and then the win score. The buffer
 * constructor reads them back in exactly that order. handle passes the decoded values to
 * ClientData.updateData through the context's work queue.
 */
package net.calretix.captured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncPointsPacket {
    /**
     * Field-by-field copies taken at construction, so reassigning a CapturePoint's fields
     * afterwards does not change what this packet sends.
     */
    private final List<PointData> points;
    /**
     * Stored by reference on the sending side, not copied, so a change to the caller's map before
     * encoding is what gets written.
     */
    private final Map<String, Integer> scores;
    private final int winScore;

    public static class PointData {
        public String name;
        public BlockPos pos;
        public double radius;
        public int captureTime;
        public String owner;
        public String capturingTeam;
        public int progress;

        public PointData(CapturePoint p) {
            this.name = p.name;
            this.pos = p.pos;
            this.radius = p.radius;
            this.captureTime = p.captureTime;
            this.owner = p.owner;
            this.capturingTeam = p.capturingTeam;
            this.progress = p.progress;
        }

        /**
         * Reads fields in the same order write emits them; changing one side without the other
         * shifts every later field in the stream.
         */
        public PointData(FriendlyByteBuf buf) {
            this.name = buf.m_130277_();
            this.pos = buf.m_130135_();
            this.radius = buf.readDouble();
            this.captureTime = buf.readInt();
            this.owner = buf.m_130277_();
            this.capturingTeam = buf.m_130277_();
            this.progress = buf.readInt();
        }

        public void write(FriendlyByteBuf buf) {
            buf.m_130070_(name);
            buf.m_130064_(pos);
            buf.writeDouble(radius);
            buf.writeInt(captureTime);
            buf.m_130070_(owner);
            buf.m_130070_(capturingTeam);
            buf.writeInt(progress);
        }
    }

    public S2CSyncPointsPacket(List<CapturePoint> points, Map<String, Integer> scores, int winScore) {
        this.points = new ArrayList<>();
        for (CapturePoint p : points) {
            this.points.add(new PointData(p));
        }
        this.scores = scores;
        this.winScore = winScore;
    }

    public S2CSyncPointsPacket(FriendlyByteBuf buf) {
        // The count prefix sizes the list; a count of zero gives an empty list and moves straight
        // on to the score count.
        int size = buf.readInt();
        this.points = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            this.points.add(new PointData(buf));
        }
        int scoreSize = buf.readInt();
        this.scores = new HashMap<>();
        for (int i = 0; i < scoreSize; i++) {
            String team = buf.m_130277_();
            int score = buf.readInt();
            this.scores.put(team, score);
        }
        // Read last because toBytes writes it after the score entries.
        this.winScore = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(points.size());
        for (PointData p : points) {
            p.write(buf);
        }
        buf.writeInt(scores.size());
        for (Map.Entry<String, Integer> entry : scores.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.writeInt(entry.getValue());
        }
        buf.writeInt(winScore);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The ClientData update is deferred through enqueueWork rather than run inside this
        // callback; the packet is marked handled at once.
        ctx.enqueueWork(() -> {
            ClientData.updateData(points, scores, winScore);
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
