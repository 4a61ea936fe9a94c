/*
 * Handles the permban, tempban, check and unban commands in one executor by branching on the
 * command name. Each branch checks arguments and permission, turns the typed player name into a
 * UUID string through getUUID, and asks BanManager whether that UUID is banned before it bans,
 * reports or unbans. A permanent ban is passed to BanManager with -1 and a temporary one with its
 * length in seconds. noperm is read fresh from the config file on each call.
 */
package de.caltevex.bm.commands;

import de.caltevex.bm.Main;
import de.caltevex.bm.utils.BanManager;
import de.caltevex.bm.utils.BanUnit;
import de.caltevex.bm.utils.FileManager;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Ban implements CommandExecutor {
	
	/**
	 * Message texts shown after Main.prefix for a missing permission, an already banned target, a
	 * self-ban attempt and a target that is not banned.
	 */
	public static String noperm;
	public static String alreadyban;
	public static String selfban;
	public static String notban;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration cfg = FileManager.getFileConfig();
		CommandSender p = sender;
		String displayName = sender instanceof Player ? ((Player) sender).getDisplayName() : sender.getName();
		
		// Rebuilt on every command, so config changes take effect; %player% becomes the sender's
		// display name, or the plain name for the console.
		noperm = ChatColor.translateAlternateColorCodes('&', cfg.getString("noperm"));
		noperm = noperm.replace("%player%", displayName);
		
		/*
		 * -------------------------- [ PERMBAN] -------------------------- * 
		 */
		if (cmd.getName().equalsIgnoreCase("permban")) {
			if (p.hasPermission("rhyzoxban.permban")) {
				if(args.length >= 2) {
					String playername = args[0];
					// Comparing against both the account name and the display name, ignoring case,
					// catches a self-ban even when a nickname is shown.
					if(playername.equalsIgnoreCase(p.getName()) || playername.equalsIgnoreCase(displayName)) {
						sender.sendMessage(Main.prefix+ selfban); 
						sender.sendMessage(Main.prefix + "§c/permban <Spieler> <Grund>");
						return true;
					}
					if(BanManager.isBanned(getUUID(playername))){
						sender.sendMessage(Main.prefix+ alreadyban);
						return true;		
					}
					
					String reason = "";
					
					// Every word after the name gets a trailing space, so arguments "name hacking
					// client" give the reason "hacking client " with the space kept.
					for(int i = 1; i < args.length; i++) {
						reason += args[i]+" ";
					}
					
					// -1 is the value LoginListener reads back as a permanent ban.
					BanManager.ban(getUUID(playername), playername, reason, -1);
					sender.sendMessage(Main.prefix+ "§aDu hast §6" + playername + "§a erfolgreich gebannt!");
					return true;

				}
				sender.sendMessage(Main.prefix + "§c/permban <Spieler> <Grund>");
				return true;
			}
			// Without permission this sends noperm and falls through; no later branch matches
			// permban, so the method ends at return false.
			sender.sendMessage(Main.prefix + noperm);
		}
		
		/*
		 * -------------------------- [ TEMPBAN] -------------------------- * 
		 */
		
		if(cmd.getName().equalsIgnoreCase("tempban")) {
			// The argument count is checked before the permission, so a sender with four or more
			// arguments but no permission gets noperm and then the usage line as well.
			if(args.length >= 4) {
				if(p.hasPermission("rhyzoxban.tempban")) {
					String playername = args[0];
					
					if (playername.equalsIgnoreCase(p.getName()) || playername.equalsIgnoreCase(displayName)) {
						sender.sendMessage(Main.prefix + selfban); 
						sender.sendMessage(Main.prefix+"§c/tempban <Spieler> <Dauer> <Einheit> <Grund>");
						return true;
					}
					
					if(BanManager.isBanned(getUUID(playername))) {
						sender.sendMessage(Main.prefix+alreadyban);
						return true;
					}
					
					long value;
					try { 
						// Integer.valueOf limits input to the int range; text that is not a number
						// or overflows is reported as not a number.
						value = Integer.valueOf(args[1]);
					}catch (NumberFormatException e) {
						sender.sendMessage(Main.prefix+ "§c<Dauer> muss eine Zahl sein!");
						return true;
					}
					
					// Together with the next check this allows 0 to 499 inclusive, so a duration
					// of 0 is accepted.
					if(value >= 500) {
						sender.sendMessage(Main.prefix+ "§cDie angebene Zahl ist zu groß (< 500)!");
						return true;
					}
					if(value < 0) {
						sender.sendMessage(Main.prefix+ "§cDie angegebene Zahl ist zu klein (>= 0)!");
						return true;
					}
					
					String reason = "";
					for(int i = 3; i < args.length; i++) {
						reason += args[i] + " ";
					}
					
					
					List<String> unitList = BanUnit.getUnitsAsString();
					String unitString = args[2];
					
					// The list is checked against the lowercased input, while getUnit receives the
					// text as typed.
					if(unitList.contains(unitString.toLowerCase())) {
						BanUnit unit = BanUnit.getUnit(unitString);
						
						// The duration is value times the unit's factor; if getToSecond() returns
						// 60, value 5 gives 300 seconds.
						long seconds = (value*unit.getToSecond());
						BanManager.ban(getUUID(playername), playername, reason, seconds);
						
						sender.sendMessage(Main.prefix+"§aDu hast den Spieler §6"+playername+"§a für §6"+value+" "+unit.getName()+"§a gebannt!");
						return true;
					}
					sender.sendMessage(Main.prefix+ "§cEinheiten: (Sekunden/s), (Minuten/m), (Stunden/h), (Tage/t), (Wochen/w)");
					return true;
				}
				sender.sendMessage(Main.prefix+ noperm);
			}
			sender.sendMessage(Main.prefix+"§c/tempban <Spieler> <Dauer> <Einheit> <Grund>");
			return true;
		}
		
		
		// CHECK!
		if(cmd.getName().equalsIgnoreCase("check")) {
			if(args.length != 1) {
				sender.sendMessage(Main.prefix + "§c/check <Spieler>");
				return true;
			}
			
			// A sender without permission gets the usage line here, not noperm.
			if(!p.hasPermission("rhyzoxban.check")) {
				sender.sendMessage(Main.prefix + "§c/check <Spieler>");
				return true;
			}
			
			String playername = args[0];
			sender.sendMessage(Main.prefix+"§7---------- §6§lBan-Info §7----------");
			sender.sendMessage(Main.prefix+"§6Name§7: §a" + playername);
			sender.sendMessage(Main.prefix+"§6Gebannt§7: §a" +( BanManager.isBanned(getUUID(playername)) ? "Ja" : "Nein"));
		
			// Reason and remaining time appear only for a banned player; each line calls getUUID
			// and BanManager again instead of reusing a result.
			if(BanManager.isBanned(getUUID(playername))) {
				sender.sendMessage(Main.prefix+"§6Grund§7: §a" + BanManager.getReason(getUUID(playername)));
				sender.sendMessage(Main.prefix+"§6Verbleibende Zeit§7: §a" + BanManager.getRemainingTime(getUUID(playername)));
				sender.sendMessage(Main.prefix+"§7--------------------------------");
				return true;
			}
			sender.sendMessage(Main.prefix+"§7--------------------------------");
			
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("unban")) {
			if(args.length != 1) {
				sender.sendMessage(Main.prefix + "§c/unban <Spieler>");
				return true;
			}
			
			if(!p.hasPermission("rhyzoxban.unban")) {
				sender.sendMessage(Main.prefix + noperm);
				sender.sendMessage(Main.prefix + "§c/unban <Spieler>");
				return true;
			}
			String playername = args[0];
			if(BanManager.isBanned(getUUID(playername))) {
				BanManager.unban(getUUID(playername));
				sender.sendMessage(Main.prefix + "§6"+playername+"§a wurde entbannt!");
				return true;
			}
			sender.sendMessage(Main.prefix + notban);
			return true;
			
		}
		return false;
	}
	
	/**
	 * Looks the name up through Bukkit's offline player record; the UUID string is the key for
	 * every BanManager call in this class.
	 */
	private static String getUUID(String playername) {
		return Bukkit.getOfflinePlayer(playername).getUniqueId().toString();
	}

}
