// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82546_(Vec3 o) {
        return new Vec3(f_82479_ - o.f_82479_, f_82480_ - o.f_82480_, f_82481_ - o.f_82481_);
    }

    public Vec3 m_82549_(Vec3 o) {
        return new Vec3(f_82479_ + o.f_82479_, f_82480_ + o.f_82480_, f_82481_ + o.f_82481_);
    }

    public Vec3 m_82490_(double s) {
        return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s);
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82556_());
        return length < 1.0E-4 ? ZERO : new Vec3(f_82479_ / length, f_82480_ / length, f_82481_ / length);
    }

    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    public double m_82557_(Vec3 o) {
        return m_82546_(o).m_82556_();
    }

    @Override
    public String toString() {
        // Prints each part rounded to two decimals, while Minecraft's Vec3 prints the full double
        // values.
        return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_);
    }
}
