// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String path) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", path));
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
