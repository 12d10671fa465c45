/*
 * Keeps per-player kill, death, capture-score, team and volume records as saved world data, keyed
 * by player UUID. get reaches the storage through the level's server, load rebuilds the map from a
 * "Stats" list, and m_7176_ writes it back; each entry stores its UUID beside the fields written
 * by Stat.save.
 */
package net.calretix.captured;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerStats extends SavedData {
    private static final String DATA_NAME = "captured_player_stats";

    public static class Stat {
        public String name;
        public int kills = 0;
        public int deaths = 0;
        public int captureScore = 0;
        public String team = "none";
        public int soundVolume = CapturedConfig.SOUND_VOLUME.get();

        public Stat(String name) { this.name = name; }

        /**
         * Key names here must match those read in Stat.load.
         */
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", name);
            tag.m_128405_("Kills", kills);
            tag.m_128405_("Deaths", deaths);
            tag.m_128405_("Score", captureScore);
            tag.m_128359_("Team", team);
            tag.m_128405_("Volume", soundVolume);
            return tag;
        }

        /**
         * Only Volume has an explicit fallback, the configured soundVolume, which matches the field
         * default. The other fields take whatever the tag getters return for absent keys.
         */
        public static Stat load(CompoundTag tag) {
            Stat s = new Stat(tag.m_128461_("Name"));
            s.kills = tag.m_128451_("Kills");
            s.deaths = tag.m_128451_("Deaths");
            s.captureScore = tag.m_128451_("Score");
            s.team = tag.m_128461_("Team");
            s.soundVolume = tag.m_128441_("Volume") ? tag.m_128451_("Volume") : CapturedConfig.SOUND_VOLUME.get();
            return s;
        }
    }

    public Map<UUID, Stat> stats = new HashMap<>();

    public static PlayerStats get(ServerLevel level) {
        // The passed level only leads to its server, so any level of the same server reaches the
        // same stored data; load is used when saved data exists and the no-argument constructor
        // otherwise.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(PlayerStats::load, PlayerStats::new, DATA_NAME);
    }

    public static PlayerStats load(CompoundTag tag) {
        PlayerStats ps = new PlayerStats();
        // Type 10 selects the compound entries of the "Stats" list.
        ListTag list = tag.m_128437_("Stats", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag sTag = list.m_128728_(i);
            ps.stats.put(sTag.m_128342_("UUID"), Stat.load(sTag));
        }
        return ps;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Stat> entry : stats.entrySet()) {
            CompoundTag sTag = entry.getValue().save();
            sTag.m_128362_("UUID", entry.getKey());
            list.add(sTag);
        }
        tag.m_128365_("Stats", list);
        return tag;
    }

    public Stat getOrCreate(UUID uuid, String name) {
        // The name is refreshed on every call, so an existing record follows the player's latest
        // name.
        Stat s = stats.computeIfAbsent(uuid, k -> new Stat(name));
        s.name = name;
        return s;
    }

    /**
     * After clearing, m_77762_ is called so the empty state is written out.
     */
    public void reset() { stats.clear(); m_77762_(); }
}
