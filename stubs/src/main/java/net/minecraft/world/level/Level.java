// Stand-in for the host (Minecraft): a level holds its entities; sounds and particles are counted.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final List<Entity> entities = new ArrayList<>();
    public int sounds;
    public int particles;

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Only living entities are kept here, while Minecraft's version filters out only
        // spectators.
        return m_6443_(type, box, entity -> entity.m_6084_());
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds++;
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles++;
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean delay) {
        sounds++;
    }

    /**
     * Adding always succeeds here, while Minecraft can refuse and posts EntityJoinLevelEvent
     * first.
     */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }
}
