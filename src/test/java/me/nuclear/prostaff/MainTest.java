/*
 * Drives the plugin through the Server's text console: run builds a fresh Server, which enables
 * the plugin named in plugin.yml, then feeds it lines such as "join Mod prostaff.freeze" or "Alex
 * /report Mod spam". Every printed line lands in server.out with its colour codes stripped, and a
 * player's messages read "[name] text" there. The assertions read that list directly or through
 * told and act.
 */
package me.nuclear.prostaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.junit.Test;

public class MainTest
{
	static final String P = "[ProStaff] ";
	Server server;

	/**
	 * Each call replaces server, so players and output from an earlier run are gone, but the
	 * config file on disk carries over.
	 */
	void run(String... lines) throws Exception
	{
		server = new Server();
		for (String line : lines)
		{
			server.line(line);
		}
	}

	// The console's last line after this one.
	String act(String line) throws Exception
	{
		server.line(line);
		return server.out.get(server.out.size() - 1);
	}

	// What NAME was told after the prefix, in order.
	List<String> told(String name)
	{
		String start = "[" + name + "] " + P;
		// For example, "[Mod] [ProStaff] Zed Is Not Online!" gives "Zed Is Not Online!", while a
		// line without P, such as "[Mod] [+] Alex", is skipped.
		return server.out.stream().filter(line -> line.startsWith(start)).map(line -> line.substring(start.length())).collect(Collectors.toList());
	}

