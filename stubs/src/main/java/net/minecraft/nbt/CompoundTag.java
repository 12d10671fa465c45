// Stand-in for Minecraft's CompoundTag: typed values by key; an absent key or another type reads as 0, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return get(key, String.class, "");
    }

    public long m_128454_(String key) {
        return get(key, Long.class, 0L);
    }

    public double m_128459_(String key) {
        return get(key, Double.class, 0.0);
    }

    public int m_128451_(String key) {
        return get(key, Integer.class, 0);
    }

    public UUID m_128342_(String key) {
        // An absent key gives null here; Minecraft's getUUID throws instead.
        return get(key, UUID.class, null);
    }

    public CompoundTag m_128469_(String key) {
        return get(key, CompoundTag.class, new CompoundTag());
    }

    /** Only the entries of the given type id. */
    public ListTag m_128437_(String key, int type) {
        ListTag list = new ListTag();
        // Minecraft's getList gives an empty list when the list's element type differs; this stub
        // instead keeps the matching entries.
        for (Tag tag : get(key, ListTag.class, new ListTag())) if (tag.getId() == type) list.add(tag);
        return list;
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    private <T> T get(String key, Class<T> type, T absent) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : absent;
    }
}
