/*
 * A player holding prostaff.clearchat broadcasts 100 empty lines and then a red notice with that
 * player's name in green; other senders and players without the permission get no output, and true
 * is always returned.
 */
package clearchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args)
	{
		if(!(sender instanceof Player))
		{
			return true;
		}
		Player p = (Player) sender;
		
		if(p.hasPermission("prostaff.clearchat"))
		{
			// 100 blank lines push the old chat out of every player's view.
			for (int i = 0; i < 100; i++)
			{
				Bukkit.broadcastMessage("");
			}
			Bukkit.broadcastMessage(ChatColor.RED + "Chat Has Been Cleared By " + ChatColor.GREEN + p.getDisplayName());
		}
		return true;
	}
}
