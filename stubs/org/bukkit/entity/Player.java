// Stand-in for the Bukkit server API: an online player; an operator has every permission.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	public Player(String name) {
		super(name);
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean hasPermission(String permission) {
		return Bukkit.ops.contains(getName());
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public void kickPlayer(String message) {
		Bukkit.online.remove(getName());
		System.out.println(getName() + " was kicked: " + message);
	}
}
