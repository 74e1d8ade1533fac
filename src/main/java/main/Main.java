/*
 * Shows chosen block positions as a different block to online players who lack blockspoof.see, by
 * sending client-side block changes while the real world stays unchanged. Fakes are kept in the
 * per-world fakes map and copied into the spoof config through SettingsManager, which onEnable
 * reads back at startup. Commands and the named blaze-rod tools add or remove entries, updating
 * both the map and the config and then saving. Handlers for joins, clicks, redstone, pistons and
 * chunk loads send the stored fakes again, often a few ticks later through the scheduler.
 */
package main;

import java.util.HashMap;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R1.BlockPosition;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import settingsmanager.SettingsManager;

public class Main extends JavaPlugin implements Listener{
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Shared singleton; setup(this) in onEnable must run before getSpoofs or saveSpoofs are used.
	 */
	SettingsManager settings = SettingsManager.getInstance();
	PluginDescriptionFile pdFile = this.getDescription();
	/**
	 * World to (position to material shown), with an inner map for each loaded world.
	 */
	HashMap<World, HashMap<BlockPosition, Material>> fakes = new HashMap<>();
	public void onEnable(){
		settings.setup(this);
		logger.info(pdFile.getName() + " is now activated.");
		Bukkit.getServer().getPluginManager().registerEvents (this,this);
		// Every world loaded at startup gets a map here, before the config loop below writes into
		// fakes.get(world), and before any handler looks a world up.
		for(World w : Bukkit.getWorlds()){
			fakes.put(w, new HashMap<BlockPosition, Material>());
		}
		// Spoof config layout is world name, then "x;y;z", then material name; "world.10;64;-3" =
		// "STONE" fakes STONE at 10,64,-3. A section for a world that is not loaded is skipped and
		// stays in the file.
		for(String s : settings.getSpoofs().getKeys(false)){
			if(Bukkit.getWorld(s) == null)
				continue;
			for(String s1 : settings.getSpoofs().getConfigurationSection(s).getKeys(false)){
				// A key that is not three integers joined by ';' throws, from parseInt or from
				// indexing pos, and that ends onEnable at this point.
				String[] pos = s1.split(";");
				BlockPosition bp = new BlockPosition(Integer.parseInt(pos[0]), Integer.parseInt(pos[1]), Integer.parseInt(pos[2]));
				// The value is read with the full dotted path, e.g. "world.10;64;-3".
				fakes.get(Bukkit.getWorld(s)).put(bp, Material.getMaterial(settings.getSpoofs().getString(s + "." + s1)));
			}
		}
	}
	public void onDisable(){
		logger.info(pdFile.getName() + " is now deactivated.");
	}
	@EventHandler
	public void onWorldLoad(WorldLoadEvent event){
		// This starts an empty map for the new world. Config entries are read only in onEnable, so
		// any saved fakes for this world are not loaded here.
		fakes.put(event.getWorld(), new HashMap<BlockPosition, Material>());
	}
	/**
	 * Dispatches on the label, ignoring case, and always returns true, so Bukkit never prints a
	 * usage message. Non-players are turned away before any label is checked.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players can use this command!");
			return true;
		}
		Player player = (Player)sender;
		if(label.equalsIgnoreCase("fakeblock")){
			// The argument check comes before the permission check, so a player without permission
			// who gives no argument gets this message instead.
			if(args.length == 0){
				sender.sendMessage("Please specify a block to use.");
				return true;
			}
			if(!player.hasPermission("blockspoof.manage")){
				player.sendMessage(ChatColor.RED + "You're not permitted to execute this command!");
				return true;
			}
			// Upper-casing lets "stone" find STONE.
			Material m = Material.getMaterial(args[0].toUpperCase());
			if(m == null){
				sender.sendMessage(ChatColor.RED + "Couldn't find that block!");
				return true;
			}
			// Targets the block under the player's feet: standing at y=64.0 gives block y=63.
			Location loc = player.getLocation().subtract(0, 1, 0);
			BlockPosition bp = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			for(World w : fakes.keySet()){
				for(Player p : Bukkit.getOnlinePlayers()){
					// Players with blockspoof.see keep seeing the real block.
					if(!p.hasPermission("blockspoof.see"))
						p.sendBlockChange(loc, m, (byte) 0);
				}
			}
			fakes.get(player.getWorld()).put(bp, m);
			// The path is "world.x;y;z" with the material name as value, the same layout onEnable
			// parses, so the fake is restored after a restart.
			settings.getSpoofs().set(player.getWorld().getName() + "." + bp.getX() + ";" + bp.getY() + ";" + bp.getZ(), m.name());
			settings.saveSpoofs();
			// Formats "STONE" as "Stone". Underscores are kept, so "GOLD_BLOCK" prints
			// "Gold_block".
			sender.sendMessage("Successfully faked block to \"" + m.name().substring(0, 1).toUpperCase() + m.name().substring(1).toLowerCase() + "\".");
			return true;
		}
		if(label.equalsIgnoreCase("spoofer")){
			if(args.length == 0){
				sender.sendMessage("Please specify a block to use.");
				return true;
			}
			if(!player.hasPermission("blockspoof.manage")){
				player.sendMessage(ChatColor.RED + "You're not permitted to execute this command!");
				return true;
			}
			Material m = Material.getMaterial(args[0].toUpperCase());
			if(m == null){
				sender.sendMessage(ChatColor.RED + "Couldn't find that block!");
				return true;
			}
			ItemStack is = new ItemStack(Material.BLAZE_ROD,1);
			ItemMeta i = is.getItemMeta();
			// The tool is just a blaze rod with a display name such as "SpoofSTONE". onInteract
			// strips the five-letter prefix to recover the material.
			i.setDisplayName("Spoof" + m.name());
			is.setItemMeta(i);
			player.getInventory().addItem(new ItemStack[]{is});
			player.sendMessage("Added spoofer to your inventory.");
			return true;
		}
		if(label.equalsIgnoreCase("unspoofer")){
			if(!player.hasPermission("blockspoof.manage")){
				player.sendMessage(ChatColor.RED + "You're not permitted to execute this command!");
				return true;
			}
			ItemStack is = new ItemStack(Material.BLAZE_ROD,1);
			ItemMeta i = is.getItemMeta();
			// onInteract matches this exact name with equals.
			i.setDisplayName("Unspoofer");
			is.setItemMeta(i);
			player.getInventory().addItem(new ItemStack[]{is});
			player.sendMessage("Added unspoofer to your inventory.");
			return true;
		}
		if(label.equalsIgnoreCase("unspoofall")){
			if(!player.hasPermission("blockspoof.manage")){
				player.sendMessage(ChatColor.RED + "You're not permitted to execute this command!");
				return true;
			}
			// Top-level keys are world names, so nulling each one removes every world's section.
			for(String s : settings.getSpoofs().getKeys(false)){
				settings.getSpoofs().set(s, null);
			}
			settings.saveSpoofs();
			for(World w : fakes.keySet()){
				for(BlockPosition bp : fakes.get(w).keySet()){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, loc.getBlock().getType(), (byte)0);
					}
				}
				// Clearing runs after the position loop finishes, because removing entries while
				// iterating keySet would break that iteration.
				fakes.get(w).clear();
			}
			sender.sendMessage("Unspoofed all blocks");
			return true;
		}
		sender.sendMessage(ChatColor.RED + "Unknown command.");
		return true;
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
		
		// A click on air has no block, so nothing below can run.
		if(event.getClickedBlock() == null){
			return;
		}

		final Location loc = event.getClickedBlock().getLocation();

		// hasDisplayName is checked before getDisplayName is read. The "Unspoofer" name does not
		// start with "Spoof", so it skips this branch.
		if(p.getItemInHand().getType() == Material.BLAZE_ROD && p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().startsWith("Spoof") && p.hasPermission("blockspoof.manage")){
			// substring(5) turns "SpoofSTONE" into "STONE". An unknown name gives null, and the
			// click then goes on uncancelled.
			final Material m = Material.getMaterial(p.getItemInHand().getItemMeta().getDisplayName().substring(5));
			if(m == null)
				return;
			final BlockPosition bp = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			final World w = event.getPlayer().getWorld();
			fakes.get(w).put(bp,m);
			settings.getSpoofs().set(w.getName() + "." + bp.getX() + ";" + bp.getY() + ";" + bp.getZ(), m.name());
			settings.saveSpoofs();
			// Cancelling stops the normal use of the click. The fake is sent to hidden players 2
			// ticks later by the task below.
			event.setCancelled(true);
			event.getPlayer().sendMessage("Spoofed block to " + m.name().substring(0, 1) + m.name().substring(1).toLowerCase() + ".");
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, m, (byte)0);
					}
				}
			},2L);
			return;
		}
		// Calling equals on the literal means an item with no display name just fails the test.
		if(p.getItemInHand().getType() == Material.BLAZE_ROD && "Unspoofer".equals(p.getItemInHand().getItemMeta().getDisplayName()) && p.hasPermission("blockspoof.manage")){
			// The real block type at the clicked spot, which is what hidden players are shown
			// again.
			final Material m = loc.getBlock().getType();
			final BlockPosition bp = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			final World w = event.getPlayer().getWorld();
			fakes.get(w).remove(bp);
			event.setCancelled(true);
			event.getPlayer().sendMessage("Unspoofed block.");
			settings.getSpoofs().set(w.getName() + "." + bp.getX() + ";" + bp.getY() + ";" + bp.getZ(), null);
			settings.saveSpoofs();
			// There is no return after this branch, so the checks below still run. The clicked
			// position was just removed, so only the neighbour test can match.
			for(final Player player : Bukkit.getOnlinePlayers()){
				if(!player.hasPermission("blockspoof.see"))
					player.sendBlockChange(loc, m, (byte)0);
			}
		}
		// A click on a tracked fake sends it again after 2 and after 21 ticks. Each task reads
		// fakes when it runs, not when it is scheduled.
		if(fakes.get(event.getPlayer().getWorld()).containsKey(new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()))){
			final BlockPosition bp = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			final World w = event.getPlayer().getWorld();
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, fakes.get(w).get(bp), (byte)0);
					}
				}
			},2L);
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, fakes.get(w).get(bp), (byte)0);

					}
				}
			},21L);
		}
		else if(fakes.get(event.getPlayer().getWorld()).containsKey(new BlockPosition(loc.getBlockX() + event.getBlockFace().getModX(), loc.getBlockY() + event.getBlockFace().getModY(), loc.getBlockZ() + event.getBlockFace().getModZ()))){
			final BlockPosition bp = new BlockPosition(loc.getBlockX() + event.getBlockFace().getModX(), loc.getBlockY() + event.getBlockFace().getModY(), loc.getBlockZ() + event.getBlockFace().getModZ());

			final World w = event.getPlayer().getWorld();
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, fakes.get(w).get(bp), (byte)0);
					}
				}
			},2L);
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, fakes.get(w).get(bp), (byte)0);
					}
				}
			},21L);
		}
	}
	/**
	 * Counts chunk loads since the last full resend.
	 */
	int counter = 0;
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent event){
		// Loads 1 to 64 raise counter from 0 to 64. The 65th load sends every fake in every world
		// to each hidden player and resets counter to 0.
		if(counter < 64)
			counter++;
		else if(counter >= 64){
			for(World w : fakes.keySet()){
				for(BlockPosition bp : fakes.get(w).keySet()){
					for(Player p : Bukkit.getOnlinePlayers()){
						Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, fakes.get(w).get(bp), (byte)0);
					}
				}
			}
			counter = 0;
		}
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// Schedules one task per fake, 5 ticks after the join, for the joining player only. The
		// material is taken at join time, not when the task runs.
		for(World w : fakes.keySet()){
			for(final BlockPosition bp : fakes.get(w).keySet()){
				final Player p = event.getPlayer();
				final Location loc = new Location(w, bp.getX(), bp.getY(), bp.getZ());
				final Material m = fakes.get(w).get(bp);
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
					public void run(){
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, m, (byte)0);
					}
				},5L);
			}
		}
	}
	@EventHandler
	public void onRedstoneChange(BlockRedstoneEvent event){
		// Only the position of the block the event reports is checked. Neighbouring fakes are not
		// sent again.
		BlockPosition bp = new BlockPosition(event.getBlock().getLocation().getBlockX(),event.getBlock().getLocation().getBlockY(),event.getBlock().getLocation().getBlockZ());
		if(fakes.get(event.getBlock().getWorld()).containsKey(bp)){
			final Location loc = event.getBlock().getLocation();
			final Material m = fakes.get(event.getBlock().getWorld()).get(bp);
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, m, (byte)0);
					}
				}
			},2L);
		}
	}
	@EventHandler
	public void onPiston(BlockPistonExtendEvent event){
		BlockPosition bp = new BlockPosition(event.getBlock().getLocation().getBlockX(),event.getBlock().getLocation().getBlockY(),event.getBlock().getLocation().getBlockZ());
		// Only the piston's own position is looked up, and a match is sent again after 2 ticks.
		if(fakes.get(event.getBlock().getWorld()).containsKey(bp)){
			final Location loc = event.getBlock().getLocation();
			final Material m = fakes.get(event.getBlock().getWorld()).get(bp);
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, m, (byte)0);
					}
				}
			},2L);
		}
	}
	@EventHandler
	public void onPiston(BlockPistonRetractEvent event){
		BlockPosition bp = new BlockPosition(event.getBlock().getLocation().getBlockX(),event.getBlock().getLocation().getBlockY(),event.getBlock().getLocation().getBlockZ());
		// The same lookup as on extend, but sent after 5 ticks instead of 2.
		if(fakes.get(event.getBlock().getWorld()).containsKey(bp)){
			final Location loc = event.getBlock().getLocation();
			final Material m = fakes.get(event.getBlock().getWorld()).get(bp);
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					for(Player p : Bukkit.getOnlinePlayers()){
						if(!p.hasPermission("blockspoof.see"))
							p.sendBlockChange(loc, m, (byte)0);
					}
				}
			},5L);
		}
	}
	/**
	 * True when bp lies in the given chunk column. The shift by 4 rounds down, as chunk
	 * coordinates do, so x=35 gives chunk 2 and x=-1 gives chunk -1.
	 */
	public boolean contains(Chunk chunk, BlockPosition bp){
		return ((bp.getX() >> 4) == chunk.getX() && (bp.getZ() >> 4) == chunk.getZ());
	}
}
