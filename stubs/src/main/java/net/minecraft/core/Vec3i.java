// Stand-in for Minecraft 1.20.1's Vec3i: only the members this mod calls.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i f_121853_ = new Vec3i(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public double m_203193_(Position pos) {
        double dx = m_123341_() + 0.5D - pos.m_7096_();
        double dy = m_123342_() + 0.5D - pos.m_7098_();
        double dz = m_123343_() + 0.5D - pos.m_7094_();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public int compareTo(Vec3i other) {
        int dy = Integer.compare(m_123342_(), other.m_123342_());
        int dz = Integer.compare(m_123343_(), other.m_123343_());
        return dy != 0 ? dy : dz != 0 ? dz : Integer.compare(m_123341_(), other.m_123341_());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.m_123341_() == m_123341_() && v.m_123342_() == m_123342_() && v.m_123343_() == m_123343_();
    }

    @Override
    public int hashCode() {
        return (m_123342_() + m_123343_() * 31) * 31 + m_123341_();
    }

    @Override
    public String toString() {
        // Prints a bare [x, y, z], where the game labels each axis by name.
        return "[" + m_123341_() + ", " + m_123342_() + ", " + m_123343_() + "]";
    }
}
