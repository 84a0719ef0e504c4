// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.*;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final Set<String> unseenBy = new LinkedHashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	/**
	 * Checks only the names listed at join, with none of Bukkit's op or default permissions.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }

	/**
	 * Fires no kick or quit event here, although Bukkit fires both.
	 */
	public void kickPlayer(String message) {
		Bukkit.getOnlinePlayers().remove(this);
		Bukkit.getServer().print(name + " was kicked: " + message);
	}

	public void hidePlayer(Player player) { player.unseenBy.add(name); }
	public void showPlayer(Player player) { player.unseenBy.remove(name); }
	/**
	 * Ignored here.
	 */
	public void setCustomNameVisible(boolean visible) {}
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public PlayerInventory getInventory() { return inventory; }
	public Location getLocation() { return new Location(); }
	public void playEffect(Location location, Effect effect, int data) { Bukkit.getServer().print(name + " sees " + effect); }

	@Override
	public String toString() {
		return name + ": " + gameMode + ", effects " + effects.values() + ", items " + inventory + ", unseen by " + unseenBy;
	}
}
