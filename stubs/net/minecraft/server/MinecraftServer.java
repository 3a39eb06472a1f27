// Stand-in for the Minecraft server with Forge: loads the mod, ticks a world with a player in it
// and posts tick events to the @SubscribeEvent methods of the mod's @Mod.EventBusSubscriber classes.
package net.minecraft.server;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.li.morefarming.MorefarmingMod;
import net.li.morefarming.network.MorefarmingModVariables;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class MinecraftServer {
	private static final List<Method> HANDLERS = new ArrayList<>();

	static {
		try {
			Path root = Path.of(MorefarmingMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (Path file : (Iterable<Path>) Files.walk(root.resolve("net/li/morefarming")).filter(Files::isRegularFile)::iterator) {
				Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
				if (type.isAnnotationPresent(Mod.EventBusSubscriber.class))
					for (Method method : type.getMethods())
						if (method.isAnnotationPresent(SubscribeEvent.class))
							HANDLERS.add(method);
			}
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Handlers run in discovery order for every event matching their first parameter, with none of
	 * the priority or cancellation handling of Forge's event bus.
	 */
	public static void post(Event event) throws ReflectiveOperationException {
		for (Method method : HANDLERS)
			if (method.getParameterTypes()[0].isInstance(event))
				method.invoke(null, event);
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		new MorefarmingMod();
		Level level = new Level(false);
		Player player = new Player(level);
		MorefarmingModVariables.MapVariables variables = MorefarmingModVariables.MapVariables.get(level);
		if (args.length > 2) {
			variables.MFSeason = Double.parseDouble(args[1]);
			variables.SeasonChangeTime = Double.parseDouble(args[2]);
		}
		for (int tick = 1; tick <= Integer.parseInt(args[0]); tick++) {
			post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
			post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
			System.out.println("tick " + tick + ": season " + (int) variables.MFSeason + ", time left " + (int) variables.SeasonChangeTime);
		}
	}
}
