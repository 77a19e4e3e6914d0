// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ResourceLocation id;
    T value;

    ResourceLocation id() {
        return id;
    }

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }
}
