// Stand-in for Bukkit 1.8's org.bukkit.event.world.ChunkLoadEvent.
package org.bukkit.event.world;

public class ChunkLoadEvent {
}
