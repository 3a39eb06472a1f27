/*
 * Holds the season number and the ticks left until it changes, with one MapVariables for each
 * world object.
 */
package net.li.morefarming.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

public class MorefarmingModVariables {
	public static class MapVariables extends SavedData {
		private static final Map<LevelAccessor, MapVariables> DATA = new ConcurrentHashMap<>();
		public double MFSeason = 1;
		public double SeasonChangeTime = 2592000;

		public static MapVariables get(LevelAccessor world) {
			// The map is keyed by the world object itself, so each new Level starts at season 1
			// with 2592000 left.
			return DATA.computeIfAbsent(world, w -> new MapVariables());
		}

		public void syncData(LevelAccessor world) {
			this.setDirty();
		}
	}
}
