// Stand-in for the host (Minecraft): the integrated server with one level.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel level = new ServerLevel(this);
    private int tickCount;

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Work handed over by packet handlers; it runs in the server's packet step. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        for (Entity entity : List.copyOf(level.entities)) {
            entity.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
