package net.li.morefarming.procedures;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.li.morefarming.MorefarmingMod;
import net.li.morefarming.network.MorefarmingModVariables;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Advances each world's shared season counter on a delayed schedule, cycling MFSeason through 1,
 * 2, 3, 4 and back to 1.
 */
@Mod.EventBusSubscriber
public class SeasonChangeProcedure {
	/**
	 * Worlds that already have a delayed update queued, so there is at most one pending update per
	 * world even though the tick handler fires every tick.
	 */
	private static final Set<LevelAccessor> waiting = new HashSet<>();

	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.level);
		}
	}

	public static void execute(LevelAccessor world) {
		execute(null, world);
	}

	private static void execute(@Nullable Event event, LevelAccessor world) {
		// Skip when this world already has an update waiting, so ticks between queueing and
		// running add nothing.
		if (!waiting.add(world))
			return;
		// The counter drops by one per delayed run, not per tick, so a season lasts 2592000 runs
		// after each reset.
		MorefarmingMod.queueServerWork(20, () -> {
			// Clear the marker first so the next world tick can queue the following run.
			waiting.remove(world);
			// A negative counter halts the cycle, and a season value outside 1 to 4 leaves the
			// counter unchanged.
			if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime >= 0) {
				if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 1) {
					MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime - 1;
					MorefarmingModVariables.MapVariables.get(world).syncData(world);
					// On reaching zero the season advances and the counter restarts at 2592000,
					// with each change synced.
					if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime == 0) {
						MorefarmingModVariables.MapVariables.get(world).MFSeason = 2;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
						MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = 2592000;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
					}
				} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 2) {
					MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime - 1;
					MorefarmingModVariables.MapVariables.get(world).syncData(world);
					if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime == 0) {
						MorefarmingModVariables.MapVariables.get(world).MFSeason = 3;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
						MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = 2592000;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
					}
				} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 3) {
					MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime - 1;
					MorefarmingModVariables.MapVariables.get(world).syncData(world);
					if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime == 0) {
						MorefarmingModVariables.MapVariables.get(world).MFSeason = 4;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
						MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = 2592000;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
					}
				} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 4) {
					MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime - 1;
					MorefarmingModVariables.MapVariables.get(world).syncData(world);
					if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime == 0) {
						MorefarmingModVariables.MapVariables.get(world).MFSeason = 1;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
						MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime = 2592000;
						MorefarmingModVariables.MapVariables.get(world).syncData(world);
					}
				}
			}
		});
	}
}
