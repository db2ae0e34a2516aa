/*
 * Reads and adds to per-player counters in table sg over MySQL.getConnection, keyed by the uuid as
 * text. Every method catches SQLException, has error print two console lines, and then returns
 * false, 0 or nothing. add calls isUserExists before each update, so the first add for a player
 * inserts the row that get and later adds rely on.
 */
package net.Evtetec.SyndicateGames;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * The stats in table sg, one row per player uuid. A player without a row has 0 in every column.
 */
public class MySQLStats {

	public static boolean isUserExists(UUID uuid) {
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT uuid FROM sg WHERE uuid = ?")) {
			ps.setString(1, uuid.toString());
			// next is true when at least one row matched; on an error the false result makes add
			// attempt an insert.
			return ps.executeQuery().next();
		} catch (SQLException e) {
			error();
		}
		return false;
	}

	public static int getPoints(UUID uuid) {
		return get(uuid, "points");
	}

	public static int getWins(UUID uuid) {
		return get(uuid, "wins");
	}

	public static int getLoses(UUID uuid) {
		return get(uuid, "loses");
	}

	public static void addPoints(UUID uuid, String name, int points) {
		add(uuid, name, "points", points);
	}

	public static void addWin(UUID uuid, String name, int wins) {
		add(uuid, name, "wins", wins);
	}

	public static void addLose(UUID uuid, String name, int loses) {
		add(uuid, name, "loses", loses);
	}

	private static int get(UUID uuid, String column) {
		// column is part of the SQL text rather than a bound value; the callers pass only points,
		// wins or loses.
		try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT " + column + " FROM sg WHERE uuid = ?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getInt(column);
			}
		} catch (SQLException e) {
			error();
		}
		return 0;
	}

	// The row is inserted with zeros first when the player has none.
	private static void add(UUID uuid, String name, String column, int amount) {
		try {
			PreparedStatement ps;
			if (!isUserExists(uuid)) {
				ps = MySQL.getConnection().prepareStatement("INSERT INTO sg (username, uuid, points, wins, loses) VALUES (?, ?, 0, 0, 0)");
				ps.setString(1, name);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
			}
			// The sum is taken in the database: adding 10 to points 20 stores 30 without reading
			// the old value first.
			ps = MySQL.getConnection().prepareStatement("UPDATE sg SET " + column + " = " + column + " + ? WHERE uuid = ?");
			ps.setInt(1, amount);
			ps.setString(2, uuid.toString());
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			error();
		}
	}

	private static void error() {
		Bukkit.getConsoleSender().sendMessage("§cCANT READ OR WRITE THE STATS IN THE DATABASE PLEASE CHECK THE MYSQL.YML");
		Bukkit.getConsoleSender().sendMessage("§cYOU CAN DISABLE THE MYSQL FEATURE IN THE SETTINGS.YML");
	}
}
