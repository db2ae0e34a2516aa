// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Unlike Bukkit's, no equals or hashCode.
 */
public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
