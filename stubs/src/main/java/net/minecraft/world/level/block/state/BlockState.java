// Stand-in for the host (Minecraft): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<String, Object> values;

    public BlockState(Block block, Map<String, Object> values) {
        this.block = block;
        this.values = values;
    }

    public <T> BlockState m_61124_(Property<T> property, T value) {
        if (!values.containsKey(property.name())) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " on " + block);
        }
        // Each call builds a fresh state, while Minecraft returns a shared canonical state, so ==
        // matches there but not here.
        Map<String, Object> next = new TreeMap<>(values);
        next.put(property.name(), value);
        return new BlockState(block, next);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
