// Stand-in for net.minecraft.server v1_8_R3.
package net.minecraft.server.v1_8_R3;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.entity.Player;

/** The player's client: prints the name tags that the player now sees or no longer sees. */
public class PlayerConnection {
	private final Player player;
	private final Set<Integer> seen = new HashSet<Integer>();

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Object packet) {
		if (packet instanceof PacketPlayOutSpawnEntityLiving) {
			EntityArmorStand stand = ((PacketPlayOutSpawnEntityLiving) packet).entity;
			seen.add(stand.getId());
			player.sendMessage(String.format(Locale.ROOT, "hologram %d at %.2f %.2f %.2f: %s", stand.getId(), stand.x, stand.y, stand.z, stand.name));
		} else {
			for (int id : ((PacketPlayOutEntityDestroy) packet).ids) {
				if (seen.remove(id))
					player.sendMessage("hologram " + id + " removed");
			}
		}
	}
}
