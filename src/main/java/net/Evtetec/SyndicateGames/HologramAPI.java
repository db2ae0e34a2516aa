package net.Evtetec.SyndicateGames;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HologramAPI {

	/**
	 * Every stand sent by spawnHologram is recorded here, whichever player it was sent to.
	 */
	public static List<EntityArmorStand> list = new ArrayList<EntityArmorStand>();

	/**
	 * The stand is not added to the world here; only player p receives a spawn packet for it.
	 */
	public static void spawnHologram(Location loc, String text, Player p) {
		EntityArmorStand as = new EntityArmorStand(((CraftWorld) loc.getWorld()).getHandle());

		as.setCustomName(text);
		as.setCustomNameVisible(true);
		as.setInvisible(true);
		as.setGravity(false);
		as.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0, 0);
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(as);
		list.add(as);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	/**
	 * Same as spawnHologram but the stand is not recorded, so removeHolograms never destroys it.
	 */
	public static void spawnHologramwa(Location loc, String text, Player p) {
		EntityArmorStand as = new EntityArmorStand(((CraftWorld) loc.getWorld()).getHandle());

		as.setCustomName(text);
		as.setCustomNameVisible(true);
		as.setInvisible(true);
		as.setGravity(false);
		as.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0, 0);
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(as);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	/**
	 * Sends p a destroy packet for every recorded stand, including ones spawned for other players.
	 */
	public static void removeHolograms(Player p) {
			for(EntityArmorStand all : list) {
				((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(all.getId()));
			}
	}
}
