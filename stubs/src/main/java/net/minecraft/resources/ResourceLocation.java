// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
