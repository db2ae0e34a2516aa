/*
 * Holds one static JDBC connection to the MySQL database described in mysql.yml. Host, port,
 * database and credentials are read once when the class loads, and the casts require each to be
 * stored as a string, as the defaults are. connect opens a connection only when none is held, and
 * disconnect closes and clears it. A failed connect leaves con null and only prints console
 * messages.
 */
package net.Evtetec.SyndicateGames;

import com.mysql.jdbc.Connection;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
	public static String host = (String) MySQLConfig.get("mysql.host");
	public static String port = (String) MySQLConfig.get("mysql.port");
	public static String database = (String) MySQLConfig.get("mysql.database");
	public static String username = (String) MySQLConfig.get("mysql.username");
	public static String password = (String) MySQLConfig.get("mysql.password");
	public static Connection con;

	public static void connect() {
		if (!isConnected())
			try {
				con = (Connection) DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database,
						username, password);
				System.out.println("[MySQL] Connected");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage("§cCANT CONNECT TO THE DATABASE PLEASE CHECK THE MYSQL.YML");
				Bukkit.getConsoleSender()
						.sendMessage("§cYOU CAN DISABLE THE MYSQL FEATURE IN THE SETTINGS.YML");

			}
	}

	public static void disconnect() {
		if (isConnected())
			try {
				con.close();
				// Reached only if close succeeds; when close throws, con stays set and isConnected
				// still reports true.
				con = null;
				System.out.println("[MySQL] Disconnected");
			} catch (SQLException e) {
				Bukkit.getConsoleSender()
						.sendMessage("§cCANT DISCONNECT TO THE DATABASE PLEASE CHECK THE MYSQL.YML");
				Bukkit.getConsoleSender()
						.sendMessage("§cYOU CAN DISABLE THE MYSQL FEATURE IN THE SETTINGS.YML");
			}
	}

	/**
	 * Only tests the reference; disconnect resets con after closing it.
	 */
	public static boolean isConnected() {
		return con != null;
	}

	public static Connection getConnection() {
		return con;
	}
}
