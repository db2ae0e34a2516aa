/*
 * start builds the server for one test class, resets the plugin folder and, in MySQL mode, the sg
 * table, then saves the points through an op; run feeds it console lines, printed counts matching
 * log lines since the current test began, and read, write and sql reach the plugin's files and
 * database. server and mark are static, so a subclass's @BeforeClass can call start and each test
 * class gets a new server.
 */
package net.Evtetec.SyndicateGames;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Server;
import org.junit.Before;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the server stand-in on the working folder with this plugin from the class path. MySQL mode
 * uses the MariaDB of .ci/run (database syndicategames, user name / password) from an empty sg
 * table. An op then sets the lobby (10.5 65 3.5), pos1 (20.5 64 0.5), pos2 (30.5 64 0.5) and the
 * hologram point (12 66 3).
 */
public abstract class ServerTest {
	protected static Server server;
	private static int mark;

	protected static void start(boolean mysql, boolean bountifulAPI) throws Exception {
		File folder = new File("plugins/SyndicateGames");
		folder.mkdirs();
		// Files from an earlier test class are deleted so the plugin writes its defaults again.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		if (mysql) {
			// Dropping sg makes the plugin create it again, empty, on enable.
			write("mysql.yml", "mysql: {host: localhost, port: '3306', database: syndicategames, username: name, password: password}");
			try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/syndicategames", "name", "password")) {
				con.createStatement().execute("DROP TABLE IF EXISTS sg");
			}
		} else {
			write("settings.yml", "syndicategames: {mysql: 'false'}");
		}
		server = new Server(new File("."));
		if (bountifulAPI) {
			server.load(ServerTest.class.getClassLoader(), new Yaml().load("{name: BountifulAPI, main: com.connorlinfoot.bountifulapi.BountifulAPI}"));
		}
		server.start(ServerTest.class.getClassLoader());
		// A move without yaw and pitch keeps the previous ones, so pos1 is saved with 90 and 10
		// from the lobby move.
		run("op admin", "join admin", "move admin 10.5 65 3.5 90 10", "chat admin /setlobby", "move admin 20.5 64 0.5",
				"chat admin /setpos1", "move admin 30.5 64 0.5 -90 0", "chat admin /setpos2", "move admin 12 66 3",
				"chat admin /setholo", "quit admin");
	}

	protected static void write(String name, String text) throws Exception {
		Files.write(new File("plugins/SyndicateGames", name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File("plugins/SyndicateGames", name).toPath()), StandardCharsets.UTF_8);
	}

	@Before
	public void mark() {
		// Runs before each test, so printed ignores earlier lines.
		mark = server.log.size();
	}

	protected static void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	/** How many lines printed since the test began contain part. */
	protected static int printed(String part) {
		int count = 0;
		for (String line : server.log.subList(mark, server.log.size())) {
			if (line.contains(part)) {
				count++;
			}
		}
		return count;
	}

	protected static int sql(String query) throws SQLException {
		Statement statement = MySQL.getConnection().createStatement();
		// An update returns its row count; a query returns the first column of its first row, such
		// as a COUNT(*).
		if (!statement.execute(query)) {
			return statement.getUpdateCount();
		}
		ResultSet rs = statement.getResultSet();
		rs.next();
		return rs.getInt(1);
	}
}
