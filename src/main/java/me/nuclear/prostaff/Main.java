/*
 * Provides in-memory staff moderation tools for a Bukkit server: freezing, vanish, staff mode,
 * lockdown, player reports, staff chat and fake join and leave broadcasts. onCommand toggles the
 * shared state (the staff, vanished and frozen lists, the lockdown flag and reason, and saved
 * inventories), and the event handlers read that state to cancel or change what players do. Frozen
 * players are tracked by name, while the staff and vanished lists hold Player objects. The
 * handlers receive events only after onEnable registers this class as a listener, and none of the
 * state is written to disk.
 */
package me.nuclear.prostaff;

import clearchat.ClearChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{
	
	
	
	/**
	 * lockdown starts true, but onEnable sets it to false. report gates whether reports are
	 * delivered, and no shown code changes it.
	 */
	boolean lockdown = true, report = true;
		
	/**
	 * Config text uses '&' colour codes, which are translated here into Minecraft formatting codes
	 * when the plugin instance is constructed.
	 */
	String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
	String freezemessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("freezemessage"));
	String unfreezemessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("unfreezemessage"));
	/**
	 * Holds the reason shown in the lockdown kick message. It is null until lockdown is first
	 * enabled and is emptied when lockdown is disabled.
	 */
	String lockdownmsg;
	
	ArrayList<Player> staff = new ArrayList<Player>();
	ArrayList<Player> vanished = new ArrayList<Player>();
	/**
	 * Holds names rather than players, so every frozen check compares with getName().
	 */
	ArrayList<String> frozen = new ArrayList<String>();
	/**
	 * Maps each player in staff mode to the inventory contents taken when they entered it. The
	 * entry is removed when they leave staff mode.
	 */
	HashMap<Player, ItemStack[]> inventories = new HashMap<Player, ItemStack[]>();
    
	@Override
	public void onEnable()
	{
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
		// Without this registration, none of the @EventHandler methods would receive events.
		this.registerEvents();
		getCommand("clearchat").setExecutor(new ClearChat());
		this.registerConfig();
		// Overrides the field's initial true so the server always starts outside lockdown.
		lockdown = false;
		
	}
	@Override
	public void onDisable()
	{
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Disabled!");
	}
	
	private void registerConfig() {
		// copyDefaults merges default keys from the bundled config into the loaded one, and
		// saveConfig writes the result to the data folder.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[" +ChatColor.RED + "-" + ChatColor.DARK_GRAY +"] " + ChatColor.GREEN + p.getDisplayName());
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e)
	{
		Player p = e.getPlayer();
		
		// The two checks are independent, so a player who is either frozen or vanished cannot
		// place blocks.
		if(frozen.contains(p.getName()))
		{
			e.setCancelled(true);
		}
		if(vanished.contains(p))
		{
			e.setCancelled(true);
		}
	}	
	@EventHandler
	public void onPlayerDamage(EntityDamageEvent e)
	{
		// The match is by name, so any entity whose name is in the frozen list takes no damage.
		if(frozen.contains(e.getEntity().getName()))
		{
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
	Player p = e.getPlayer();
		
			// Cancelling the move holds the player in place, and the freeze message is resent on
			// every move attempt.
			if(frozen.contains(p.getName()))
			{
				e.setCancelled(true);
				p.sendMessage(prefix + freezemessage);
			}
			// Player.playEffect shows the effect only to that player. Staff mode also adds the
			// player to vanished, so a staff player matches both checks.
			if(staff.contains(p))
			{
				p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
			}
			if(vanished.contains(p))
			{
				p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
			}
		}
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e)
	{
		Player p = e.getPlayer();
		
		if(vanished.contains(p))
		{
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{
		Player p = e.getPlayer();
		Block block = e.getBlock();
		Material material = block.getType();
		// The alert goes out before the freeze and vanish checks, so staff are notified even when
		// the break is then cancelled.
		if(material == Material.DIAMOND_ORE)
		{
			for (Player pl : Bukkit.getServer().getOnlinePlayers())
			{
				if(pl.hasPermission("prostaff.blockbreak.notify"))
				{
					pl.sendMessage(prefix + ChatColor.GREEN + p.getDisplayName() + ChatColor.RED + " Has Broke Diamond Ore!");
				}
			}
		}
		if(frozen.contains(p.getName()))
		{
			e.setCancelled(true);
			p.sendMessage(prefix + freezemessage);
		}
		if(vanished.contains(p))
		{
			e.setCancelled(true);
			p.sendMessage(prefix +"You Cant Break Blocks In Vanish.");
		}
	}
	/**
	 * Command names are checked by separate if blocks rather than else-if, and the method returns
	 * true on every path, so Bukkit never prints a usage message. A player without the required
	 * permission gets no reply.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args)
	{				
		// Every command needs a player; any other sender is ignored before the cast.
		if(!(sender instanceof Player))
		{
			return true;
		}
		Player p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("report")) 	
		{			
			String reportreason = "";
			
			// The reason is built from the arguments after the target name, each followed by a
			// space. For example, "/report Steve fly hacks" gives "fly hacks ", while "/report
			// Steve" leaves it empty.
			for (int i = 1; i < args.length; i++) {
				reportreason = reportreason + args[i] + " ";
			}
			
			if (p instanceof Player)
			{
				if(args.length == 0)
				{
					p.sendMessage(prefix + ChatColor.RED +"Please Add a Player");
				}
				else if(reportreason.length() == 0){
					p.sendMessage(prefix + ChatColor.RED +"Please Add a Reason!");
		        }
				else{
					for (Player pl : Bukkit.getOnlinePlayers()) {
						// When the named player is offline, getPlayer returns null and the raw
						// argument is shown instead.
						Player t = Bukkit.getServer().getPlayer(args[0]);
						if(pl.hasPermission("prostaff.report.receive") && report)
						{
							pl.sendMessage(prefix + ChatColor.GREEN + p.getDisplayName() + ChatColor.RED +" Has Reported " + ChatColor.GREEN + (t == null ? args[0] : t.getDisplayName()) + ChatColor.RED + " For " + ChatColor.GREEN +reportreason);
						}
					
					}
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("lockdown")) 	
		{
			if(p.hasPermission("prostaff.lockdown"))
			{
				// A reason is required both to enable and to disable lockdown. Only args[0] is
				// stored, so "/lockdown maintenance today" stores just "maintenance".
				if(args.length == 0)
				{
					p.sendMessage(prefix + ChatColor.RED +"Please Add a Reason!");
				}
				else if(lockdown)
				{	
						lockdown = false;
						p.sendMessage(prefix + ChatColor.RED + "Lockdown Disabled!");
						lockdownmsg = "";
				}
				else if(!lockdown)
				{	
					lockdown = true;
					p.sendMessage(prefix + ChatColor.RED + "Lockdown Enabled!");
					lockdownmsg = args[0];
				}
			}
		}
	
		if(cmd.getName().equalsIgnoreCase("freeze")) 	
		{
			if(p.hasPermission("prostaff.freeze"))
			{	
				// The lookup runs only when an argument exists, which avoids indexing an empty
				// array.
				Player t = args.length == 0 ? null : Bukkit.getServer().getPlayer(args[0]);
				
				if(args.length == 0)
				{
					p.sendMessage(prefix + ChatColor.RED + "Please Specify a Player!");
				}
				else if(t == null)
				{
					p.sendMessage(prefix + ChatColor.RED + args[0] + " Is Not Online!");
				}
				else if(!frozen.contains(t.getName()))
				{
					
					// The command works as a toggle: if the name is already in the list, the same
					// command unfreezes the player instead.
					frozen.add(t.getName());
					t.sendMessage(prefix +freezemessage);
					// The confirmation repeats args[0] as it was typed, not the resolved player
					// name.
					p.sendMessage(prefix + ChatColor.RED + args[0] + " Is Now Frozen!");
				}
				else 
				{ 
					frozen.remove(t.getName());
					t.sendMessage(prefix +unfreezemessage);
					p.sendMessage(prefix + ChatColor.RED + args[0] + " Is No Longer Frozen!");
				}
				
			}
		}
		if(cmd.getName().equalsIgnoreCase("staffchat")) 
		{
			if(p.hasPermission("prostaff.staffchat"))
			{	
				for(Player pl : Bukkit.getOnlinePlayers())
				{
					

					// The message is rebuilt for each online player by joining all arguments with
					// trailing spaces. It is sent only to those holding the permission, which
					// includes the sender.
					String sc = prefix + p.getDisplayName() + ChatColor.GRAY + ": " + ChatColor.RED;

					for(int i = 0; i<args.length; i++)

					{				
						sc = sc + args[i] + " ";
				
					}
					if(pl.hasPermission("prostaff.staffchat"))
					{
						pl.sendMessage(sc);
					}
					
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("fakeleave")) 
		{
			if(p.hasPermission("prostaff.fakeleave"))
			{
				if (args.length == 0 || args[0] == null)
				{
					 p.sendMessage(prefix + ChatColor.RED + "Please Enter a Username!");
				}
				else
				{
					// Any text given is broadcast as a leave line; the name is never checked
					// against real players.
					this.getServer().broadcastMessage(prefix + ChatColor.RED +args[0] + ChatColor.GRAY + " has left");
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("fakejoin")) 
		{
			if(p.hasPermission("prostaff.fakejoin"))
			{

				if (args.length == 0 || args[0] == null)
				{
					 p.sendMessage(prefix + ChatColor.RED + "Please Enter a Username!");
				}
				else
				{
		           this.getServer().broadcastMessage(prefix + ChatColor.RED +args[0] + ChatColor.GRAY + " has joined");
				}
		    }
		}
		if(cmd.getName().equalsIgnoreCase("vanish")) 
		{
			if(p.hasPermission("prostaff.vanish"))
			{

				// Players who join later are hidden from the vanished player by onPlayerJoin, not
				// by this loop.
				if (!vanished.contains(p))
				{
		            	p.sendMessage(prefix + ChatColor.RED + "Vanished Enabled!");
		    	        vanished.add(p);
		    	        for (Player pl : Bukkit.getOnlinePlayers())
						{
		    	        	pl.hidePlayer(p);
		    	        	p.setCustomNameVisible(false);
						}
		        }
		    	else if (vanished.contains(p)) 
		        {
		    		p.sendMessage(prefix + ChatColor.RED + "Vanished Disabled!");
		            vanished.remove(p);
		            for (Player pl : Bukkit.getOnlinePlayers())
					{
		            	pl.showPlayer(p);
		            	p.setCustomNameVisible(true);
					}
		        }
		    
		    
		    }
		}
		// This runs for every command a staff player issues, before the staff branch, and gives
		// Night Vision II for 7 ticks.
		if (staff.contains(p)) 
        {
        	p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 7, 1));
    	}
		if (cmd.getName().equalsIgnoreCase("staff"))
		{
			if (p.hasPermission("prostaff.staff")) {
				if (!staff.contains(p))
				{
					p.sendMessage(prefix + ChatColor.RED + "Staff Mode Enabled");
					p.sendMessage(prefix + ChatColor.RED + "Vanished Enabled!");
					p.setGameMode(GameMode.CREATIVE);
					// The durations are 1000000 ticks, with amplifier 1 (level II).
					p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION,1000000, 1));
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,1000000, 1));
					staff.add(p);
					// This guard keeps a single entry in vanished, so the one remove call on exit
					// clears it.
					if(!vanished.contains(p)) vanished.add(p);
					
					String hackkillern = ChatColor.GOLD + "" + ChatColor.BOLD + "HACKER KILLER";
					String tpcompassn = ChatColor.RED + "TP Compass";
					
					ItemStack wand = new ItemStack(Material.WOOD_AXE, 1);
					ItemStack hackkiller = new ItemStack(Material.DIAMOND_SWORD, 1);
					ItemStack tpcompass = new ItemStack(Material.COMPASS, 1);
					
					// addUnsafeEnchantment skips the normal level cap, so level 1000 is applied as
					// given.
					hackkiller.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1000);
					hackkiller.addUnsafeEnchantment(Enchantment.DURABILITY, 1000);
					
				
					
							
					ItemMeta hk = hackkiller.getItemMeta();
					hk.setDisplayName(hackkillern);
					hackkiller.setItemMeta(hk);
					
					ItemMeta tpc = tpcompass.getItemMeta();
					tpc.setDisplayName(tpcompassn);
					tpcompass.setItemMeta(tpc);
					
					
					// The inventory is kept aside on entering staff mode and given back on leaving.
					inventories.put(p, p.getInventory().getContents());
					p.getInventory().clear();
					p.getInventory().addItem(wand);
					p.getInventory().addItem(hackkiller);
					p.getInventory().addItem(tpcompass);
					
					for (Player pl : Bukkit.getOnlinePlayers())
					{
						pl.hidePlayer(p);
						p.setCustomNameVisible(false);
					}
					
					return true;
				}
				else if (staff.contains(p)) {
					p.sendMessage(prefix + ChatColor.RED + "Staff Mode Disabled");
					p.sendMessage(prefix + ChatColor.RED + "Vanished Disabled!");
					staff.remove(p);
					vanished.remove(p);
					p.removePotionEffect(PotionEffectType.SPEED);
					p.removePotionEffect(PotionEffectType.NIGHT_VISION);
					p.getInventory().clear();
					// This restores the saved contents and drops the map entry in the same step.
					p.getInventory().setContents(inventories.remove(p));
					
					for (Player pl : Bukkit.getOnlinePlayers())
					{
						pl.showPlayer(p);
						p.setCustomNameVisible(true);
					}
					
					return true;
				}

			}
			
			else {
				// Lacking prostaff.staff ends the command silently.
				return true;
			}
		
		}
	return true;
		
	}
	public void registerEvents()
	{
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// Earlier hidePlayer calls only affected players who were online then, so each newcomer
		// must hide every vanished player here.
		for (Player v : vanished)
		{
			p.hidePlayer(v);
		}
		Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "+" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + p.getDisplayName());
			// The join broadcast above has already gone out before this kick. Players holding
			// prostaff.lockdown skip the kick, and the next branch announces that they bypassed
			// it.
			if(lockdown && !p.hasPermission("prostaff.lockdown")){
				p.kickPlayer(prefix + ChatColor.GREEN + "Lockdown " + ChatColor.RED + "Is Enabled! Please Join Later!\n" + ChatColor.GREEN + "Reason: " + ChatColor.RED + lockdownmsg);
				for (Player pl : Bukkit.getOnlinePlayers())
				{
					pl.sendMessage(prefix + ChatColor.GREEN + p.getDisplayName() + ChatColor.RED + " Has Tried To Join The Server!");
				}
				return;}
			else if(lockdown && p.hasPermission("prostaff.lockdown")){
				Bukkit.broadcastMessage(prefix + ChatColor.GREEN + p.getDisplayName() + ChatColor.RED+ " Has Bypassed Lockdown");
				return;}		
		}		
}
