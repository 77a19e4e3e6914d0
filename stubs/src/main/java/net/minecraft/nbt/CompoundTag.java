// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        // Only booleans read true here; Minecraft stores booleans as bytes, so nonzero numbers do
        // too.
        return values.get(key) instanceof Boolean b && b;
    }

    public double m_128459_(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0D;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public CompoundTag m_128391_(CompoundTag other) {
        values.putAll(other.values);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
