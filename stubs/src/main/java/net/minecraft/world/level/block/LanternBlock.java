// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LanternBlock extends Block {
    public static final Property<Boolean> f_153459_ = new Property<>("hanging", false);

    public LanternBlock(String name) {
        super(name, f_153459_);
    }
}
