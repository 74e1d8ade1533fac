// Stand-in for Bukkit 1.8's org.bukkit.event.world.WorldLoadEvent.
package org.bukkit.event.world;

import org.bukkit.World;

/**
 * Unlike Bukkit's, which extends WorldEvent, this stub extends nothing.
 */
public class WorldLoadEvent {
	private final World world;

	public WorldLoadEvent(World world) { this.world = world; }
	public World getWorld() { return world; }
}
