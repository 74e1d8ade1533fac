// Stand-in for Bukkit 1.8's org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override public String toString() { return "\u00a7c"; }
}
