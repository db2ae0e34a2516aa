// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory {
	private final Object holder;
	private final ItemStack[] contents;

	public Inventory(Object holder, int size) {
		this.holder = holder;
		contents = new ItemStack[size];
	}

	public Object getHolder() {
		return holder;
	}

	/** Each item goes into the first empty slot; items that find none are lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
			}
		}
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack item : contents) {
			if (item != null)
				items.add(item);
		}
		return items.toString();
	}
}
