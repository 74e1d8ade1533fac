/*
 * Drives Main with typed lines and compares the lines it prints. Each start builds a new Server on
 * the test's folder, which also repoints Bukkit's static server, and enables a fresh Main. A later
 * start tests what was saved by what a newly joined player is shown. Run clears and returns the
 * server's own out list, so each result must be compared before the next call.
 */
package main;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import net.minecraft.server.v1_8_R1.BlockPosition;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the plugin through the stand-in server, as players would. A restart is a new server on the
 * same folder with a new Main.
 */
public class MainTest{
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Players join at 0.5 64 0.5, so the block admin stands on, which FAKE fakes, is 0 63 0, the
	 * spot BOB_SEES names.
	 */
	static final String ADMIN = "join admin blockspoof.manage blockspoof.see", FAKE = "admin /fakeblock gold_block", BOB_SEES = "bob sees GOLD_BLOCK at 0 63 0";
	Server server;
	List<String> start(String... lines) throws Exception{
		server = new Server(folder.getRoot());
		server.enable(new Main());
		return run(lines);
	}
	/** What the lines print. */
	List<String> run(String... lines) throws Exception{
		server.out.clear();
		for(String line : lines)
			server.run(line);
		return server.out;
	}
	@Test
	public void fakeblockFakesTheBlockStoodOnForPlayersWithoutSeeAndKeepsIt() throws Exception{
		start(ADMIN, "join bob", "join seer blockspoof.see");
		assertEquals(asList(BOB_SEES, "[admin] Successfully faked block to \"Gold_block\"."), run(FAKE));
		// Adds an entry under another world name to the saved file; after the restart carol still
		// gets only the gold block, on the fifth tick after joining.
		Files.write(new File(folder.getRoot(), "plugins/Spoofer/spoofs.yml").toPath(), "nether: {1;2;3: STONE}\n".getBytes(), StandardOpenOption.APPEND);
		assertEquals(asList(), start("join carol", "tick 4"));
		assertEquals(asList("carol sees GOLD_BLOCK at 0 63 0"), run("tick"));
	}
	@Test
	public void commandErrorsFakeNothing() throws Exception{
		start("join admin blockspoof.manage", "join bob");
		assertEquals(asList("[console] Only players can use this command!"), run("/fakeblock stone"));
		// Each refusal prints only its message: no argument, no blockspoof.manage, or a name that
		// is no material.
		for(String command : new String[]{"/fakeblock", "/spoofer"}){
			assertEquals(asList("[admin] Please specify a block to use."), run("admin " + command));
			assertEquals(asList("[bob] \u00a7cYou're not permitted to execute this command!"), run("bob " + command + " stone"));
			assertEquals(asList("[admin] \u00a7cCouldn't find that block!"), run("admin " + command + " cheese"));
		}
		assertEquals(asList(), run("admin click 0 63 0 UP", "tick 21"));
		assertEquals(asList(), start("join carol", "tick 5"));
	}
	@Test
	public void spooferRodFakesTheClickedBlockTwoTicksLaterAndKeepsIt() throws Exception{
		start(ADMIN, "join bob");
		assertEquals(asList("[admin] Added spoofer to your inventory."), run("admin /spoofer glass"));
		// The reply and the cancel come with the click; bob's change comes only on the second tick
		// after it.
		assertEquals(asList("[admin] Spoofed block to Glass.", "admin's click was cancelled"), run("admin click 3 63 3 UP", "tick"));
		assertEquals(asList("bob sees GLASS at 3 63 3"), run("tick"));
		// Join order puts admin first; this plain blaze rod, with no display name, lands in slot 1
		// beside the spoofer, and holding and clicking it must do nothing.
		Bukkit.getOnlinePlayers().iterator().next().getInventory().addItem(new ItemStack(Material.BLAZE_ROD, 1));
		assertEquals(asList(), run("admin hold 1", "admin click 5 63 5 UP", "tick 21"));
		assertEquals(asList("carol sees GLASS at 3 63 3"), start("join carol", "tick 5"));
	}
	@Test
	public void unspooferRodShowsTheRealBlockAndForgetsTheFake() throws Exception{
		start(ADMIN, "join bob", FAKE);
		assertEquals(asList("[admin] Added unspoofer to your inventory."), run("admin /unspoofer"));
		assertEquals(asList("[admin] Unspoofed block.", "bob sees STONE at 0 63 0", "admin's click was cancelled"), run("admin click 0 63 0 UP"));
		assertEquals(asList(), start("join carol", "tick 5"));
	}
	@Test
	public void unspoofallShowsEveryRealBlockAndForgetsThem() throws Exception{
		start(ADMIN, "join bob", FAKE, "admin tp 5 64 5", FAKE);
		assertEquals(asList("bob sees STONE at 0 63 0", "bob sees STONE at 5 63 5", "[admin] Unspoofed all blocks"), run("admin /unspoofall"));
		assertEquals(asList(), start("join carol", "tick 5"));
	}
	@Test
	public void clicksOnOrBesideAFakeResendItAtTwoAndTwentyOneTicks() throws Exception{
		start(ADMIN, "join bob", FAKE);
		// Each click reaches 0 63 0, directly or by face offset: 0 62 0 plus UP (0,1,0), or 1 63 0
		// plus WEST (-1,0,0).
		for(String click : new String[]{"bob click 0 63 0 UP", "bob click 0 62 0 UP", "bob click 1 63 0 WEST"}){
			assertEquals(asList(), run(click, "tick"));
			// The resends land on ticks 2 and 21 after the click.
			assertEquals(asList(BOB_SEES), run("tick"));
			assertEquals(asList(), run("tick 18"));
			assertEquals(asList(BOB_SEES), run("tick"));
		}
		assertEquals(asList(), run("bob click 0 62 0 DOWN", "tick 21"));
		assertEquals(asList(), run("bob load nether", "bob click 0 63 0 UP", "tick 21"));
	}
	@Test
	public void everySixtyFifthChunkLoadResendsTheFakes() throws Exception{
		start(ADMIN, "join bob", FAKE);
		// 64 loads stay silent and the 65th resends, twice over, so the count restarts.
		String[] loads = new String[64];
		Arrays.fill(loads, "chunk");
		for(int round = 0; round < 2; round++){
			assertEquals(asList(), run(loads));
			assertEquals(asList(BOB_SEES), run("chunk"));
		}
	}
	@Test
	public void redstoneAndPistonsAtAFakeResendIt() throws Exception{
		start(ADMIN, "join bob", FAKE);
		for(String event : new String[]{"redstone", "extend"}){
			assertEquals(asList(), run(event + " 0 63 0", "tick"));
			assertEquals(asList(BOB_SEES), run("tick"));
		}
		// A retraction resends after five ticks, not two.
		assertEquals(asList(), run("retract 0 63 0", "tick 4"));
		assertEquals(asList(BOB_SEES), run("tick"));
		assertEquals(asList(), run("redstone 1 63 0", "extend 1 63 0", "retract 1 63 0", "tick 5"));
	}
	@Test
	public void containsRoundsChunkCoordinatesDown(){
		Main main = new Main();
		// x 35 lies in chunk 2, which spans x 32 to 47.
		assertTrue(main.contains(new Chunk(2, 0), new BlockPosition(35, 64, 0)));
		// -1 floors to chunk -1 (blocks -16 to -1); rounding toward zero would put it in chunk 0
		// instead.
		assertTrue(main.contains(new Chunk(-1, -1), new BlockPosition(-1, 64, -1)));
		assertFalse(main.contains(new Chunk(0, -1), new BlockPosition(-1, 64, -1)));
		assertFalse(main.contains(new Chunk(-1, 0), new BlockPosition(-1, 64, -1)));
	}
}
