// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public void clear() { items.clear(); }
	public void addItem(ItemStack... add) { items.addAll(Arrays.asList(add)); }

	@Override
	public String toString() { return items.toString(); }
}
