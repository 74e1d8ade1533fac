// Stand-in for Bukkit 1.8's org.bukkit.inventory.PlayerInventory: 36 slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	/**
	 * Full inventory throws; Bukkit returns leftovers.
	 */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks)
			items[Arrays.asList(items).indexOf(null)] = stack;
	}

	public ItemStack getItem(int slot) { return items[slot]; }
}
