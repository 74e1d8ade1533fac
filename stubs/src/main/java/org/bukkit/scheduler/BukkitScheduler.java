// Stand-in for Bukkit 1.8's org.bukkit.scheduler.BukkitScheduler: runs each task once its delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

	public void tick() {
		tick++;
		for (Runnable task : new ArrayList<>(tasks.keySet()))
			if (tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
	}
}
