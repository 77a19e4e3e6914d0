// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class RedstoneLampBlock extends Block {
    public static final Property<Boolean> f_55654_ = new Property<>("lit", false);

    public RedstoneLampBlock(String name) {
        super(name, f_55654_);
    }
}
