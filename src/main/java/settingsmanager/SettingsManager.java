/*
 * Shares one YAML configuration of spoofs: setup loads it from spoofs.yml in the plugin's data
 * folder, getSpoofs hands it out for changes, and saveSpoofs writes it back. Setup must run first,
 * since both fields are null until then.
 */
package settingsmanager;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the fakes in spoofs.yml in the plugin's data folder.
 */
public class SettingsManager{
	static SettingsManager instance = new SettingsManager();
	File spoofsFile;
	YamlConfiguration spoofs;
	public static SettingsManager getInstance(){
		return instance;
	}
	public void setup(Plugin p){
		spoofsFile = new File(p.getDataFolder(), "spoofs.yml");
		spoofs = YamlConfiguration.loadConfiguration(spoofsFile);
	}
	public YamlConfiguration getSpoofs(){
		return spoofs;
	}
	public void saveSpoofs(){
		try{
			spoofs.save(spoofsFile);
		}catch(IOException e){
			// A failed save is only logged.
			Logger.getLogger("Minecraft").severe("Could not save spoofs.yml: " + e.getMessage());
		}
	}
}
