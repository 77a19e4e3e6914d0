// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
