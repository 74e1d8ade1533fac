// Stand-in for Bukkit 1.8's org.bukkit.event.block.BlockEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Not an Event subclass, unlike Bukkit.
 */
public class BlockEvent {
	private final Block block;

	public BlockEvent(Block block) { this.block = block; }
	public Block getBlock() { return block; }
}
