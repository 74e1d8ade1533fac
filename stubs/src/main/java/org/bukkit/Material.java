// Stand-in for Bukkit 1.8's org.bukkit.Material, with a handful of its materials.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, GLASS, GOLD_BLOCK, DIAMOND_BLOCK, BLAZE_ROD;

	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name))
				return m;
		return null;
	}
}
