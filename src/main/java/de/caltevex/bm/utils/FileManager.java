/*
 * Creates and reads two YAML files under plugins/RhyzoxBan: config.yml holds chat messages and
 * MySQL.yml holds connection settings. Each set method loads its file, adds default keys and saves
 * it again. Each read method copies values into static fields of Main, Ban and MySQL, so it relies
 * on those keys being present. Every getter reloads the file from disk instead of keeping it in
 * memory.
 */
package de.caltevex.bm.utils;

import de.caltevex.bm.Main;
import de.caltevex.bm.MySQL.MySQL;
import de.caltevex.bm.commands.Ban;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	public static File getConfigFile() {
		return new File("plugins/RhyzoxBan", "config.yml");
	}
	
	public static FileConfiguration getFileConfig() {
		return YamlConfiguration.loadConfiguration(getConfigFile());
	}
	
	public static FileConfiguration getMySQLFileConfig() {
		return YamlConfiguration.loadConfiguration(getMySQLFile());
	}
	
	public static void setDefaultConfig() {
		FileConfiguration cfg = getFileConfig();
		// With copyDefaults on, save writes each default into the file for any key it lacks, while
		// values already in the file stay.
		cfg.options().copyDefaults(true);
		cfg.addDefault("prefix", "&8[&4RhyzoxBan&8]");
		cfg.addDefault("noperm", "&4Du hast keine Permissions!");
		cfg.addDefault("selfban", "&cDu kannst dich nicht selbst bannen!");
		cfg.addDefault("notban", "&cDer Spieler ist nicht gebannt!");
		cfg.addDefault("alreadyban", "&cDer Spieler wurde bereits gebannt!");
		
		try {
			cfg.save(getConfigFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void readConfig() {
		FileConfiguration cfg = getFileConfig();
		
		// Turns & colour codes into § codes. The appended " §r" resets formatting, so text placed
		// after the prefix does not inherit its colours.
		Main.prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix")) + " §r";
		Ban.noperm = ChatColor.translateAlternateColorCodes('&', cfg.getString("noperm"));
		Ban.selfban = ChatColor.translateAlternateColorCodes('&', cfg.getString("selfban"));
		Ban.notban = ChatColor.translateAlternateColorCodes('&', cfg.getString("notban"));
		Ban.alreadyban = ChatColor.translateAlternateColorCodes('&', cfg.getString("alreadyban"));
	
	}


	public static File getMySQLFile() {
		return new File("plugins/RhyzoxBan", "MySQL.yml");
	}

	public static FileConfiguration getMySQLFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getMySQLFile());
	}

	public static void setStandardMySQL() {
		FileConfiguration cfg = getMySQLFileConfiguration();
		cfg.options().copyDefaults(true);
		cfg.addDefault("username", "root");
		cfg.addDefault("password", "pw");
		cfg.addDefault("database", "localhost");
		cfg.addDefault("host", "localhost");
		try {
			cfg.save(getMySQLFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void readMySQL() {
		FileConfiguration cfg = getMySQLFileConfiguration();
		// The values are copied as raw strings, and a key missing from the file leaves its field
		// null.
		MySQL.Username = cfg.getString("username");
		MySQL.Password = cfg.getString("password");
		MySQL.Database = cfg.getString("database");
		MySQL.Host = cfg.getString("host");
		
	}
	
}
