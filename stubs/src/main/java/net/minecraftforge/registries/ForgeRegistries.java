// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();

    private ForgeRegistries() {
    }
}
