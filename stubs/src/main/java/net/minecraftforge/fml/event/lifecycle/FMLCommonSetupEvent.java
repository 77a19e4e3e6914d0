// Stand-in for the host (Forge): the common setup step on each mod bus.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Runs once every listener of the step has been called. */
    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    public void runWork() {
        work.forEach(Runnable::run);
    }
}
