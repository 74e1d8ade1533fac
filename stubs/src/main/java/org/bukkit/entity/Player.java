// Stand-in for Bukkit 1.8's org.bukkit.entity.Player: block changes are printed as "NAME sees MATERIAL at X Y Z".
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender {
	public World world;
	private final Collection<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	public double x, y, z;
	public int heldSlot;

	public Player(String name, World world, Collection<String> permissions) { super(name); this.world = world; this.permissions = permissions; }
	/**
	 * Only the names listed at join count; Bukkit also applies permission defaults and operator
	 * status.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public Location getLocation() { return new Location(world, x, y, z); }
	public World getWorld() { return world; }
	public PlayerInventory getInventory() { return inventory; }

	public void sendBlockChange(Location loc, Material material, byte data) {
		Bukkit.getServer().print(name + " sees " + material + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(heldSlot);
		return held == null ? new ItemStack(Material.AIR, 1) : held;
	}
}
