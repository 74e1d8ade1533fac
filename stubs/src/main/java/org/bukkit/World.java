// Stand-in for Bukkit 1.8's org.bukkit.World.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) { this.name = name; }
	public String getName() { return name; }
}
