// Stand-in for the host (Minecraft): the integrated server with one level.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer extends BlockableEventLoop {
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel level = new ServerLevel(this);
    private int tickCount;

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only the one level's entities tick here; Minecraft also ticks connections and players, and
     * autosaves.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        for (Entity entity : List.copyOf(level.entities)) {
            entity.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
