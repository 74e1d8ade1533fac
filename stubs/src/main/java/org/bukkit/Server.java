// Stand-in for the Bukkit 1.8 server: loads the plugin jars in plugins/ and plays typed lines as players, events and ticks.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.event.world.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final List<String> out = new ArrayList<>();
	public final File folder;
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(File folder) { this.folder = folder; Bukkit.server = this; }
	public PluginManager getPluginManager() { return pluginManager; }
	public void print(String line) { out.add(line); System.out.println(line); }

	public void enable(JavaPlugin plugin) {
		// Only command names are mapped; Bukkit would also map the aliases listed in plugin.yml.
		for (String command : plugin.getDescription().getCommands().keySet())
			commands.put(command, plugin);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split(" +");
		Player p = players.get(w[0]);
		Object event = null;
		if (w[0].equals("join")) {
			players.put(w[1], p = new Player(w[1], world, Arrays.asList(w).subList(2, w.length)));
			p.x = 0.5; p.y = 64; p.z = 0.5;
			event = new PlayerJoinEvent(p);
		} else if (w[0].equals("chunk"))
			event = new ChunkLoadEvent();
		else if (w[0].equals("redstone"))
			event = new BlockRedstoneEvent(block(w, 1));
		else if (w[0].equals("extend"))
			event = new BlockPistonExtendEvent(block(w, 1));
		else if (w[0].equals("retract"))
			event = new BlockPistonRetractEvent(block(w, 1));
		else if (w[0].equals("tick")) {
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--)
				scheduler.tick();
		} else if (w[0].startsWith("/"))
			command(new CommandSender("console"), w, 0);
		else if (w[1].startsWith("/"))
			command(p, w, 1);
		else if (w[1].equals("hold"))
			p.heldSlot = Integer.parseInt(w[2]);
		else if (w[1].equals("load"))
			event = new WorldLoadEvent(p.world = new World(w[2]));
		else if (w[1].equals("tp")) {
			p.x = Double.parseDouble(w[2]); p.y = Double.parseDouble(w[3]); p.z = Double.parseDouble(w[4]);
		} else if (w[1].equals("click"))
			event = new PlayerInteractEvent(p, block(w, 2), BlockFace.valueOf(w[5]));
		if (event != null)
			pluginManager.callEvent(event);
		if (event instanceof PlayerInteractEvent && ((PlayerInteractEvent) event).isCancelled())
			print(w[0] + "'s click was cancelled");
	}

	private Block block(String[] w, int i) {
		return new Block(world, Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	private void command(CommandSender sender, String[] w, int i) {
		String label = w[i].substring(1);
		JavaPlugin plugin = commands.get(label.toLowerCase());
		if (plugin == null)
			sender.sendMessage("Unknown command.");
		else
			plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, i + 1, w.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
			String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
			server.enable((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			server.run(line);
		server.disable();
	}
}
