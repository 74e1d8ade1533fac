// Stand-in for Bukkit 1.8's org.bukkit.plugin.PluginDescriptionFile: what a plugin.yml holds.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Unvalidated; Bukkit rejects files lacking name or main.
	 */
	public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }
	public String getName() { return (String) yaml.get("name"); }
	public String getMain() { return (String) yaml.get("main"); }
	@SuppressWarnings("unchecked") public Map<String, Object> getCommands() { return (Map<String, Object>) yaml.get("commands"); }
}
