// Stand-in for CraftBukkit v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.World;

public class CraftWorld extends World {
	public CraftWorld(String name) {
		super(name);
	}

	/**
	 * Returns itself, where CraftBukkit returns its WorldServer.
	 */
	public World getHandle() {
		return this;
	}
}
