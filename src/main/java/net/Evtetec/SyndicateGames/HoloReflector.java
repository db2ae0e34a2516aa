package net.Evtetec.SyndicateGames;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Lines shown to one player as a column of name tags, from loc downwards. They are spawned
 * without being recorded, so HologramAPI.removeHolograms leaves them standing.
 */
public class HoloReflector {

	public static SyndicateGames main;

	private String[] lines;
	private Location loc;

	public HoloReflector(SyndicateGames main) {
		HoloReflector.main = main;
	}

	public HoloReflector(String[] lines, Location loc) {
		this.lines = lines;
		this.loc = loc;
	}

	public void showPlayer(Player p) {
		Location line = loc.clone();
		for (String text : lines) {
			HologramAPI.spawnHologramUnrecorded(line, text, p);
			// Each line sits 0.2 below the previous one, as in IngameStats.
			line.subtract(0, 0.2, 0);
		}
	}
}
