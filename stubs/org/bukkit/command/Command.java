// Stand-in for the Bukkit API.
package org.bukkit.command;

/**
 * Unlike Bukkit's abstract Command, holds executor.
 */
public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name, CommandExecutor executor) {
		this.name = name;
		this.executor = executor;
	}

	public String getName() { return name; }
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
