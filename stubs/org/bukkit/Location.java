// Stand-in for Bukkit's Location: the coordinates that CommandOutput.formatLocation reads.
package org.bukkit;

/**
 * There is no constructor or setter, so every coordinate is always 0, unlike Bukkit's Location.
 */
public class Location {
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
