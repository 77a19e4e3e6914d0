// Stand-in for the host (Minecraft): a creative inventory tab.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
