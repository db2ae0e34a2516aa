/*
 * Runs the SyndicateGames plugin's startup and its admin setup commands. When the plugin is
 * enabled, it creates the config files and, if the settings flag "syndicategames.mysql" is "true",
 * connects to MySQL and ensures the sg stats table exists. It then registers the game's event
 * listeners, puts GameState into LOBBY and reports whether BountifulAPI is installed. Operators
 * use the set commands to save their current position as named points in the plugin config. The
 * four getters read those points back as Locations for other code to use.
 */
package net.Evtetec.SyndicateGames;

import com.mysql.jdbc.PreparedStatement;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SyndicateGames extends JavaPlugin implements CommandExecutor{


	/**
	 * Prepended to chat messages sent to players; consoleprefix plays the same role for console
	 * output.
	 */
	public static String prefix = "§8│ §9SyndicateGames §8§l│ ";
	public static String consoleprefix = "§8[§9SyndicateGames§8§l] ";
	
	
	/**
	 * The order matters: the settings config must exist before the MySQL flag is read, and the
	 * listeners are registered before the state is set to LOBBY.
	 */
	public void onEnable() {
		
		
		// If config creation is interrupted, the exception is ignored and startup continues.
		try {
			SimpleConfig.tryToCreateConfig();
		} catch (InterruptedException e) {}
		
		new HoloReflector(this);
		
		
		try {
			MySQLConfig.tryToCreateConfig();
		} catch (InterruptedException e) {}
		
		try {
			MySQLConfig.tryToCreateConfig();
		} catch (InterruptedException e) {}
		
		// Comparing against the "true" constant means a missing setting counts as off rather than
		// throwing.
		if("true".equals(SimpleConfig.get("syndicategames.mysql"))){

			MySQL.connect();
			// Declared outside the try so that the statement can be prepared, executed and closed
			// inside it.
			PreparedStatement ps;
			try {
				// IF NOT EXISTS lets this run on every startup without touching an existing table
				// or its rows.
				ps = (PreparedStatement) MySQL.getConnection().prepareStatement(
						"CREATE TABLE IF NOT EXISTS sg (id INT AUTO_INCREMENT PRIMARY KEY ,username VARCHAR(100), uuid VARCHAR(100), points INT, wins INT, loses INT)");
				ps.executeUpdate();
				ps.close();
			} catch (SQLException e) {
				// Any SQL failure here only logs these two lines; the plugin still finishes
				// enabling without the table.
				Bukkit.getConsoleSender().sendMessage("§cCANT DISCONNECT TO THE DATABASE PLEASE CHECK THE MYSQL.YML");
				Bukkit.getConsoleSender().sendMessage("§cYOU CAN DISABLE THE MYSQL FEATURE IN THE SETTINGS.YML");
			}
			
		}
		
		//RegisterEvent
		PluginManager pm = Bukkit.getPluginManager();
		// These listeners receive events only after registration, so every listener the game needs
		// must be added here.
		pm.registerEvents(new ChestManager(), this);
		pm.registerEvents(new LobbyCountdown(this), this);
		pm.registerEvents(new Hologram(this), this);
		pm.registerEvents(new IngameStats(), this);
		pm.registerEvents(new Chat(), this);
		
		GameState.setState(GameState.LOBBY);
		
		// The check only logs the result; nothing in this method changes behaviour based on
		// whether the plugin is present.
		if(Bukkit.getPluginManager().getPlugin("BountifulAPI") != null){
			Bukkit.getConsoleSender().sendMessage(consoleprefix + "§eBountifulAPI found!");
			Bukkit.getConsoleSender().sendMessage(consoleprefix + "§eBountifulAPI loaded!");
		}else{
			Bukkit.getConsoleSender().sendMessage(consoleprefix + "§cBountifulAPI not found!");
			Bukkit.getConsoleSender().sendMessage(consoleprefix + "§cBountifulAPI disabling features!");
		}
		
	}
		
	 
	/**
	 * Branches on cmdLabel, the alias the sender actually typed, not on cmd's registered name.
	 * Each branch applies the same checks in the same order: the sender must be a player, then an
	 * operator, then the command must have no arguments. The method always returns true, so Bukkit
	 * never prints its own usage text, even for unknown labels.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		//Help
		if((cmdLabel.equalsIgnoreCase("help")) || (cmdLabel.equalsIgnoreCase("?"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;
				
				// A non-op gets the permission message and the method returns at once; no later
				// branch is checked.
				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}
				
				// Any argument at all, for example "/help 2", counts as wrong syntax.
				if (args.length <= 0) {
					p.sendMessage("             " + prefix);
					p.sendMessage("§3/setup - shows you the Setup Help Page");


				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		//Help Setup
		if((cmdLabel.equalsIgnoreCase("setup"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;
				
				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}
				
				if (args.length <= 0) {
					p.sendMessage("             " + prefix);
					p.sendMessage("§3/setlobby - sets the Lobby Point");
					p.sendMessage("§3/setpos1 - sets the first Player Point");
					p.sendMessage("§3/setpos2 - sets the second Player Point");
					p.sendMessage("§3/setholo - sets the Hologram Point");


				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		//lobby
		if((cmdLabel.equalsIgnoreCase("setlobby"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;
				
				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}
				
				// Writes the six components under the "lobby." prefix in the form getlobby reads
				// back. For example, standing at (10.5, 64, -3) in world "arena" stores
				// lobby.world=arena, lobby.x=10.5, lobby.y=64.0, lobby.z=-3.0, plus the view yaw
				// and pitch.
				if (args.length <= 0) {
					
					this.getConfig().set("lobby.world", p.getLocation().getWorld().getName());
					this.getConfig().set("lobby.x", p.getLocation().getX());
					this.getConfig().set("lobby.y", p.getLocation().getY());
					this.getConfig().set("lobby.z", p.getLocation().getZ());
					this.getConfig().set("lobby.yaw", p.getLocation().getYaw());
					this.getConfig().set("lobby.pitch", p.getLocation().getPitch());
					
					p.sendMessage(prefix + "§aLobby Point successfully setted!");
					// set only changes the in-memory config; saveConfig writes it to disk so the
					// point survives a restart.
					saveConfig();
				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		
		// Player Point 1
		if((cmdLabel.equalsIgnoreCase("setpos1"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;
				
				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}
				
				// Same layout as the lobby point but under "pos1."; getpos1 reads these keys.
				if (args.length <= 0) {
					
					
					this.getConfig().set("pos1.world", p.getLocation().getWorld().getName());
					this.getConfig().set("pos1.x", p.getLocation().getX());
					this.getConfig().set("pos1.y", p.getLocation().getY());
					this.getConfig().set("pos1.z", p.getLocation().getZ());
					this.getConfig().set("pos1.yaw", p.getLocation().getYaw());
					this.getConfig().set("pos1.pitch", p.getLocation().getPitch());
					
					p.sendMessage(prefix + "§afirst Player Point successfully setted!");
					saveConfig();
				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		//Player Point 2
		if((cmdLabel.equalsIgnoreCase("setpos2"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;
				
				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}
				
				// Stored under "pos2." for getpos2.
				if (args.length <= 0) {
					
					this.getConfig().set("pos2.world", p.getLocation().getWorld().getName());
					this.getConfig().set("pos2.x", p.getLocation().getX());
					this.getConfig().set("pos2.y", p.getLocation().getY());
					this.getConfig().set("pos2.z", p.getLocation().getZ());
					this.getConfig().set("pos2.yaw", p.getLocation().getYaw());
					this.getConfig().set("pos2.pitch", p.getLocation().getPitch());
					
					p.sendMessage(prefix + "§asecond Player Point successfully setted!");
					saveConfig();
				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		//Hologram
		if((cmdLabel.equalsIgnoreCase("setholo"))){
			if ((sender instanceof Player)) {
				Player p = (Player)sender;

				if (!p.isOp()) {
					p.sendMessage("§cI'm sorry, but you do not have permission to perform this"
							+ "\n command. Please contact the server administrators if you"
							+ "\n belive that is in error.");
					return true;
				}

				if (args.length <= 0) {

					// The hologram point can only be set while the MySQL setting is "true";
					// otherwise the player is told so and nothing is stored.
					if(!"true".equals(SimpleConfig.get("syndicategames.mysql"))){
						p.sendMessage(prefix + " §cOnly useable in MySQL Mode!");
						return true;
					}

					// Stored under "holo." for getholo.
					this.getConfig().set("holo.world", p.getLocation().getWorld().getName());
					this.getConfig().set("holo.x", p.getLocation().getX());
					this.getConfig().set("holo.y", p.getLocation().getY());
					this.getConfig().set("holo.z", p.getLocation().getZ());
					this.getConfig().set("holo.yaw", p.getLocation().getYaw());
					this.getConfig().set("holo.pitch", p.getLocation().getPitch());

					p.sendMessage(prefix + "§aHologram Point successfully setted!");
					saveConfig();
				}else{
					p.sendMessage(prefix + "§c§lWrong Syntax. Usage: /help or /?");
				}
			}else{
				sender.sendMessage(prefix + "§c§lThis command is only for Player");
			}
		}
		
		
		return true;
	}
	
	
	/**
	 * Rebuilds the lobby point from config. If the keys were never set, each coordinate reads as 0
	 * and the world name is null. Bukkit.getWorld returns null when no loaded world has that name,
	 * so callers may get a Location with no world.
	 */
	public Location getlobby() {
		String world = this.getConfig().getString("lobby.world");
		double x = this.getConfig().getDouble("lobby.x");
		double y = this.getConfig().getDouble("lobby.y");
		double z = this.getConfig().getDouble("lobby.z");
		// Yaw and pitch are floats on a Location but are read back as doubles, so they are cast
		// down here.
		float yaw = (float) this.getConfig().getDouble("lobby.yaw");
		float pitch = (float) this.getConfig().getDouble("lobby.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
	/**
	 * Same as getlobby, using the "pos1." keys written by /setpos1.
	 */
	public Location getpos1() {
		String world = this.getConfig().getString("pos1.world");
		double x = this.getConfig().getDouble("pos1.x");
		double y = this.getConfig().getDouble("pos1.y");
		double z = this.getConfig().getDouble("pos1.z");
		float yaw = (float) this.getConfig().getDouble("pos1.yaw");
		float pitch = (float) this.getConfig().getDouble("pos1.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	/**
	 * Same as getlobby, using the "pos2." keys written by /setpos2.
	 */
	public Location getpos2() {
		String world = this.getConfig().getString("pos2.world");
		double x = this.getConfig().getDouble("pos2.x");
		double y = this.getConfig().getDouble("pos2.y");
		double z = this.getConfig().getDouble("pos2.z");
		float yaw = (float) this.getConfig().getDouble("pos2.yaw");
		float pitch = (float) this.getConfig().getDouble("pos2.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
	/**
	 * Same as getlobby, using the "holo." keys, which only exist if /setholo was run in MySQL
	 * mode.
	 */
	public Location getholo() {
		String world = this.getConfig().getString("holo.world");
		double x = this.getConfig().getDouble("holo.x");
		double y = this.getConfig().getDouble("holo.y");
		double z = this.getConfig().getDouble("holo.z");
		float yaw = (float) this.getConfig().getDouble("holo.yaw");
		float pitch = (float) this.getConfig().getDouble("holo.pitch");
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}

	

}
