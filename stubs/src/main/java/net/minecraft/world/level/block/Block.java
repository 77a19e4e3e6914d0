// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, Property<?>... properties) {
        this.name = name;
        Map<String, Object> values = new TreeMap<>();
        for (Property<?> property : properties) {
            values.put(property.name(), property.defaultValue());
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /**
     * This gives the bare name, while Minecraft's Block.toString wraps the registry key as
     * Block{...}.
     */
    @Override
    public String toString() {
        return name;
    }
}
