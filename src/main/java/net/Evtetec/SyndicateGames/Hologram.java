/*
 * On join, when settings.yml has mysql set to "true", builds five stat lines from MySQLStats for
 * the joining player. It shows them to that player in a HoloReflector placed 1.2 below the
 * location main.getholo() returns. The instance goes into the shared static holo, so each join
 * replaces the previous reference.
 */
package net.Evtetec.SyndicateGames;

import java.text.DecimalFormat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Hologram implements Listener {
	public static HoloReflector holo;
	public static SyndicateGames main;

	public Hologram(SyndicateGames main) {
		Hologram.main = main;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if ("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
			double kills = MySQLStats.getWins(e.getPlayer().getUniqueId());
			double deaths = MySQLStats.getLoses(e.getPlayer().getUniqueId());
			// When loses is zero this quotient is infinite or NaN, which is why the two checks
			// below can override it.
			double kd = kills / deaths;
			String kdText = "0,0";

			// If both counts are zero, kdText stays "0,0".
			if (MySQLStats.getWins(e.getPlayer().getUniqueId()) != 0 || MySQLStats.getLoses(e.getPlayer().getUniqueId()) != 0) {
				kdText = doubleRoundTo2Decimals(kd);
			}
			// A zero loses count shows the wins value followed by ",0" instead of the division
			// result.
			if (MySQLStats.getLoses(e.getPlayer().getUniqueId()) == 0) {
				kdText = MySQLStats.getWins(e.getPlayer().getUniqueId()) + ",0";
			}

			String[] lines = new String[]{"§eSyndicateGames §6§lStats",
					"§3Points §e" + MySQLStats.getPoints(e.getPlayer().getUniqueId()),
					"§3K/D §e" + kdText,
					"§3Wins §e" + MySQLStats.getWins(e.getPlayer().getUniqueId()),
					"§3Loses §e" + MySQLStats.getLoses(e.getPlayer().getUniqueId())
			};

			holo = new HoloReflector(lines, main.getholo().subtract(0, 1.2, 0));

			holo.showPlayer(e.getPlayer());
		}
	}

	/**
	 * Keeps at most two decimals and drops trailing zeros, using the default locale's separator; 5
	 * wins and 3 loses give 1.666…, shown as 1.67.
	 */
	public String doubleRoundTo2Decimals(double val) {
		DecimalFormat df2 = new DecimalFormat("###.##");
		return df2.format(val);
	}
}
