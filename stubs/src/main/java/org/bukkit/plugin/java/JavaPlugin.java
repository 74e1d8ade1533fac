// Stand-in for Bukkit 1.8's org.bukkit.plugin.java.JavaPlugin: reads its plugin.yml through its own class loader.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.plugin.*;

public class JavaPlugin implements Plugin {
	/**
	 * Works under any class loader; Bukkit throws outside its plugin loader.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

	public PluginDescriptionFile getDescription() { return description; }
	@Override public File getDataFolder() { return new File(Bukkit.getServer().folder, "plugins/" + description.getName()); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
