// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public void clear() { items.clear(); }
	/**
	 * Appends without stacking or slot limits, unlike Bukkit.
	 */
	public void addItem(ItemStack... add) { items.addAll(Arrays.asList(add)); }
	public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
	public void setContents(ItemStack[] contents) { clear(); addItem(contents); }

	@Override
	public String toString() { return items.toString(); }
}
