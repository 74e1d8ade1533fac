// Stand-in for Bukkit 1.8's org.bukkit.event.player.PlayerInteractEvent: a right-click on a block face.
package org.bukkit.event.player;

import org.bukkit.block.*;
import org.bukkit.entity.Player;

public class PlayerInteractEvent {
	private final Player player;
	private final Block clickedBlock;
	private final BlockFace blockFace;
	private boolean cancelled;

	/**
	 * Carries no action or item; Bukkit's event also holds both.
	 */
	public PlayerInteractEvent(Player player, Block clickedBlock, BlockFace blockFace) { this.player = player; this.clickedBlock = clickedBlock; this.blockFace = blockFace; }
	public Player getPlayer() { return player; }
	public Block getClickedBlock() { return clickedBlock; }
	public BlockFace getBlockFace() { return blockFace; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
