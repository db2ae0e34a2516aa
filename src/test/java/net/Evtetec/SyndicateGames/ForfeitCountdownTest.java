/*
 * Tests run in name order on one server in MySQL mode with BountifulAPI loaded, each going on from
 * the state the one before left. After the 220 setUp ticks with two players the lobby countdown is
 * over and the game countdown is running.
 */
package net.Evtetec.SyndicateGames;

import static net.Evtetec.SyndicateGames.SyndicateGames.consoleprefix;
import static net.Evtetec.SyndicateGames.SyndicateGames.prefix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** MySQL mode with BountifulAPI: a and b are frozen on their spawns when the game countdown starts, then b quits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ForfeitCountdownTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start(true, true);
		run("join a", "join b");
		server.tick(220);
	}

	@Test
	public void a_freeze() {
		// The step to x 21.7, into another block, leaves a at pos1 with pos1's yaw and pitch,
		// while the step inside the same block with a new yaw and pitch is kept.
		run("move a 21.7 64.5 0.9 10 20", "info a", "move a 20.9 64 0.1 45 -30", "info a");
		assertEquals(1, printed("info a: at world 20.5 64.0 0.5 90.0 10.0,"));
		assertEquals(1, printed("info a: at world 20.9 64.0 0.1 45.0 -30.0,"));
	}

	@Test
	public void b_hungerInCountdown() {
		// Food changes are refused during the countdown, so food stays at 20.
		run("food b 5", "info b");
		assertEquals(1, printed("food 20,"));
	}

	@Test
	public void c_forfeit() throws Exception {
		run("quit b");
		// 500 ticks let the restart countdown reach 1 and stop the server; with b gone, no game
		// countdown line follows.
		server.tick(500);
		assertEquals(1, printed(prefix + "§eb §bleft."));
		assertEquals(1, printed("[a] " + prefix + "§cYou won the fight against §cb"));
		// The forfeit is scored like a death: a gets 10 points and a win, b a loss.
		assertEquals(1, sql("SELECT COUNT(*) FROM sg WHERE username = 'a' AND points = 10 AND wins = 1"));
		assertEquals(1, sql("SELECT COUNT(*) FROM sg WHERE username = 'b' AND loses = 1"));
		assertEquals(0, printed("The Game"));
		assertEquals(GameState.FINISH, GameState.getState());
		assertEquals(1, printed("[a] " + prefix + "§cThe Server restarts in §71 §cseconds"));
		assertTrue(server.stopped);
	}

	@Test
	public void d_titles() {
		// server.log is searched whole here, as the BountifulAPI message and b's lobby title came
		// during setUp.
		assertTrue(server.log.contains(consoleprefix + "§eBountifulAPI found!"));
		assertTrue(server.log.contains("[b] title " + prefix + " / §3The Lobby Time ends in §a10 §3seconds"));
		assertTrue(server.log.contains("[a] title " + prefix + " / §3You won the fight against §cb"));
	}
}
