/*
 * Shows floating text to one player by building an invisible NMS armor stand without gravity,
 * whose visible custom name is the text. Only its spawn packet is sent, to that player's
 * connection; the stand is not added to the world here. spawnHologram records each stand per
 * player UUID in stands, and removeHolograms sends destroy packets for those entity ids.
 * spawnHologramUnrecorded sends the same packet without recording it, so removeHolograms cannot
 * reach those stands.
 */
package net.Evtetec.SyndicateGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HologramAPI {

	/**
	 * The stands sent by spawnHologram, under the player they were sent to, until removeHolograms
	 * destroys them.
	 */
	public static Map<UUID, List<EntityArmorStand>> stands = new HashMap<UUID, List<EntityArmorStand>>();

	public static void spawnHologram(Location loc, String text, Player p) {
		EntityArmorStand as = new EntityArmorStand(((CraftWorld) loc.getWorld()).getHandle());

		as.setCustomName(text);
		as.setCustomNameVisible(true);
		as.setInvisible(true);
		as.setGravity(false);
		as.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0, 0);
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(as);
		// The stand is recorded before sending, and the player's list is created on first use, so
		// removeHolograms can later address it by entity id.
		stands.computeIfAbsent(p.getUniqueId(), k -> new ArrayList<EntityArmorStand>()).add(as);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	/**
	 * Identical to spawnHologram except that the stand is not stored in stands, so the player
	 * keeps seeing it until some other destroy packet arrives.
	 */
	public static void spawnHologramUnrecorded(Location loc, String text, Player p) {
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
	 * Sends p a destroy packet for every stand recorded for p, and forgets them.
	 */
	public static void removeHolograms(Player p) {
			// A player with no recorded stands gets an empty list, so nothing is sent.
			for(EntityArmorStand stand : stands.getOrDefault(p.getUniqueId(), new ArrayList<EntityArmorStand>())) {
				((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(stand.getId()));
			}
			// Dropping the entry means the next spawnHologram for this player starts a fresh list.
			stands.remove(p.getUniqueId());
	}
}
