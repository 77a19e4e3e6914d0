// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    public static final Property<SlabType> f_56353_ = new Property<>("type", SlabType.BOTTOM);

    public SlabBlock(String name) {
        super(name, f_56353_);
    }
}
