// Stand-in for the host (Forge): in the integrated game every target is the one client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<? extends T> target) {
        return new PacketTarget(target.get());
    }

    public record PacketTarget(Object target) {
    }
}
