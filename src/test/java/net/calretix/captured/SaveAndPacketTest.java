/*
 * Round-trips the mod's saved data and packets without a host. CapturePointManager and PlayerStats
 * are written into a CompoundTag by m_7176_ and rebuilt by load. Each packet is written to bytes,
 * rebuilt from those bytes and written again.
 */
package net.calretix.captured;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class SaveAndPacketTest {
    @Test
    void savedDataKeepsEveryField() {
        CapturePointManager manager = new CapturePointManager();
        // Extreme coordinates and a fractional radius check that position and radius survive
        // without loss.
        CapturePoint point = new CapturePoint("A", new BlockPos(-29999999, -64, 29999999), 4.5, 20, 3);
        point.owner = "red";
        point.capturingTeam = "blue";
        point.progress = 7;
        manager.points.put("A", point);
        manager.teamScores.put("red", 42);
        manager.winScore = 77;
        CapturePointManager loaded = CapturePointManager.load(manager.m_7176_(new CompoundTag()));
        CapturePoint p = loaded.points.get("A");
        assertEquals(List.of("A", point.pos, 4.5, 20, 3, "red", "blue", 7),
                List.of(p.name, p.pos, p.radius, p.captureTime, p.pointsPerTick, p.owner, p.capturingTeam, p.progress));
        assertEquals(Map.of("red", 42), loaded.teamScores);
        assertEquals(77, loaded.winScore);

        PlayerStats stats = new PlayerStats();
        UUID id = UUID.randomUUID();
        PlayerStats.Stat stat = stats.getOrCreate(id, "Alice");
        stat.kills = 1;
        stat.deaths = 2;
        stat.captureScore = 3;
        stat.team = "red";
        stat.soundVolume = 10;
        PlayerStats.Stat s = PlayerStats.load(stats.m_7176_(new CompoundTag())).stats.get(id);
        assertEquals(List.of("Alice", 1, 2, 3, "red", 10), List.of(s.name, s.kills, s.deaths, s.captureScore, s.team, s.soundVolume));

        // An empty tag gives the defaults: a win score of 1000 and a sound volume of 50.
        assertEquals(1000, CapturePointManager.load(new CompoundTag()).winScore);
        assertEquals(50, PlayerStats.Stat.load(new CompoundTag()).soundVolume);
    }

    @Test
    void packetsReadBackWhatTheyWrite() throws Exception {
        CapturePoint point = new CapturePoint("A", new BlockPos(-5, -60, 7), 5.0, 100, 5);
        // The Cyrillic team name checks multi-byte UTF-8 strings.
        for (Object packet : List.of(
                new S2CSyncPointsPacket(List.of(point), Map.of("red", 5), 1000),
                new S2CPointCapturedPacket(new BlockPos(-1, 2, -3), "синие"),
                new S2CVictoryPacket("red", 1000),
                new S2CSyncStatsPacket(Map.of(UUID.randomUUID(), new S2CSyncStatsPacket.PlayerStatData("Alice", 1, 2, 3, "red"))))) {
            byte[] written = bytes(packet);
            // Each packet class needs a public constructor that takes a FriendlyByteBuf. Comparing
            // the rewritten bytes checks the round trip without needing equals on packets.
            Object read = packet.getClass().getConstructor(FriendlyByteBuf.class).newInstance(new FriendlyByteBuf(Unpooled.wrappedBuffer(written)));
            assertArrayEquals(written, bytes(read), packet.getClass().getSimpleName());
        }
    }

    /**
     * Calls toBytes by reflection, because the list holds the packets as Object.
     */
    private static byte[] bytes(Object packet) throws Exception {
        ByteBuf buf = Unpooled.buffer();
        packet.getClass().getMethod("toBytes", FriendlyByteBuf.class).invoke(packet, new FriendlyByteBuf(buf));
        return ByteBufUtil.getBytes(buf);
    }
}
