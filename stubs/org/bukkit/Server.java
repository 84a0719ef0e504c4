// Stand-in for the Bukkit API and a Minecraft server: its main runs the console that README.md describes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final List<String> out = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	public final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
		plugin.onEnable();
	}

	public Collection<Player> getOnlinePlayers() { return players; }

	/**
	 * Matches whole names ignoring case, whereas Bukkit's getPlayer also accepts a name prefix.
	 */
	public Player getPlayer(String name) {
		return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/**
	 * Sends only to online players, whereas Bukkit also shows broadcasts on the console.
	 */
	public int broadcastMessage(String message) {
		players.forEach(p -> p.sendMessage(message));
		return players.size();
	}

	/**
	 * Serves as its own plugin manager, unlike Bukkit.
	 */
	public Server getPluginManager() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		Arrays.stream(listener.getClass().getMethods()).filter(m -> m.isAnnotationPresent(EventHandler.class)).forEach(m -> handlers.put(m, listener));
	}

	public void print(String line) {
		line = line.replaceAll("\u00a7.", "");
		out.add(line);
		System.out.println(line);
	}

	private Event call(Event event) throws ReflectiveOperationException {
		// Calls matching handlers in stored order, without Bukkit's priority ordering or
		// ignoreCancelled skipping.
		for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
			if (h.getKey().getParameterTypes()[0].isInstance(event)) {
				h.getKey().invoke(h.getValue(), event);
			}
		}
		return event;
	}

	public void line(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split(" +");
		if (w[0].equals("join")) {
			Player p = new Player(w[1], Arrays.asList(w).subList(2, w.length));
			players.add(p);
			call(new PlayerJoinEvent(p));
			return;
		}
		Player p = getPlayer(w[0]);
		if (w[1].startsWith("/")) {
			Command c = plugin.getCommand(w[1].substring(1));
			c.getExecutor().onCommand(p, c, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			return;
		}
		Event e;
		switch (w[1]) {
			case "quit":
				call(new PlayerQuitEvent(p));
				players.remove(p);
				return;
			case "look":
				print(p.toString());
				return;
			case "move": e = new PlayerMoveEvent(p); break;
			case "pickup": e = new PlayerPickupItemEvent(p); break;
			case "damage": e = new EntityDamageEvent(p); break;
			case "place": e = new BlockPlaceEvent(p); break;
			case "break": e = new BlockBreakEvent(new Block(Material.valueOf(w[2])), p); break;
			default: throw new IllegalArgumentException(line);
		}
		print(call(e).isCancelled() ? "cancelled" : "allowed");
		if (e instanceof PlayerPickupItemEvent && !e.isCancelled()) p.getInventory().addItem(new ItemStack(Material.STONE, 1));
	}

	public void stop() { plugin.onDisable(); }

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}
}
