// Stand-in for Bukkit 1.8's org.bukkit.Location.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Lacks Bukkit's equals and hashCode, so equal coordinates compare unequal.
 */
public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public Location subtract(double x, double y, double z) { this.x -= x; this.y -= y; this.z -= z; return this; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Block getBlock() { return new Block(world, getBlockX(), getBlockY(), getBlockZ()); }
}
