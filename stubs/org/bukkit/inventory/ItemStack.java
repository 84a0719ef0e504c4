// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
	private String displayName;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

	/**
	 * The meta here carries only the display name, whereas Bukkit's also holds lore, enchantments
	 * and more.
	 */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) { displayName = meta.getDisplayName(); }

	@Override
	public String toString() {
		return amount + " " + type + (displayName == null ? "" : " " + displayName) + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
