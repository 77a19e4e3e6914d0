// Stand-in for the host (Minecraft): anything that stands for an item.
package net.minecraft.world.level;

public interface ItemLike {
}
