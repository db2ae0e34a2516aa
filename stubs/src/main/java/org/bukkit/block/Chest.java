// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Chest {
	private final Location location;
	private final Inventory inventory = new Inventory(this, 27);

	public Chest(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Inventory getInventory() {
		return inventory;
	}
}
