// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = new ResourceKey<>(new ResourceLocation("minecraft", "combat"));

    private CreativeModeTabs() {
    }
}
