/*
 * Runs a two-player duel round on a Bukkit server as one event listener whose static fields hold
 * the shared state. Joins fill two player slots, and the second join starts a one-second lobby
 * countdown. That countdown places both players at their start points, freezes them and hands over
 * to a game countdown that sets GameState to INGAME and turns PVP on. A death, or a quit during
 * COUNTDOWN or INGAME, records the result (optionally in MySQL stats) and starts an end countdown
 * that returns everyone to the lobby, kicks them and shuts the server down. Other handlers block
 * damage, hunger and movement according to GameState and the frozen flag.
 */
package net.Evtetec.SyndicateGames;

import static net.Evtetec.SyndicateGames.SyndicateGames.consoleprefix;
import static net.Evtetec.SyndicateGames.SyndicateGames.prefix;

import com.connorlinfoot.bountifulapi.BountifulAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * All state is static, so every instance shares the same slots, counters and task ids.
 */
public class LobbyCountdown implements Listener {

	/**
	 * Plugin instance set by the constructor; it owns every scheduled task and supplies the lobby
	 * and the two start locations.
	 */
	public static SyndicateGames main;

	public LobbyCountdown(SyndicateGames main) {
		LobbyCountdown.main = main;
	}

	/**
	 * Count of filled slots. Reaching 2 in onJoin starts the lobby countdown, and onQuitForfeit
	 * only awards a win while it is still 2.
	 */
	public static int onlineplayers = 0;
	/**
	 * The two duel slots. onJoin fills p1 first, onLogin refuses logins while both are set, and
	 * the death, damage and forfeit handlers tell the sides apart by comparing against them.
	 */
	public static Player p1 = null;
	public static Player p2 = null;

	/**
	 * Each countdown starts at 11 and is decremented before it is tested, so the first run
	 * announces 10 and the task reaches zero on its eleventh run. With a 20-tick delay and period,
	 * that is about 11 seconds after scheduling. The paired int holds the scheduler task id used
	 * to cancel it.
	 */
	public static int countdown = 11;
	public static int lobbycd;

	public static int gamecountdown = 11;
	public static int gamecd;

	public static int endcountdown = 11;
	public static int endcd;

	/**
	 * Set when the lobby countdown moves both players to their start points, and cleared when the
	 * game begins or anyone quits; onMove keeps players in their block column while it is set.
	 */
	public static boolean frozen = false;

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		// Refusing the login here keeps the number of slotted players at two.
		if (p1 != null && p2 != null) {
			e.disallow(PlayerLoginEvent.Result.KICK_FULL, "The Server is full!");
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		e.setJoinMessage(prefix + "§e" + p.getDisplayName() + " §bjoined.");
		// The first joiner goes to p1 and any later joiner to p2; the counter rises in either
		// case.
		if (p1 == null) {
			p1 = p;
			onlineplayers++;
		} else {
			p2 = p;
			onlineplayers++;
		}
		// Resets the joiner to a lobby state: PVP off in their world, full health and food, the
		// lobby position, and an empty inventory with no armour.
		p.getWorld().setPVP(false);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.teleport(main.getlobby());
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);

		//mysql part
		if("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
			if(MySQLStats.isUserExists(p.getUniqueId())) {
				Bukkit.getConsoleSender().sendMessage(consoleprefix + "§8[§7MySQL§8] §b" + p.getName() + " §eis already registered in the DataBase");
			} else {
				MySQLStats.addPoints(p.getUniqueId(), p.getDisplayName(), 0);
				MySQLStats.addWin(p.getUniqueId(), p.getName(), 0);
				MySQLStats.addLose(p.getUniqueId(), p.getDisplayName(), 0);
				Bukkit.getConsoleSender().sendMessage(consoleprefix + "§8[§7MySQL§8] §b" + p.getName() + " §awas registered in the DataBase");
			}
		}

