/*
 * With 440 ticks, a and b pass both countdowns into INGAME; the three tests then run in no fixed
 * order.
 */
package net.Evtetec.SyndicateGames;

import static net.Evtetec.SyndicateGames.SyndicateGames.prefix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

/** Without MySQL and BountifulAPI: a and b play until INGAME. */
public class ForfeitIngameTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start(false, false);
		run("join a", "join b");
		server.tick(440);
	}

	@Test
	public void forfeitIngame() {
		run("quit a");
		assertEquals(1, printed("[b] " + prefix + "§cYou won the fight against §ca"));
		assertEquals(GameState.FINISH, GameState.getState());
		// No line in the whole log is a title, as BountifulAPI is not loaded.
		assertFalse(String.join("\n", server.log).contains(" title "));
	}

	@Test
	public void mysqlDefaults() throws Exception {
		// mysql.yml is written with its defaults even with MySQL mode off.
		assertEquals("mysql:\n  host: localhost\n  database: database\n  port: '3306'\n  username: name\n  password: password\n", read("mysql.yml"));
	}

	@Test
	public void setholoNeedsMySQL() throws Exception {
		run("op b", "chat b /setholo");
		assertEquals(1, printed("[b] " + prefix + " §cOnly useable in MySQL Mode!"));
		// The refused /setholo saves no holo point.
		assertFalse(read("config.yml").contains("holo"));
	}
}
