// Stand-in for net.minecraft.server v1_8_R3.
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;

/** Only ever sent to clients as a name tag; the flags change nothing that a client prints. */
public class EntityArmorStand {
	private static int lastId;
	private final int id = ++lastId;
	String name;
	double x, y, z;

	public EntityArmorStand(World world) {
	}

	public void setCustomName(String name) {
		this.name = name;
	}

	public void setCustomNameVisible(boolean visible) {
	}

	public void setInvisible(boolean invisible) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getId() {
		return id;
	}
}
