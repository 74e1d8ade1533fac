// Stand-in for Bukkit 1.8's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();
}
