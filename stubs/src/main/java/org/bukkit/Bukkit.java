// Stand-in for Bukkit 1.8's org.bukkit.Bukkit: static access to the one current server.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	/**
	 * Only the first world; Bukkit lists every loaded world.
	 */
	public static List<World> getWorlds() { return Collections.singletonList(server.world); }
	public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
	public static BukkitScheduler getScheduler() { return server.scheduler; }
}
