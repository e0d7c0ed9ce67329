// Stand-in for the game's immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);
    public final double f_82479_;
    public final double y;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.y = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82541_() {
        double length = length();
        // Multiplies by 1/length where the game's Vec3 divides by length, so last bits may differ.
        return length < 1.0E-4 ? f_82478_ : m_82490_(1.0 / length);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, y * factor, f_82481_ * factor);
    }

    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(f_82479_ - other.f_82479_, y - other.y, f_82481_ - other.f_82481_);
    }

    public double m_82526_(Vec3 other) {
        return f_82479_ * other.f_82479_ + y * other.y + f_82481_ * other.f_82481_;
    }

    public double length() {
        return Math.sqrt(m_82526_(this));
    }
}
