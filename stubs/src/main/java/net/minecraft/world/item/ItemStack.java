// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final ItemLike item;

    public ItemStack(ItemLike item) {
        this.item = item;
    }

    public ItemLike getItem() {
        return item;
    }
}
