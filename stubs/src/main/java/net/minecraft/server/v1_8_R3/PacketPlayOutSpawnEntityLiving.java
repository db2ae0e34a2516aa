// Stand-in for net.minecraft.server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSpawnEntityLiving {
	/**
	 * Holds the entity itself, while the real packet copies its fields when built.
	 */
	final EntityArmorStand entity;

	public PacketPlayOutSpawnEntityLiving(EntityArmorStand entity) {
		this.entity = entity;
	}
}
