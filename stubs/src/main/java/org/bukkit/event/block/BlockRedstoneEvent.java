// Stand-in for Bukkit 1.8's org.bukkit.event.block.BlockRedstoneEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
	public BlockRedstoneEvent(Block block) { super(block); }
}
