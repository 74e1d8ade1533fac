// Stand-in for Bukkit 1.8's org.bukkit.block.Block, in a flat world: STONE below y 64, AIR above.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public World getWorld() { return world; }
	public Material getType() { return y < 64 ? Material.STONE : Material.AIR; }
}
