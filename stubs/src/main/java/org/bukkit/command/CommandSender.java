// Stand-in for Bukkit 1.8's org.bukkit.command.CommandSender: messages are printed as "[name] message".
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	protected final String name;

	public CommandSender(String name) { this.name = name; }
	public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }
}
