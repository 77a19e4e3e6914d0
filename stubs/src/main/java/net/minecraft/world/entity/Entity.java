// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final float width;
    private final float height;
    private final float eyeHeight;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    protected boolean removed;
    public int f_19797_;
    /** Ticks of damage immunity left after a hit. */
    public int f_19802_;

    protected Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** Yaw 0 faces +Z and 90 faces -X; pitch 90 looks straight down. */
    public Vec3 m_20154_() {
        float pitch = xRot * 0.017453292F;
        float yaw = -yRot * 0.017453292F;
        float cosPitch = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cosPitch, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cosPitch);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Pitch is clamped to -90..90 and yaw is kept as given, while Minecraft's setRot takes both
     * modulo 360.
     */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = Mth.m_14036_(xRot, -90.0F, 90.0F);
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20182_().m_82557_(other.m_20182_()));
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_5997_(double dx, double dy, double dz) {
        // Only the motion changes here, while Minecraft's push also marks the entity as having an
        // impulse.
        motion = motion.m_82549_(new Vec3(dx, dy, dz));
    }

    public Vec3 getDeltaMovement() {
        return motion;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        setRot(yRot, xRot);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources m_269291_() {
        return DamageSources.INSTANCE;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** One game tick of this entity. */
    public void tick() {
        // Minecraft raises the tick count in the level's loop before calling tick, not inside it
        // as this stub does.
        f_19797_++;
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }
}
