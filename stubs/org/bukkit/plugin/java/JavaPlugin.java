// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Defines no onCommand, so each plugin must supply one, whereas Bukkit's JavaPlugin returns false
 * by default.
 */
public abstract class JavaPlugin implements CommandExecutor {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	private final File configFile = new File("plugins/" + description.getName(), "config.yml");
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;
	private final Logger logger = new Logger(description.getName(), null) {
		@Override
		public void log(LogRecord record) { Bukkit.getServer().print("[" + getName() + "] " + record.getMessage()); }
	};

	public void onEnable() {}
	public void onDisable() {}

	public PluginDescriptionFile getDescription() { return description; }
	public Logger getLogger() { return logger; }
	public Server getServer() { return Bukkit.getServer(); }

	public Command getCommand(String name) {
		return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, n -> new Command(n, this)) : null;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Throws on failure, whereas Bukkit logs the error instead.
			throw new UncheckedIOException(e);
		}
	}
}
