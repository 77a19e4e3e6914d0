// Stand-in for the host (Minecraft): the main-thread work queue that server and client share.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class BlockableEventLoop {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Work handed over by packet handlers; it runs in this side's packet step. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
