// Stand-in for the Bukkit server API (no registry here serves it): only what RhyzoxBan calls.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	/** The online players by name, and the names of the operators. */
	public static final Map<String, Player> online = new HashMap<>();
	public static final Set<String> ops = new HashSet<>();
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final PluginManager pluginManager = new PluginManager();

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The player of that name, else an online player whose name starts with it. */
	public static Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null)
			return exact;
		for (Player player : online.values())
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()))
				return player;
		return null;
	}

	public static Player getPlayerExact(String name) {
		for (Player player : online.values())
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(name);
	}
}
