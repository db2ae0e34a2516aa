// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * addItem never merges stacks, unlike Bukkit's.
 */
public class PlayerInventory extends Inventory {
	/** Helmet, chestplate, leggings, boots. */
	public final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory(Player holder) {
		super(holder, 36);
	}

	public void setHelmet(ItemStack item) {
		armour[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[2] = item;
	}

	public void setBoots(ItemStack item) {
		armour[3] = item;
	}

	@Override
	public String toString() {
		return super.toString() + ", armour " + Arrays.toString(armour);
	}
}