	@Test
	public void enablesWritesConfigAndReadsEditedPrefix() throws Exception
	{
		File config = new File("plugins/ProStaff/config.yml");
		config.delete();
		run();
		server.stop();
		// Both lines come from the plugin logger, which prints "[ProStaff] " itself, so they carry
		// no player name, and stop is needed for the second.
		assertEquals(asList(P + "ProStaff Version 1.0 Has Been Enabled!", P + "ProStaff Version 1.0 Has Been Disabled!"), server.out);
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("unfreezemessage"));
		// A one-key file: the prefix comes from here without its &9 code, and getString falls back
		// to the bundled defaults for any other key.
		Files.write(config.toPath(), "prefix: '&9Staff> '\n".getBytes());
		run("join Mod prostaff.freeze", "Mod /freeze");
		config.delete();
		assertTrue(server.out.contains("[Mod] Staff> Please Specify a Player!"));
	}

	@Test
	public void announcesJoinAndQuit() throws Exception
	{
		run("join Mod", "join Alex", "Alex quit");
		// Join and quit lines carry no P, so they are found in out, not through told.
		assertTrue(server.out.containsAll(asList("[Mod] [+] Alex", "[Mod] [-] Alex")));
	}

	@Test
	public void reportReachesOnlyReceivers() throws Exception
	{
		run("join Mod prostaff.report.receive", "join Alex", "Alex /report mod spam bots", "Alex /report Zed spam");
		// The online target typed as mod is shown as Mod, the offline Zed is shown as typed, and
		// each reason word is followed by a space.
		assertEquals(asList("Alex Has Reported Mod For spam bots ", "Alex Has Reported Zed For spam "), told("Mod"));
		assertTrue(told("Alex").isEmpty());
	}

	@Test
	public void missingArgumentsAreAskedFor() throws Exception
	{
		run("join Mod prostaff.lockdown prostaff.freeze prostaff.fakejoin prostaff.fakeleave", "Mod /report", "Mod /report Mod", "Mod /lockdown", "Mod /freeze", "Mod /freeze Zed", "Mod /fakejoin", "Mod /fakeleave");
		// There is one reply per command, in order, and /lockdown without words gets the same
		// reason prompt as /report Mod.
		assertEquals(asList("Please Add a Player", "Please Add a Reason!", "Please Add a Reason!", "Please Specify a Player!", "Zed Is Not Online!", "Please Enter a Username!", "Please Enter a Username!"), told("Mod"));
	}

	@Test
	public void lockdownKicksJoinersWithoutItsPermission() throws Exception
	{
		run("join Mod prostaff.lockdown", "join Alex", "Mod /lockdown raid now", "join Bob", "join Ann prostaff.lockdown");
		// Only the first word after /lockdown, raid, becomes the reason, and the kick is printed
		// to out rather than sent as chat.
		assertTrue(server.out.contains("Bob was kicked: " + P + "Lockdown Is Enabled! Please Join Later!\nReason: raid"));
		// Alex holds no permission yet gets both notices, and Ann is let in because she holds
		// prostaff.lockdown.
		assertEquals(asList("Bob Has Tried To Join The Server!", "Ann Has Bypassed Lockdown"), told("Alex"));
	}

	@Test
	public void frozenPlayerCannotMovePlaceBreakOrBeHurt() throws Exception
	{
		// The rejoin builds a new Player for Alex, so the freeze has to outlast that object.
		run("join Mod prostaff.freeze", "join Alex", "Mod /freeze Alex", "Alex quit", "join Alex");
		for (String action : new String[] {"move", "place STONE", "break STONE", "damage"})
		{
			assertEquals("cancelled", act("Alex " + action));
		}
		// There are three notices for four cancelled actions, so one of the actions is cancelled
		// without a message.
		assertEquals(Collections.nCopies(3, "You Have Been Frozen! Do Not Log Out!"), told("Alex"));
		assertEquals(asList("Alex Is Now Frozen!"), told("Mod"));
	}

	@Test
	public void togglesGoBackOff() throws Exception
	{
		run("join Mod prostaff.freeze prostaff.vanish prostaff.staff prostaff.lockdown", "join Alex", "Mod /freeze Alex", "Mod /freeze Alex", "Mod pickup", "Mod /staff", "Mod /staff", "Mod /lockdown on", "Mod /lockdown off");
		// After /staff on and off, the picked-up stone is back and the effects are gone, yet the
		// game mode stays CREATIVE.
		assertEquals("Mod: CREATIVE, effects [], items [1 STONE], unseen by []", act("Mod look"));
		server.line("Mod /vanish");
		server.line("Mod /vanish");
		assertEquals("allowed", act("Mod place STONE"));
		assertTrue(act("Mod look").endsWith("unseen by []"));
		assertEquals("allowed", act("Alex move"));
		assertTrue(told("Mod").contains("Alex Is No Longer Frozen!"));
		// Lockdown is off, so Bob is not kicked, and because he joined last, his copy of the [+]
		// broadcast is the last line.
		assertEquals("[Bob] [+] Bob", act("join Bob"));
	}

	@Test
	public void staffChatReachesOnlyItsHolders() throws Exception
	{
		run("join Mod prostaff.staffchat", "join Ann prostaff.staffchat", "join Alex", "Mod /staffchat hi all");
		assertEquals(asList("Mod: hi all "), told("Ann"));
		assertTrue(told("Alex").isEmpty());
	}

	@Test
	public void fakeJoinAndLeaveReachEveryone() throws Exception
	{
		run("join Mod prostaff.fakejoin prostaff.fakeleave", "join Alex", "Mod /fakejoin Steve", "Mod /fakeleave Steve");
		assertEquals(asList("Steve has joined", "Steve has left"), told("Alex"));
	}

	@Test
	public void vanishHidesAndBlocksPlacingBreakingAndPickup() throws Exception
	{
		run("join Mod prostaff.vanish", "join Alex", "Mod /vanish", "join Bob");
		for (String action : new String[] {"place STONE", "break STONE", "pickup"})
		{
			assertEquals("cancelled", act("Mod " + action));
		}
		act("Mod move");
		assertTrue(server.out.contains("Mod sees MOBSPAWNER_FLAMES"));
		// Bob joined after /vanish and still cannot see Mod, and Mod is also listed as hidden from
		// himself.
		assertEquals("Mod: SURVIVAL, effects [], items [], unseen by [Mod, Alex, Bob]", act("Mod look"));
		assertTrue(told("Mod").contains("You Cant Break Blocks In Vanish."));
	}

	@Test
	public void staffModeGivesKitEffectsAndVanish() throws Exception
	{
		run("join Mod prostaff.staff", "join Alex", "Mod /staff");
		assertEquals("Mod: CREATIVE, effects [NIGHT_VISION 1000000 1, SPEED 1000000 1], items [1 WOOD_AXE, 1 DIAMOND_SWORD HACKER KILLER {DAMAGE_ALL=1000, DURABILITY=1000}, 1 COMPASS TP Compass], unseen by [Mod, Alex]", act("Mod look"));
		server.line("Mod /vanish");
		assertTrue(act("Mod look").contains("effects [NIGHT_VISION 7 1, SPEED 1000000 1]"));
	}

	@Test
	public void diamondOreAlertsOnlyHolders() throws Exception
	{
		run("join Mod prostaff.blockbreak.notify", "join Alex", "Alex break DIAMOND_ORE", "Alex break STONE");
		assertEquals(asList("Alex Has Broke Diamond Ore!"), told("Mod"));
		assertTrue(told("Alex").isEmpty());
	}

	@Test
	public void clearChatNeedsItsPermission() throws Exception
	{
		run("join Mod prostaff.clearchat", "join Alex", "Alex /clearchat", "Mod /clearchat");
		// Alex's own attempt prints nothing, so all 100 blank lines Alex sees, each "[Alex] "
		// after stripping, come from Mod.
		assertEquals(100, Collections.frequency(server.out, "[Alex] "));
		assertEquals("[Alex] Chat Has Been Cleared By Mod", server.out.get(server.out.size() - 1));
	}

	@Test
	public void commandsWithoutPermissionOrPlayerDoNothing() throws Exception
	{
		run("join Alex prostaff.report.receive", "Alex /lockdown now", "Alex /freeze Alex", "Alex /staffchat hi", "Alex /fakejoin X", "Alex /fakeleave X", "Alex /vanish", "Alex /staff");
		for (String name : new String[] {"report", "clearchat"})
		{
			Command c = server.plugin.getCommand(name);
			// The anonymous sender is not a Player, so report and clearchat must ignore it, and
			// the last line stays Alex's join notice.
			c.getExecutor().onCommand(new CommandSender() {}, c, name, new String[] {"Alex", "spam"});
		}
		assertEquals("[Alex] [+] Alex", server.out.get(server.out.size() - 1));
	}
}
