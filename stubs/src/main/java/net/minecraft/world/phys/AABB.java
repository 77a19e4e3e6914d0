// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB m_82369_(Vec3 v) {
        return new AABB(minX + Math.min(0, v.f_82479_), minY + Math.min(0, v.f_82480_), minZ + Math.min(0, v.f_82481_),
                maxX + Math.max(0, v.f_82479_), maxY + Math.max(0, v.f_82480_), maxZ + Math.max(0, v.f_82481_));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean m_82390_(Vec3 p) {
        return p.f_82479_ >= minX && p.f_82479_ < maxX && p.f_82480_ >= minY && p.f_82480_ < maxY
                && p.f_82481_ >= minZ && p.f_82481_ < maxZ;
    }

    /** The first point where the segment from..to enters this box, or empty when it misses or starts inside. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double enter = 0.0, exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-7) {
                if (start[axis] < lo[axis] || start[axis] > hi[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (lo[axis] - start[axis]) / delta[axis];
            double t2 = (hi[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit || enter <= 0.0) {
            return Optional.empty();
        }
        return Optional.of(from.m_82549_(new Vec3(delta[0], delta[1], delta[2]).m_82490_(enter)));
    }
}
