/*
 * Keeps one JDBC connection to a MySQL server in static state shared by the whole plugin. The
 * constructor stores host, database and credentials in the static fields and connects at once, and
 * connect, close, createTable, update and query then all act on that same con. Errors are reported
 * to the console rather than thrown, so callers never receive an SQLException.
 */
package de.caltevex.bm.MySQL;

import de.caltevex.bm.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class MySQL {
	
	public static String Host;
	public static String Database;
	public static String Username;	
	public static String Password;	
	/**
	 * Stays null if the first connect() failed; createTable and close check for that, while update
	 * and query expect a live connection.
	 */
	public static Connection con;

	public MySQL(String Host, String Database, String User, String Password) {
		MySQL.Host = Host;
		MySQL.Database = Database;
		MySQL.Username = User;
		MySQL.Password = Password;	
		connect();

	}

	public static void connect() {
		try {
			// The port is fixed at 3306, and autoReconnect=true is passed to the driver as a URL
			// parameter.
			con = DriverManager.getConnection("jdbc:mysql://"
					+ Host + ":3306/" + Database + "?autoReconnect=true"
					, Username, Password);
			
			Bukkit.getConsoleSender().sendMessage(Main.prefix + "§aVerbindung mit MySQL wurde erfolgreich aufgebaut.");
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix+ "§cVerbindung mit MySQL konnte nicht aufgebaut werden, Error: §7" + e.getMessage());

		}
	}

	public static void close() {
		try {
			if (con != null) {
				con.close();
				Bukkit.getConsoleSender().sendMessage(Main.prefix + "§aVerbindung mit MySQL wurde erfolgreich geschlossen.");
			}
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cVerbindung mit MySQL konnte nicht geschlossen werden, Error: §7" + e.getMessage());	
		}
	}
	
	public static void createTable() {
		if(con != null) {
			try {
				// Every column is VARCHAR(100), so the unban value is stored as text too.
				con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS PlayerBanned (Name VARCHAR(100), UUID VARCHAR(100), UnBan VARCHAR(100), Reason VARCHAR(100))");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	public static void update(String qry) {
			try (Statement st = con.createStatement()) {
			    st.executeUpdate(qry);
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cCould not run the update (§7" + qry + "§c)!");
			}
	}
	public static ResultSet query(String qry) {
	    ResultSet rs = null;
		
	    try {
			Statement st = con.createStatement();
	        rs = st.executeQuery(qry);
		} catch (SQLException e) {
			// On failure it reconnects for later calls and returns null, so callers must handle a
			// null result.
			connect();
			System.err.println(e);
	    }
		return rs;
	}
	
}
