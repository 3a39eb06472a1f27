/*
 * Every player tick, checks the shared map variables and, when SeasonChangeTime is at or below
 * 180, sends that player one of four fixed text messages chosen by MFSeason (1 to 4). Any other
 * MFSeason value sends nothing. The public execute overload runs the same check without an event.
 */
package net.li.morefarming.procedures;

import javax.annotation.Nullable;

import net.li.morefarming.network.MorefarmingModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SeasonChangeRemindPlayerProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Player ticks fire in both the START and END phases, so filtering to END runs the check
		// once per tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Passes a null event; the private body never reads it, so results match the tick path.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The bound is inclusive and the check repeats every tick, so the message is re-sent on
		// each tick while the value stays at or below 180 (for example 180 or 0).
		if (MorefarmingModVariables.MapVariables.get(world).SeasonChangeTime <= 180) {
			if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 1) {
				// Skips non-Player entities and any player whose level's m_5776_ returns true.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("\u590F\u5B63\u5FEB\u8981\u6765\u4E86!\u8FC7\u5B63\u4F5C\u7269\u4F1A\u67AF\u840E!"), true);
			} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 2) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("\u79CB\u5B63\u5FEB\u8981\u6765\u4E86!\u8FC7\u5B63\u4F5C\u7269\u4F1A\u67AF\u840E!"), true);
			} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 3) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("\u51AC\u5B63\u5FEB\u8981\u6765\u4E86!\u8FC7\u5B63\u4F5C\u7269\u4F1A\u67AF\u840E!"), true);
			} else if (MorefarmingModVariables.MapVariables.get(world).MFSeason == 4) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("\u6625\u5B63\u5FEB\u8981\u6765\u4E86!\u8FC7\u5B63\u4F5C\u7269\u4F1A\u67AF\u840E!"), true);
			}
		}
	}
}
