// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Only tallies particles; Minecraft sends them to players and returns how many got them.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        particles += count;
        return count;
    }
}
