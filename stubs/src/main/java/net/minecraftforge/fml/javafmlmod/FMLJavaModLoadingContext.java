// Stand-in for the host (Forge): the mod being constructed and its own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final EventBus modBus;

    private FMLJavaModLoadingContext(EventBus modBus) {
        this.modBus = modBus;
    }

    /** The host sets the context before it constructs a mod. */
    public static void begin(EventBus modBus) {
        current = new FMLJavaModLoadingContext(modBus);
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public EventBus getModEventBus() {
        return modBus;
    }
}
