/*
 * Tests share one server started once and run in no fixed order, so each uses its own player names
 * and printed counts only lines from its own run, while checks on files, the database or
 * server.log can also see what setUp did. They cover enable, the help and setup pages, refused
 * commands, saved points, chat, the reset on join, the stats hologram, the lobby countdown and
 * lobby protections.
 */
package net.Evtetec.SyndicateGames;

import static net.Evtetec.SyndicateGames.SyndicateGames.consoleprefix;
import static net.Evtetec.SyndicateGames.SyndicateGames.prefix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

/** MySQL mode without BountifulAPI; each test leaves nobody online, so the state stays LOBBY. */
public class LobbyTest extends ServerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start(true, false);
	}

	@Test
	public void enable() throws Exception {
		// In MySQL mode start wrote no settings.yml, so this whole text is what the plugin wrote
		// on enable.
		assertEquals("syndicategames:\n  chatformatting: '&a%PLAYER% &8&l> &7'\n  mysql: 'true'\n", read("settings.yml"));
		assertEquals(1, sql("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'syndicategames' AND table_name = 'sg'"));
		assertTrue(server.log.contains(consoleprefix + "§cBountifulAPI not found!"));
		assertEquals(GameState.LOBBY, GameState.getState());
	}

	@Test
	public void help() {
		run("op h", "join h", "chat h /help", "quit h");
		assertEquals(1, printed("[h]              " + prefix));
		assertEquals(1, printed("[h] §3/setup - shows you the Setup Help Page"));
	}

	@Test
	public void commandRefusals() {
		// /setlobby fails without op; after op, /? with an argument gives the syntax line, and the
		// bare setup line runs from the console, which is refused.
		run("join r", "chat r /setlobby", "op r", "chat r /? x", "setup", "quit r");
		assertEquals(1, printed("[r] §cI'm sorry, but you do not have permission to perform this"));
		assertEquals(1, printed("[r] " + prefix + "§c§lWrong Syntax. Usage: /help or /?"));
		assertEquals(1, printed(prefix + "§c§lThis command is only for Player"));
	}

	@Test
	public void setup() {
		run("op s", "join s", "chat s /setup", "quit s");
		assertEquals(1, printed("[s] §3/setlobby - sets the Lobby Point"));
		assertEquals(1, printed("[s] §3/setpos1 - sets the first Player Point"));
		assertEquals(1, printed("[s] §3/setpos2 - sets the second Player Point"));
		assertEquals(1, printed("[s] §3/setholo - sets the Hologram Point"));
	}

	/** The points are set by the op of ServerTest.start. */
	@Test
	public void setPoints() throws Exception {
		run("join q", "info q", "quit q");
		String config = read("config.yml");
		assertTrue(config.contains("lobby:\n  world: world\n  x: 10.5\n  y: 65.0\n  z: 3.5\n  yaw: 90.0\n  pitch: 10.0\n"));
		assertTrue(config.contains("pos1:\n  world: world\n  x: 20.5\n  y: 64.0\n  z: 0.5\n  yaw: 90.0\n  pitch: 10.0\n"));
		assertTrue(config.contains("pos2:\n  world: world\n  x: 30.5\n  y: 64.0\n  z: 0.5\n  yaw: -90.0\n  pitch: 0.0\n"));
		assertEquals(1, printed("info q: at world 10.5 65.0 3.5 90.0 10.0,"));
	}

	@Test
	public void setHologramPoint() throws Exception {
		// The hologram point is saved without yaw and pitch, unlike the three others.
		assertTrue(read("config.yml").contains("holo:\n  world: world\n  x: 12.0\n  y: 66.0\n  z: 3.0\n"));
	}

	@Test
	public void chat() {
		run("join c", "chat c hello", "quit c");
		// The message comes out in the chatformatting format with & codes turned into section
		// signs, and the default <c> line is not printed.
		assertEquals(1, printed("§ac §8§l> §7hello"));
		assertEquals(0, printed("<c> hello"));
	}

	@Test
	public void join() throws Exception {
		run("join j");
		Player j = server.online.get(0);
		j.getInventory().addItem(new ItemStack(Material.BOW, 1));
		j.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
		j.health = 5;
		j.food = 5;
		server.world.setPVP(true);
		// After the rejoin, j is at the lobby point with health and food at 20, no items or
		// armour, and PVP off again.
		run("quit j", "join j", "info j", "quit j");
		assertEquals(2, printed(prefix + "§ej §bjoined."));
		assertEquals(1, printed("info j: at world 10.5 65.0 3.5 90.0 10.0, health 20.0, food 20,"));
		assertEquals(1, printed("inventory [], armour [null, null, null, null], cannot see [], pvp false"));
		assertEquals(1, printed("§bj §eis already registered in the DataBase"));
		assertEquals(1, sql("SELECT COUNT(*) FROM sg WHERE username = 'j' AND points = 0 AND wins = 0 AND loses = 0"));
	}

	/** The player joins (getting a row), quits, the row is updated, and the player joins again. */
	private static void rejoinAfter(String name, String update) throws Exception {
		run("join " + name, "quit " + name);
		// The row is changed while the player is offline, so the next join shows the new values.
		sql(update);
		run("join " + name, "quit " + name);
	}

	@Test
	public void statsHologram() throws Exception {
		rejoinAfter("k", "UPDATE sg SET points = 30, wins = 4, loses = 2 WHERE username = 'k'");
		// Each join shows five lines, 10 in all; they start at y 64.80, 1.2 below the hologram
		// point at 66, and step down 0.2 to 64.00.
		assertEquals(10, printed("[k] hologram "));
		assertEquals(2, printed(" at 12.00 64.80 3.00: §eSyndicateGames §6§lStats"));
		assertEquals(1, printed(" at 12.00 64.60 3.00: §3Points §e30"));
		assertEquals(1, printed(" at 12.00 64.40 3.00: §3K/D §e2"));
		assertEquals(1, printed(" at 12.00 64.20 3.00: §3Wins §e4"));
		assertEquals(1, printed(" at 12.00 64.00 3.00: §3Loses §e2"));
	}

	@Test
	public void kdTextWithoutLoses() throws Exception {
		rejoinAfter("m", "UPDATE sg SET wins = 3 WHERE username = 'm'");
		// With loses 0 the K/D line shows the wins with a decimal comma: 3 gives 3,0.
		assertEquals(1, printed(" at 12.00 64.40 3.00: §3K/D §e3,0"));
	}

	@Test
	public void quitInLobbyRestartsLobbyCountdown() {
		run("join l1", "join l2");
		server.tick(40);
		run("quit l2");
		// Only 2 countdown lines come in all 240 ticks, so the countdown stops once a player
		// leaves.
		server.tick(200);
		assertEquals(2, printed("The Lobby Time ends in"));
		run("join l3");
		server.tick(20);
		// l1 sees the 10-second line twice, once per start, so the countdown begins again from 10
		// when l3 joins.
		assertEquals(2, printed("[l1] " + prefix + "§3The Lobby Time ends in §a10 §3seconds"));
		assertEquals(1, printed("[l3] " + prefix + "§3The Lobby Time ends in §a10 §3seconds"));
		run("quit l1", "quit l3");
	}

	@Test
	public void lobbyRules() {
		// In the lobby, falls and hunger change nothing, void damage sends d to the lobby point at
		// full health, and a chest opened outside INGAME stays empty.
		run("join d", "move d 0.5 70 0.5", "damage d FALL 5", "food d 5", "info d", "damage d VOID 5", "info d", "open d 2 64 2", "quit d");
		assertEquals(1, printed("info d: at world 0.5 70.0 0.5 90.0 10.0, health 20.0, food 20,"));
		assertEquals(1, printed("info d: at world 10.5 65.0 3.5 90.0 10.0, health 20.0"));
		assertEquals(1, printed("[d] chest world 2.0 64.0 2.0 0.0 0.0: []"));
	}
}
