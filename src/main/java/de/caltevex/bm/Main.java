/*
 * Enables the plug-in by writing default settings and then reading config.yml and MySQL.yml,
 * opening the database and creating its table, then handing the four ban commands to one shared
 * Ban executor and registering the login listener; disabling closes the database.
 */
package de.caltevex.bm;

import de.caltevex.bm.MySQL.MySQL;
import de.caltevex.bm.commands.Ban;
import de.caltevex.bm.listener.LoginListener;
import de.caltevex.bm.utils.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static String prefix;

	@Override
	public void onEnable() {
		FileManager.setDefaultConfig();
		FileManager.readConfig();
		FileManager.setStandardMySQL();
		FileManager.readMySQL();
		MySQL.connect();
		MySQL.createTable();

		Ban ban = new Ban();
		getCommand("permban").setExecutor(ban);
		getCommand("tempban").setExecutor(ban);
		getCommand("check").setExecutor(ban);
		getCommand("unban").setExecutor(ban);
		Bukkit.getPluginManager().registerEvents(new LoginListener(), this);
	}

	@Override
	public void onDisable() {
		MySQL.close();
	}
}
