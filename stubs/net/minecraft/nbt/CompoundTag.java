// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Only type 10 is checked against the stored value; any other type passes whenever the key
     * exists, while Minecraft compares the tag's type id.
     */
    public boolean m_128425_(String key, int type) { return type == 10 ? values.get(key) instanceof CompoundTag : values.containsKey(key); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }

    public int m_128451_(String key) { return values.get(key) instanceof Number number ? number.intValue() : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Number number ? number.longValue() : 0L; }

    public String m_128461_(String key) { return values.get(key) instanceof String text ? text : ""; }

    public Tag m_128365_(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && values.equals(tag.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
