package net.Evtetec.SyndicateGames;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Players find their gear in chests: a chest opened INGAME is filled once with a few random items
 * from the loot list. The filled chests are never forgotten, because each match ends with a server
 * shutdown.
 */
public class ChestManager implements Listener {

	public static Set<Location> filled = new HashSet<Location>();
	public static Random random = new Random();

	@EventHandler
	public void onOpen(InventoryOpenEvent e) {
		if (GameState.getState() == GameState.INGAME && e.getInventory().getHolder() instanceof Chest) {
			if (filled.add(((Chest) e.getInventory().getHolder()).getLocation())) {
				ItemStack[] loot = new ItemStack[]{new ItemStack(Material.STONE_SWORD, 1), new ItemStack(Material.IRON_SWORD, 1),
						new ItemStack(Material.BOW, 1), new ItemStack(Material.ARROW, 16),
						new ItemStack(Material.IRON_HELMET, 1), new ItemStack(Material.IRON_CHESTPLATE, 1),
						new ItemStack(Material.IRON_LEGGINGS, 1), new ItemStack(Material.IRON_BOOTS, 1),
						new ItemStack(Material.COOKED_BEEF, 8), new ItemStack(Material.GOLDEN_APPLE, 1)};
				// 3 to 5 items
				int items = 3 + random.nextInt(3);
				for (int i = 0; i < items; i++) {
					e.getInventory().addItem(loot[random.nextInt(loot.length)]);
				}
			}
		}
	}
}
