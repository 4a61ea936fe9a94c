/*
 * Keeps player bans in a PlayerBanned table through MySQL.update and MySQL.query, with one row per
 * ban keyed by UUID. Each row's UnBan column holds an end time in epoch milliseconds, or -1 for a
 * permanent ban. ban writes the row and then kicks the online player, building the kick text with
 * getReason and getRemainingTime, which read that row back. isBanned makes expiry lazy: it deletes
 * an expired row when it checks it. Every string value placed into SQL text passes through escape
 * first.
 */
package de.caltevex.bm.utils;

import de.caltevex.bm.MySQL.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class BanManager {

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escape(String value) {
		if (value == null)
			return null;
		// A backslash becomes two backslashes and a single quote becomes two quotes, e.g. O'Neil
		// becomes O''Neil, so the value cannot close the literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	public static void ban(String uuid, String name, String reason, long seconds) {

		// -1 marks a permanent ban
		long end = 0;
		if(seconds == -1) end = -1;
		else {
			// Seconds times 1000 gives milliseconds to match System.currentTimeMillis, e.g. 3600
			// seconds puts the end 3,600,000 ms after now.
			long millis = seconds * 1000;
			long current = System.currentTimeMillis();
			end = current + millis;
		}
		
		
		MySQL.update("INSERT INTO PlayerBanned (Name, UUID, UnBan, Reason) VALUES ('" + escape(name) + "','" + escape(uuid) + "','"
				+ end + "','" + escape(reason) + "')");
		// The kick text reads the reason and remaining time back from the table, so the insert has
		// to come first. The lookup is by the exact name, so only that player is kicked, if online.
		if (Bukkit.getPlayerExact(name) != null) {
			if (end == -1 )
				Bukkit.getPlayerExact(name).kickPlayer("§cDu wurdest Permananet vom Netzwerk gebannt!\n\n"
														+ "§cGrund§7: §a" + BanManager.getReason(uuid) + "\n\n"
														+ "§cVerbleibende Zeit§7: §4Permanent \n\n"
														+ "§cDu kannst einen Entbannungsantrag stellen!");
			

			else
				Bukkit.getPlayerExact(name).kickPlayer("§cDu wurdest Temporär vom Netzwerk gebannt!\n\n"
														+ "§cGrund§7: §a" + BanManager.getReason(uuid) + "\n\n"
														+ "§cVerbleibende Zeit§7: §a" + BanManager.getRemainingTime(uuid) + "\n\n"
														+ "§cDu kannst einen Entbannungsantrag stellen!");
		}
	}
	

	public static void unban(String uuid) {
		// Deletes every row for the UUID, so a player with several rows is fully cleared.
		MySQL.update("DELETE FROM PlayerBanned WHERE UUID='" + escape(uuid) + "'");
	}

	/**
	 * A row counts while UnBan is -1 or still ahead; an expired row is removed with unban.
	 */
	public static boolean isBanned(String uuid) {
		ResultSet rs = MySQL.query("SELECT UnBan FROM PlayerBanned WHERE UUID='" + escape(uuid) + "'");
		try {
			// If one UUID has several rows, only the first row returned decides the result.
			if (rs != null && rs.next()) {
				long end = rs.getLong("UnBan");
				if (end == -1 || end > System.currentTimeMillis())
					return true;
				// Removing the expired row here means later lookups and getPlayerBanned no longer
				// see it.
				unban(uuid);
			}
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getReason(String uuid) {
		// Returns the Reason of the first matching row, or an empty string when there is no row or
		// the query fails.
		ResultSet rs = MySQL.query("SELECT * FROM PlayerBanned WHERE UUID='" + escape(uuid) + "'");
		try {
			if (rs != null && rs.next())
				return rs.getString("Reason");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * The boxed Long lets null stand for no row or a failed query, kept apart from -1, which means
	 * permanent.
	 */
	public static Long getUnBan(String uuid) {
		ResultSet rs = MySQL.query("SELECT * FROM PlayerBanned WHERE UUID='" + escape(uuid) + "'");
		try {
			if (rs != null && rs.next())
				return rs.getLong("UnBan");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static List<String> getPlayerBanned() {
		List<String> list = new ArrayList<>();		
		// Lists the names from every row, including expired rows that isBanned has not yet
		// removed.
		ResultSet rs = MySQL.query("SELECT * FROM PlayerBanned");
		try {
			while (rs != null && rs.next())
				list.add(rs.getString("Name"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the same end-time rule as ban, e.g. 60 gives now plus 60,000 ms and -1 stays -1.
	 */
	public static long getDatum(long seconds) {
		long end = 0;
		if(seconds == -1) end = -1;
		else {
		long millis = seconds * 1000;
		long current = System.currentTimeMillis();
		end = current + millis;
		}
		return end;
	}
	
	public static String getRemainingTime(String uuid) {
		long current = System.currentTimeMillis();
		long end = BanManager.getUnBan(uuid);
		if (end == -1)
			return "§4Permanent";
		// Worked example: 700,000,000 ms becomes 700,000 s, which gives 11,666 min and 40 s left
		// over. That in turn gives 194 h and 26 min, then 8 days and 2 h, then 1 week and 1 day.
		long different = end - current;
		
		long seconds = 0;
		long minutes = 0;
		long hours = 0;
		long days = 0;
		long weeks = 0;

		// Break the remaining milliseconds down into weeks, days, hours, minutes and seconds
		while(different >= 1000) {
			different -= 1000;
			seconds++;
		}
		while(seconds >= 60) {
			seconds -= 60;
			minutes++;
		}
		while(minutes >= 60) {
			minutes -= 60;
			hours++;
		}
		while(hours >= 24) {
			hours -= 24;
			days++;
		}
		while(days >= 7) {
			days -= 7;
			weeks++;
		}
		return "§6" + weeks + "§a Woche(n) §6" + days + "§a Tag(e) §6" + hours + "§a Stunde(n) §6" + minutes + "§a Minute(n) §6" + seconds + "§a Sekunde(n)";
	}

}
