// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	STONE_SWORD, IRON_SWORD, BOW, ARROW, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, COOKED_BEEF, GOLDEN_APPLE
}
