// Stand-in for Bukkit 1.8's org.bukkit.event.block.BlockPistonExtendEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPistonExtendEvent extends BlockEvent {
	public BlockPistonExtendEvent(Block block) { super(block); }
}
