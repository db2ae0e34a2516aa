// Stand-in for the Minecraft 1.8.8 server (CraftBukkit): one world, the plugins of plugins/*.jar, players
// played from console lines, and everything a player receives printed as [NAME] text.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final World world = new CraftWorld("world");
	public final Location spawn = new Location(world, 0.5, 64, 0.5, 0, 0);
	public final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = this::print;
	/** Every line printed. */
	public final List<String> log = new ArrayList<String>();
	public final List<Player> online = new ArrayList<Player>();
	public boolean stopped;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Location, Chest> chests = new HashMap<Location, Chest>();

	/** The server folder; plugins keep their data under its plugins/ folder. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	public void error(Plugin plugin, Throwable e) {
		print("Error in " + plugin.name + ": " + e);
		e.printStackTrace();
	}

	/** Loads the plugin that a plugin.yml describes and registers its commands; start enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, Map<String, Object> yml) throws ReflectiveOperationException {
		Plugin plugin = (Plugin) Class.forName((String) yml.get("main"), true, loader).newInstance();
		plugin.name = (String) yml.get("name");
		plugin.dataFolder = new File(folder, "plugins/" + plugin.name);
		pluginManager.plugins.put(plugin.name, plugin);
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) yml.get("commands");
		if (entries == null)
			return;
		for (Map.Entry<String, Map<String, Object>> entry : entries.entrySet()) {
			Command command = new Command(entry.getKey(), plugin);
			commands.put(command.name, command);
			List<String> aliases = (List<String>) entry.getValue().get("aliases");
			if (aliases != null) {
				for (String alias : aliases)
					commands.put(alias, command);
			}
		}
	}

	/** Loads every plugin.yml that the loader finds, then enables all loaded plugins in turn. */
	public void start(ClassLoader loader) throws Exception {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				load(loader, new Yaml().load(in));
			}
		}
		for (Plugin plugin : pluginManager.plugins.values()) {
			print("Enabling " + plugin.name);
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				error(plugin, e);
			}
		}
		print("Done: world " + world.getName() + ", spawn " + spawn);
	}

	public void tick(int ticks) {
		// Each tick runs the scheduler once with no time passing, unlike the real server's 20
		// ticks a second.
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] a = line.trim().split(" +");
		try {
			switch (a[0]) {
			case "join":
				join(player(a[1]));
				break;
			case "op":
				player(a[1]).op = true;
				break;
			case "quit":
				quit(online(a[1]));
				break;
			case "chat":
				chat(online(a[1]), line.trim().split(" +", 3)[2]);
				break;
			case "move":
				move(online(a[1]), a);
				break;
			case "sneak":
				online(a[1]).sneaking = a[2].equals("on");
				break;
			case "damage":
				damage(online(a[1]), DamageCause.valueOf(a[2]), Double.parseDouble(a[3]));
				break;
			case "food":
				Player eater = online(a[1]);
				if (!pluginManager.callEvent(new FoodLevelChangeEvent()).isCancelled())
					eater.food = Integer.parseInt(a[2]);
				break;
			case "give":
				online(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
				break;
			case "open":
				open(online(a[1]), new Location(world, Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), 0, 0));
				break;
			case "info":
				Player p = online(a[1]);
				print("info " + p + ": at " + p.location + ", health " + p.health + ", food " + p.food + ", op " + p.op
						+ ", sneaking " + p.sneaking + ", fall " + p.fallDistance + ", inventory " + p.getInventory()
						+ ", cannot see " + p.hidden + ", pvp " + world.getPVP());
				break;
			case "stop":
				stopped = true;
				break;
			default:
				command(console, line.trim());
			}
		} catch (RuntimeException e) {
			print("Cannot run \"" + line + "\": " + e);
		}
	}

	/** A player keeps their data from a quit to the next join. */
	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new CraftPlayer(key, spawn.clone()));
	}

	private Player online(String name) {
		for (Player player : online) {
			if (player.getName().equals(name))
				return player;
		}
		throw new IllegalArgumentException(name + " is not online");
	}

	private void join(Player player) {
		if (online.contains(player))
			throw new IllegalArgumentException(player + " is online");
		PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
		if (login.result != PlayerLoginEvent.Result.ALLOWED) {
			print("[" + player + "] disconnected: " + login.message);
			return;
		}
		online.add(player);
		PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + player + " joined the game"));
		if (join.joinMessage != null)
			print(join.joinMessage);
	}

	public void quit(Player player) {
		PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, "§e" + player + " left the game"));
		online.remove(player);
		if (quit.quitMessage != null)
			print(quit.quitMessage);
	}

	/** Text starting with / runs that command as the player, as the chat box does. */
	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			command(player, text.substring(1));
			return;
		}
		// Called on the caller's thread, while the real server fires player chat asynchronously.
		AsyncPlayerChatEvent chat = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
		if (!chat.isCancelled())
			print("<" + player + "> " + chat.getMessage());
	}

	/** The label passed is the name or alias as typed. */
	private void command(CommandSender sender, String text) {
		String[] a = text.split(" +");
		Command command = commands.get(a[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + a[0]);
		else
			command.plugin.onCommand(sender, command, a[0], Arrays.copyOfRange(a, 1, a.length));
	}

	/** move NAME X Y Z [YAW PITCH]: the player stays if the move is cancelled or a handler teleported them. */
	private void move(Player player, String[] a) {
		Location from = player.location;
		Location to = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
				a.length > 6 ? Float.parseFloat(a[5]) : from.getYaw(), a.length > 6 ? Float.parseFloat(a[6]) : from.getPitch());
		PlayerMoveEvent move = pluginManager.callEvent(new PlayerMoveEvent(player, from.clone(), to));
		if (!move.isCancelled() && player.location == from)
			player.location = to;
	}

	/** Attacks do nothing while PVP is off; at 0 health the player dies, and respawns unless a handler healed them. */
	private void damage(Player player, DamageCause cause, double amount) {
		if (cause == DamageCause.ENTITY_ATTACK && !world.getPVP())
			return;
		if (pluginManager.callEvent(new EntityDamageEvent(player, cause)).isCancelled())
			return;
		player.health = Math.max(0, player.health - amount);
		if (player.health > 0)
			return;
		PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(player, player + " died"));
		if (death.deathMessage != null)
			print(death.deathMessage);
		// The player respawns at once at spawn with 20 health; the real server waits for the
		// client to respawn.
		if (player.health <= 0) {
			player.health = 20;
			player.location = spawn.clone();
		}
	}

	/** Opens the chest at that block, created empty on first use, and prints what it holds. */
	private void open(Player player, Location block) {
		// Any block position gives a chest here; the real server opens only chests that stand in
		// the world.
		Chest chest = chests.computeIfAbsent(block, Chest::new);
		if (!pluginManager.callEvent(new InventoryOpenEvent(chest.getInventory())).isCancelled())
			player.sendMessage("chest " + block + ": " + chest.getInventory());
	}
}
