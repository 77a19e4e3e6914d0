// Stand-in for the host (Forge): a registry of named entries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(ResourceLocation key, V value) {
        if (entries.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The host empties the registries before it loads the mods again. */
    public void clear() {
        entries.clear();
    }
}
