package gg.normetro.bandos;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.bandos.overlay.BandosInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import bandos.tasks.KillcountTask;
import bandos.tasks.LocationChecker;
import bandos.tasks.PrayerTracker;
import bandos.tasks.TeleportingOut;
import bandos.tasks.AttackBandos;
import bandos.tasks.DrinkStamina;
import bandos.tasks.EatFoodTask;
import bandos.tasks.FlickPrayersTask;
import bandos.tasks.KillMinionsTask;
import bandos.tasks.MoveToTileTask;
import bandos.tasks.BonesToPeachesTask;
import bandos.tasks.ConsumePeachesTask;
import bandos.tasks.HighAlchTask;
import bandos.tasks.LootingTask;
import bandos.tasks.CannonBaseTask;
import bandos.tasks.DrinkRangingPotionTask;
import bandos.tasks.EquipBowfaTask;
import bandos.tasks.MoveToStartTileTask;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
		name = "Acme Bandos",
		enabledByDefault = false
)
public class SquireBandos extends SquirePlugin {

	@Inject
	private EventBus eventBus;

	@Inject
	private PrayerTracker prayerTracker;

	@Inject
	private LocationChecker locationChecker;

	@Inject
	private BandosInfoBox infoBox;

	@Inject
	private OverlayManager overlayManager;

	@Override
	protected void onStart() {
		eventBus.register(locationChecker);
		eventBus.register(prayerTracker);
		overlayManager.add(infoBox);
	}

	@Override
	protected void onStop() {
		eventBus.unregister(locationChecker);
		eventBus.unregister(prayerTracker);
		overlayManager.remove(infoBox);
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[]{
				CannonBaseTask.class,
				AttackBandos.class,
				MoveToTileTask.class,
				FlickPrayersTask.class,
				DrinkStamina.class,
				BonesToPeachesTask.class,
				ConsumePeachesTask.class,
				LootingTask.class,
				MoveToStartTileTask.class,
				DrinkRangingPotionTask.class,
				TeleportingOut.class,
				HighAlchTask.class,
				EatFoodTask.class,
				KillMinionsTask.class,
				KillcountTask.class,
				EquipBowfaTask.class
		};
	}

	@Provides
	SquireBandosConfig provideConfig(ConfigManager manager) {
		return manager.getConfig(SquireBandosConfig.class);
	}
}
