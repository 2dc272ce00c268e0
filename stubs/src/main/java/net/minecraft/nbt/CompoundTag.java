// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named map of values (numbers, strings, nested tags). Missing or mistyped values read as 0/false. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putInt. */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** getInt. */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** putBoolean: kept as a byte 1/0. */
    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    /** getBoolean. */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    /** remove. */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** A deep copy. */
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }
}
