/*
 * Tick counts drive the match: 220 ticks with two players end the lobby countdown, 220 more end
 * the game countdown and start INGAME, and after b's death 340 more reach the shutdown.
 */
package net.Evtetec.SyndicateGames;

import static net.Evtetec.SyndicateGames.SyndicateGames.prefix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One match in MySQL mode, a against b, step by step: each test goes on from the one before. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start(true, false);
		run("join a", "join b");
	}

	@Test
	public void a_fullServer() {
		// The server takes two players, so c is refused at login.
		run("join c");
		assertEquals(1, printed("[c] disconnected: The Server is full!"));
	}

	@Test
	public void b_countdowns() {
		// After the lobby countdown a and b stand on pos1 and pos2 with those points' yaw and
		// pitch.
		server.tick(220);
		run("info a", "info b");
		assertEquals(1, printed("[b] " + prefix + "§3The Lobby Time ends in §a10 §3seconds"));
		assertEquals(1, printed("[a] " + prefix + "§3The Lobby Time ends in §a1 §3seconds"));
		assertEquals(1, printed("info a: at world 20.5 64.0 0.5 90.0 10.0,"));
		assertEquals(1, printed("info b: at world 30.5 64.0 0.5 -90.0 0.0,"));
		assertEquals(GameState.COUNTDOWN, GameState.getState());
		server.tick(220);
		// Once INGAME, b may walk 2 blocks off pos2 and the move is kept.
		run("move b 32.5 64 0.5", "info b");
		assertEquals(1, printed("[a] " + prefix + "§3The Game beginns in §a10 §3seconds"));
		assertEquals(1, printed("[b] " + prefix + "§3The Game beginns in §a1 §3seconds"));
		assertEquals(1, printed("[a] " + prefix + "§3The Game have begunn!"));
		assertEquals(1, printed("info b: at world 32.5 64.0 0.5 -90.0 0.0,"));
		assertEquals(1, printed("pvp true"));
		assertEquals(GameState.INGAME, GameState.getState());
	}

	@Test
	public void c_hunger() {
		// In game hunger applies, so food drops to 5.
		run("food a 5", "info a");
		assertEquals(1, printed("food 5,"));
	}

	@Test
	public void d_damage() {
		// Void damage in game puts each player back on their own point with health 6.0 and fall
		// distance -1.0E7, undoing a's earlier step.
		run("move a 21.5 64 0.5", "damage a VOID 3", "damage b VOID 3", "info a", "info b");
		assertEquals(1, printed("info a: at world 20.5 64.0 0.5 90.0 10.0, health 6.0"));
		assertEquals(2, printed("fall -1.0E7"));
		assertEquals(1, printed("info b: at world 30.5 64.0 0.5 -90.0 0.0, health 6.0"));
	}

	@Test
	public void e_inGameStats() {
		// Sneaking shows a six lines, 0.2 apart from y 63.80 to 62.80; sneaking off and moving
		// removes all six.
		run("sneak a on", "move a 20.5 64 0.5", "move b 30.5 64 0.5", "move a 20.5 64 0.5");
		assertEquals(6, printed("[a] hologram "));
		assertEquals(1, printed(" at 18.51 63.80 0.50: §eSyndicateGames §6§lStats"));
		assertEquals(1, printed(" at 18.51 63.60 0.50: §3Position in Ranking §cSoon!"));
		assertEquals(1, printed(" at 18.51 63.40 0.50: §3Points §e0"));
		assertEquals(1, printed(" at 18.51 63.20 0.50: §3K/D §e0,0"));
		assertEquals(1, printed(" at 18.51 63.00 0.50: §3Wins §e0"));
		assertEquals(1, printed(" at 18.51 62.80 0.50: §3Loses §e0"));
		run("sneak a off", "move a 20.5 64 0.5");
		assertEquals(6, printed(" removed"));
	}

	@Test
	public void f_chestLoot() {
		run("open a 1 64 1", "open a 1 64 1");
		String first = server.log.get(server.log.size() - 2);
		// The first open fills the chest with at least three stacks; the second shows the same
		// text, so it is filled once.
		assertTrue(first.matches("\\[a\\] chest world 1.0 64.0 1.0 0.0 0.0: \\[\\w+ x\\d+, \\w+ x\\d+, \\w+ x\\d+.*"));
		assertEquals(first, server.log.get(server.log.size() - 1));
	}

	@Test
	public void g_death() throws Exception {
		// PVP is on in game, so the 20 attack damage kills b; a gets 10 points and a win, b a
		// loss.
		run("give a BOW", "damage b ENTITY_ATTACK 20", "info a");
		assertEquals(1, printed("[a] " + prefix + "§cb §bdied."));
		assertEquals(1, printed("[b] " + prefix + "§aa §3won the fight against §cb"));
		assertEquals(1, printed("cannot see [b]"));
		assertEquals(GameState.FINISH, GameState.getState());
		assertEquals(1, sql("SELECT COUNT(*) FROM sg WHERE username = 'a' AND points = 10 AND wins = 1 AND loses = 0"));
		assertEquals(1, sql("SELECT COUNT(*) FROM sg WHERE username = 'b' AND points = 0 AND wins = 0 AND loses = 1"));
		// 20 ticks after the death, a is back at the lobby point with the bow gone and b still
		// hidden; 20 more make b visible.
		server.tick(20);
		run("info a");
		assertEquals(1, printed("info a: at world 10.5 65.0 3.5 90.0 10.0,"));
		assertEquals(1, printed("inventory [], armour [null, null, null, null], cannot see [b], pvp false"));
		server.tick(20);
		run("info a");
		assertEquals(1, printed("cannot see [],"));
		// 300 more ticks run the restart countdown down, kick the players and stop the server.
		server.tick(300);
		assertEquals(1, printed("[b] " + prefix + "§cThe Server restarts in §71 §cseconds"));
		assertEquals(1, printed("[a] kicked: §cRestarting..."));
		assertTrue(server.stopped);
	}
}
