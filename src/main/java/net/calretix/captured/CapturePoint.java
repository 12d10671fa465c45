/*
 * Holds one capture point's fixed settings (name, centre, radius, capture time, points per scoring
 * round) and its live state, and converts it to and from a CompoundTag under fixed keys. save and
 * load must use the same key names; load passes the five settings to the constructor, then
 * restores owner, capturingTeam and progress.
 */
package net.calretix.captured;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class CapturePoint {
    public String name;
    public BlockPos pos;
    public double radius;
    public int captureTime;
    public int pointsPerTick;
    /**
     * New points start unowned ("neutral"), with no capturing team ("none") and zero progress, the
     * same values the reset paths restore.
     */
    public String owner = "neutral";
    public String capturingTeam = "none";
    public int progress = 0;

    public CapturePoint(String name, BlockPos pos, double radius, int captureTime, int pointsPerTick) {
        this.name = name;
        this.pos = pos;
        this.radius = radius;
        this.captureTime = captureTime;
        this.pointsPerTick = pointsPerTick;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128356_("Pos", pos.m_121878_());
        tag.m_128347_("Radius", radius);
        tag.m_128405_("CaptureTime", captureTime);
        tag.m_128405_("PointsPerTick", pointsPerTick);
        tag.m_128359_("Owner", owner);
        tag.m_128359_("CapturingTeam", capturingTeam);
        tag.m_128405_("Progress", progress);
        return tag;
    }

    public static CapturePoint load(CompoundTag tag) {
        CapturePoint p = new CapturePoint(
                tag.m_128461_("Name"),
                BlockPos.m_122022_(tag.m_128454_("Pos")),
                tag.m_128459_("Radius"),
                tag.m_128451_("CaptureTime"),
                tag.m_128451_("PointsPerTick")
        );
        p.owner = tag.m_128461_("Owner");
        p.capturingTeam = tag.m_128461_("CapturingTeam");
        p.progress = tag.m_128451_("Progress");
        return p;
    }
}
