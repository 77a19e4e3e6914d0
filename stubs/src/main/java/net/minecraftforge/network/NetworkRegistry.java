// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    /** Both sides of the integrated game run this version, so each side must accept it. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        String v = version.get();
        if (!clientAccepts.test(v) || !serverAccepts.test(v)) {
            throw new IllegalStateException("Channel " + name + " refuses version " + v);
        }
        return new SimpleChannel(name);
    }
}
