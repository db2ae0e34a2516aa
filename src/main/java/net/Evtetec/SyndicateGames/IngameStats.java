/*
 * While the mysql setting is "true", sneaking during INGAME shows the player six private stat
 * lines in front of them, and unsneaking removes them. onMove spawns the lines once through
 * HologramAPI.spawnHologram and marks the player in activated. On any move while not sneaking, it
 * calls HologramAPI.removeHolograms and clears the mark, so the next sneak builds fresh lines with
 * current values.
 */
package net.Evtetec.SyndicateGames;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class IngameStats implements Listener {
    /**
     * The players whose lines are shown; it stops the lines being respawned on every move while
     * sneaking.
     */
    private Set<UUID> activated = new HashSet<UUID>();

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if ("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
            Player p = e.getPlayer();
            if(p.isSneaking() && GameState.getState() == GameState.INGAME) {
                // The vertical part of the look direction is replaced by -0.1 before normalising;
                // with a level gaze the first line sits two blocks ahead and about 0.2 below the
                // player's location.
                Location loc = p.getLocation().add(p.getLocation().getDirection().setY(-0.1).normalize().multiply(2));

                if(! activated.contains(p.getUniqueId())) {
                    HologramAPI.spawnHologram(loc, "§eSyndicateGames §6§lStats", e.getPlayer());

                    // subtract changes loc in place, so each further line sits 0.2 lower than the
                    // one before.
                    HologramAPI.spawnHologram(loc.subtract(0, 0.2, 0), "§3Position in Ranking §cSoon!", e.getPlayer());

                    HologramAPI.spawnHologram(loc.subtract(0, 0.2, 0), "§3Points §e" + MySQLStats.getPoints(e.getPlayer().getUniqueId()), e.getPlayer());

                    double kills = MySQLStats.getWins(e.getPlayer().getUniqueId());
                    double deaths = MySQLStats.getLoses(e.getPlayer().getUniqueId());
                    double kd = kills / deaths;
                    String kdText = "0,0";

                    // The K/D text is "0,0" when both counts are zero, wins followed by ",0" when
                    // loses is zero, and otherwise the rounded quotient; for example, 5 wins and 2
                    // loses give 2.5.
                    if (MySQLStats.getWins(e.getPlayer().getUniqueId()) != 0 || MySQLStats.getLoses(e.getPlayer().getUniqueId()) != 0) {
                        kdText = doubleRoundTo2Decimals(kd);
                    }
                    if (MySQLStats.getLoses(e.getPlayer().getUniqueId()) == 0) {
                        kdText = MySQLStats.getWins(e.getPlayer().getUniqueId()) + ",0";
                    }

                    HologramAPI.spawnHologram(loc.subtract(0, 0.2, 0), "§3K/D §e" + kdText, e.getPlayer());

                    HologramAPI.spawnHologram(loc.subtract(0, 0.2, 0), "§3Wins §e" + MySQLStats.getWins(e.getPlayer().getUniqueId()), e.getPlayer());

                    HologramAPI.spawnHologram(loc.subtract(0, 0.2, 0), "§3Loses §e" + MySQLStats.getLoses(e.getPlayer().getUniqueId()), e.getPlayer());

                    // The player is marked only after all six lines are sent, so later sneaking
                    // moves skip the spawning block.
                    activated.add(p.getUniqueId());
                }
            }

            // This check does not depend on the game state, so lines left from a finished game are
            // still removed on the next move without sneaking.
            if(!p.isSneaking()) {
                HologramAPI.removeHolograms(p);
                activated.remove(p.getUniqueId());
            }

        }
    }

    public String doubleRoundTo2Decimals(double val) {
        DecimalFormat df2 = new DecimalFormat("###.##");
        return df2.format(val);
    }
}
