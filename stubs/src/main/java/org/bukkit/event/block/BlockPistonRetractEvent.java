// Stand-in for Bukkit 1.8's org.bukkit.event.block.BlockPistonRetractEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPistonRetractEvent extends BlockEvent {
	public BlockPistonRetractEvent(Block block) { super(block); }
}