		// Only the join that brings the count to exactly 2 schedules the lobby task, which runs
		// every 20 ticks, one second at the normal tick rate.
		if (onlineplayers == 2) {
			lobbycd = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

				

				public void run() {
					countdown--;
					// Only 10 and 5 down to 1 are announced; 9 to 6 pass silently. Each
					// announcement goes to chat, and also goes out as a title when the
					// BountifulAPI plugin is loaded.
					if (countdown == 10) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 20, 60, 20, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					if (countdown == 5) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 20, 30, 0, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					if (countdown == 4) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					if (countdown == 3) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					if (countdown == 2) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					if (countdown == 1) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(prefix + "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
							BountifulAPI.sendTitle(all, 0, 30, 60, prefix,  "§3The Lobby Time ends in §a" + countdown + " §3seconds");
							}
						}
					}
					// At zero the task cancels itself, puts p1 and p2 on their start points and
					// freezes them, then starts the game countdown.
					if (countdown == 0) {
						Bukkit.getScheduler().cancelTask(lobbycd);
						p1.teleport(main.getpos1());
						p2.teleport(main.getpos2());
						frozen = true;
						startGame();
					}
				}
			}, 20, 20);
		}
	}

	/**
	 * Sets the state to COUNTDOWN, then ticks gamecountdown once a second with the same
	 * announcements as the lobby countdown. At zero it switches to INGAME, enables PVP in each
	 * online player's world, cancels its own task and lifts the freeze.
	 */
	private void startGame() {
		GameState.setState(GameState.COUNTDOWN);
		gamecd = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

			

			public void run() {
				gamecountdown--;
				if (gamecountdown == 10) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 40, 60, 40, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 5) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 20, 30, 0, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 4) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 3) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 2) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 1) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 0, 30, 0, prefix,  "§3The Game beginns in §a" + gamecountdown + " §3seconds");
						}
					}
				}
				if (gamecountdown == 0) {
					// INGAME is the state onDeath checks before recording a result, and leaving
					// COUNTDOWN lets the food level change again.
					GameState.setState(GameState.INGAME);
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§3The Game have begunn!");
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(all, 0, 30, 60, prefix,  "§3The Games have begunn");
						}
						all.getWorld().setPVP(true);
					}
					Bukkit.getScheduler().cancelTask(gamecd);
					frozen = false;
					return;
				}
			}
		}, 20, 20);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Frees the slot of the leaving player: p1 if it matches, otherwise p2. The guard keeps
		// the counter from going below zero.
		if (e.getPlayer() == p1) {
			p1 = null;
			if (onlineplayers != 0) {
				onlineplayers--;
			}
			// While still in the lobby, the countdown is cancelled and reset to 11, so the next
			// pair get the full lobby time.
			if (GameState.getState() == GameState.LOBBY) {
				Bukkit.getScheduler().cancelTask(lobbycd);
				countdown = 11;
			}
		} else {
			p2 = null;
			if (onlineplayers != 0) {
				onlineplayers--;
			}
			if (GameState.getState() == GameState.LOBBY) {
				Bukkit.getScheduler().cancelTask(lobbycd);
				countdown = 11;
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (frozen) {
			Location from = e.getFrom();
			Location to = e.getTo();
			// Comparing floored X and Z block coordinates lets the player turn their head and move
			// up or down. Crossing into another block column snaps them back to the centre of the
			// old block, keeping height, yaw and pitch. For example, moving from x 12.7 to 13.1
			// floors to 12 and 13, so the player is sent to 12.5; starting from -3.2 the floor is
			// -4, giving -3.5.
			double x = Math.floor(from.getX());
			double z = Math.floor(from.getZ());
			if (Math.floor(to.getX()) != x || Math.floor(to.getZ()) != z) {
				x += 0.5;
				z += 0.5;
				e.getPlayer().teleport(new Location(from.getWorld(), x, from.getY(), z, from.getYaw(), from.getPitch()));
			}
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// In LOBBY every kind of damage to a player is cancelled.
			if (GameState.getState() == GameState.LOBBY) {
				e.setCancelled(true);
			}
			// Falling into the void is always cancelled. In the lobby the player returns to the
			// lobby point. Otherwise the fall distance is set far below zero so the landing does
			// not hurt, and the player goes back to a start point with 6 health, three hearts: p1
			// to pos1, anyone else to pos2.
			if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
				if (GameState.getState() == GameState.LOBBY) {
					e.setCancelled(true);
					p.teleport(main.getlobby());
				} else {
					e.setCancelled(true);
					p.setFallDistance(-10000000);
					if (p == p1) {
						p.teleport(main.getpos1());
						p.setHealth(6);
					} else {
						p.teleport(main.getpos2());
						p.setHealth(6);
					}
				}
			}
		}
	}

	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		// The food level only changes outside LOBBY and COUNTDOWN, so players enter the fight with
		// the full food set on join.
		if (GameState.getState() == GameState.LOBBY || GameState.getState() == GameState.COUNTDOWN) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Removes the default death message, since the handler sends its own. Outside INGAME the
		// dead player is simply set back to full health.
		e.setDeathMessage(null);
		if (GameState.getState() == GameState.INGAME) {
			// When p1 dies, p2 wins: with MySQL on, p1 gets a loss and p2 gets a win and 10
			// points. p1 is hidden from everyone and shown again 40 ticks (two seconds) later. The
			// end countdown starts and the state moves to FINISH, so later deaths are not counted.
			if (p == p1) {
				if("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
					MySQLStats.addLose(p1.getUniqueId(), p1.getName(), 1);
					MySQLStats.addWin(p2.getUniqueId(), p2.getName(), 1);
					MySQLStats.addPoints(p2.getUniqueId(), p2.getName(), 10);
				}
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.hidePlayer(p1);
					all.sendMessage(prefix + "§c" + p1.getName() + " §bdied.");
					all.sendMessage(prefix + "§a" + p2.getName() + " §3won the fight against §c" + p1.getName());
					if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
					BountifulAPI.sendTitle(p2, 40, 60, 40, prefix, "§3You won the fight against §c" + p1.getName());
					BountifulAPI.sendTitle(p1, 40, 60, 40, prefix, "§3You lost the fight against §a" + p2.getName());
					}
					p.setHealth(20);
				}
				onEnd();
				GameState.setState(GameState.FINISH);
				main.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
					

					public void run() {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.showPlayer(p1);
						}
					}
				}, 40);
				return;
			}
			// Same steps as the p1 branch with the sides swapped.
			if (p == p2) {
				if("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
					MySQLStats.addLose(p2.getUniqueId(), p2.getName(), 1);
					MySQLStats.addWin(p1.getUniqueId(), p1.getName(), 1);
					MySQLStats.addPoints(p1.getUniqueId(), p1.getName(), 10);
				}
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.hidePlayer(p2);
					all.sendMessage(prefix + "§c" + p2.getName() + " §bdied.");
					all.sendMessage(prefix + "§a" + p1.getName() + " §3won the fight against §c" + p2.getName());
					if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
					BountifulAPI.sendTitle(p1, 40, 60, 40, prefix, "§3You won the fight against §c" + p2.getName());
					BountifulAPI.sendTitle(p2, 40, 60, 40, prefix, "§3You lost the fight against §a" + p1.getName());
					}
					p.setHealth(20);
				}
				onEnd();
				GameState.setState(GameState.FINISH);
				main.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {

					

					public void run() {
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.showPlayer(p2);
						}
					}
				}, 40);
				return;
			}
		} else {
			p.setHealth(20);
		}
	}

	/**
	 * LOWEST priority runs this before onQuit, which uses the default NORMAL priority. The slots
	 * and onlineplayers therefore still include the leaving player here, and a count of 2 means
	 * the other player is still present.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onQuitForfeit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Any quit lifts the freeze.
		frozen = false;
		e.setQuitMessage(prefix + "§e" + p.getName() + " §bleft.");
		if (GameState.getState() == GameState.COUNTDOWN || GameState.getState() == GameState.INGAME) {
			if (onlineplayers == 2) {
				// A quit during COUNTDOWN stops the game countdown, so it cannot switch to INGAME
				// after the round is decided.
				if (Bukkit.getScheduler().isQueued(gamecd)) {
					Bukkit.getScheduler().cancelTask(gamecd);
				}
				// The leaver is matched to p2 by name, ignoring case; any other leaver counts as
				// p1. The remaining player gets a win and 10 points, the leaver gets a loss, and
				// the end countdown starts.
				if (p.getName().equalsIgnoreCase(p2.getName())) {
					if("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
						MySQLStats.addWin(p1.getUniqueId(), p1.getName(), 1);
						MySQLStats.addPoints(p1.getUniqueId(), p1.getName(), 10);
						MySQLStats.addLose(p.getUniqueId(), p.getName(), 1);
					}
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cYou won the fight against §c" + p.getName());
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(p1, 40, 60, 40, prefix, "§3You won the fight against §c" + p.getName());
						}
					}
					onEnd();
					GameState.setState(GameState.FINISH);
				} else {
					if("true".equals(SimpleConfig.get("syndicategames.mysql"))) {
						MySQLStats.addWin(p2.getUniqueId(), p2.getName(), 1);
						MySQLStats.addPoints(p2.getUniqueId(), p2.getName(), 10);
						MySQLStats.addLose(p.getUniqueId(), p.getName(), 1);
					}
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cYou won the fight against §c" + p.getName());
						if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null) {
						BountifulAPI.sendTitle(p2, 40, 60, 40, prefix, "§3You won the fight against §c" + p.getName());
						}
					}
					onEnd();
					GameState.setState(GameState.FINISH);
				}
			}
		}
	}

	/**
	 * Ticks once a second from endcountdown. At 10 every online player is sent to the lobby with
	 * PVP off and an empty inventory, and from 5 to 1 the restart time is announced. At 0 everyone
	 * is kicked, the server shuts down 40 ticks later and the task cancels itself.
	 */
	private void onEnd() {
		endcd = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {


			public void run() {
				endcountdown--;
				if (endcountdown == 10) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
						all.teleport(main.getlobby());
						all.getWorld().setPVP(false);
						all.getInventory().clear();
						all.getInventory().setHelmet(null);
						all.getInventory().setChestplate(null);
						all.getInventory().setLeggings(null);
						all.getInventory().setBoots(null);
					}
				}
				if (endcountdown == 5) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
					}
				}
				if (endcountdown == 4) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
					}
				}
				if (endcountdown == 3) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
					}
				}
				if (endcountdown == 2) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
					}
				}
				if (endcountdown == 1) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(prefix + "§cThe Server restarts in §7" + endcountdown + " §cseconds");
					}
				}
				if (endcountdown == 0) {
					
					// Kicks are handed to a task of their own on the main server thread.
					Bukkit.getScheduler().runTask(main, new Runnable() {

						@Override
						public void run() {
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.kickPlayer("§cRestarting...");
							}
						}
						
					});
					
					// The 40-tick delay gives the kick task two seconds to run before shutdown.
					main.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {

						@Override
						public void run() {
							Bukkit.shutdown();
							
						}
					}, 40);
					
					Bukkit.getScheduler().cancelTask(endcd);
				}
			}
		}, 20, 20);
	}

}
