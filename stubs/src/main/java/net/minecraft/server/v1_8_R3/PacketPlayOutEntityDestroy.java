// Stand-in for net.minecraft.server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy {
	final int[] ids;

	public PacketPlayOutEntityDestroy(int... ids) {
		this.ids = ids;
	}
}
