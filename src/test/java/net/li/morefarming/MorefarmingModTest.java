/*
 * Drives the mod through the stub server's post method and checks three things: the season rolling
 * over from 4 back to 1 with its timer reset, queued work running on its exact END tick, and the
 * action-bar reminder shown to a player.
 */
package net.li.morefarming;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import net.li.morefarming.network.MorefarmingModVariables;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;

public class MorefarmingModTest {
	@Test
	public void winterTurnsToSpringAndCountsDownAgain() throws Exception {
		Level level = new Level(false);
		MorefarmingModVariables.MapVariables variables = MorefarmingModVariables.MapVariables.get(level);
		variables.MFSeason = 4;
		variables.SeasonChangeTime = 2;
		// Each loop posts a level tick and then a server tick, the same order MinecraftServer.main
		// uses, so queued work counts down once per loop.
		for (int tick = 1; tick <= 40; tick++) {
			MinecraftServer.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
			MinecraftServer.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		}
		assertEquals(1, variables.MFSeason, 0);
		assertEquals(2592000, variables.SeasonChangeTime, 0);
	}

	@Test
	public void queuedWorkRunsOnItsTickAndNotBefore() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		MorefarmingMod.queueServerWork(2, runs::incrementAndGet);
		// The START phase is ignored by the queue, so only the two END posts count down the 2: the
		// first leaves 1 and runs nothing, and the second reaches 0 and runs the action once.
		MinecraftServer.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		MinecraftServer.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		assertEquals(0, runs.get());
		MinecraftServer.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		assertEquals(1, runs.get());
	}

	/**
	 * Sets the time left, captures System.out while one player tick is posted, and returns the
	 * trimmed output; the stub Player prints what it is shown, so an empty string means no
	 * message.
	 */
	private static String shown(Level level, double timeLeft) throws Exception {
		MorefarmingModVariables.MapVariables.get(level).SeasonChangeTime = timeLeft;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		MinecraftServer.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, new Player(level)));
		System.setOut(stdout);
		return out.toString("UTF-8").trim();
	}

	@Test
	public void serverPlayerIsRemindedOfSummer() throws Exception {
		assertEquals("[action bar] 夏季快要来了!过季作物会枯萎!", shown(new Level(false), 180));
	}

	@Test
	public void noReminderForClientOrAbove180() throws Exception {
		// A client-side level and 181 ticks left must each print nothing, while the previous test
		// shows that 180 does print the reminder.
		assertEquals("", shown(new Level(true), 180));
		assertEquals("", shown(new Level(false), 181));
	}
}
