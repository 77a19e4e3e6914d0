// Stand-in for the host (Minecraft): a registry key such as a creative tab's.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
