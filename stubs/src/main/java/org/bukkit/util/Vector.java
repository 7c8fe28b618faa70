// Stand-in for Bukkit's org.bukkit.util.Vector.
package org.bukkit.util;

public class Vector {
    protected double x, y, z;

    public Vector(int x, int y, int z) {
        this((double) x, y, z);
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public boolean equals(Object o) {
        // The exact class and the exact coordinates must match; Bukkit's equals accepts any Vector
        // within a small epsilon.
        return o != null && o.getClass() == getClass() && ((Vector) o).x == x && ((Vector) o).y == y && ((Vector) o).z == z;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x + 31 * y + 961 * z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
