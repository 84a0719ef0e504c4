// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public EntityDamageEvent(Player player) { super(player); }
	/**
	 * Always a Player here, whereas Bukkit's may be any entity.
	 */
	public Player getEntity() { return getPlayer(); }
}
