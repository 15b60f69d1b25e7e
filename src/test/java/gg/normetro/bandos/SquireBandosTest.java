/*
 * Checks the plug-in's life cycle, its info box and its settings, starting from the scene
 * PluginTest builds.
 */
package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bandos.tasks.LocationChecker;
import gg.normetro.bandos.overlay.BandosInfoBox;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import net.runelite.api.Prayer;
import org.junit.jupiter.api.Test;

class SquireBandosTest extends PluginTest
{
	@Test
	void startRegistersTrackersAndOverlayAndRunsTasksUntilStopped() throws Exception
	{
		// Start-up registers a single overlay, a BandosInfoBox.
		assertEquals(1, host.overlayManager.getOverlays().size());
		assertTrue(host.overlayManager.getOverlays().get(0) instanceof BandosInfoBox);
		spawnBoss();
		assertTrue(get(LocationChecker.class).hasLiveTrackedNpc());
		assertFalse(tick().isEmpty());

		// After stopping, the overlay is gone, ticks send nothing, and a despawn no longer starts
		// the respawn count.
		host.stop();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertTrue(tick().isEmpty());
		despawn(client.npcs.get(0));
		assertEquals(-1, get(LocationChecker.class).getRespawnTicksLeft());
	}

	@Test
	void infoBoxShowsTheStateUnlessPaintIsDisabled() throws Exception
	{
		// The box draws before the boss spawns and draws something different after; with paint
		// disabled every pixel is 0.
		int[] before = pixels(host.paint());
		assertTrue(Arrays.stream(before).anyMatch(pixel -> pixel != 0));
		spawnBoss();
		assertFalse(Arrays.equals(before, pixels(host.paint())));

		plugin().setPaintDisabled(true);
		assertTrue(Arrays.stream(pixels(host.paint())).allMatch(pixel -> pixel == 0));
	}

	@Test
	void settingsAnswerTheirDefaultsOrTheValueTheUserSet()
	{
		SquireBandosConfig config = get(SquireBandosConfig.class);
		assertFalse(config.alch());
		assertSame(RangePrayer.EAGLE_EYE, config.rangePrayer());

		// Choosing RIGOUR makes the next tick turn on RIGOUR instead of EAGLE_EYE.
		System.setProperty("squirebandos.rangePrayer", "RIGOUR");
		System.setProperty("squirebandos.alch", "true");
		assertTrue(config.alch());
		tick();
		assertTrue(client.activePrayers.contains(Prayer.RIGOUR));
		assertFalse(client.activePrayers.contains(Prayer.EAGLE_EYE));
	}

	private static int[] pixels(BufferedImage image)
	{
		// Reads the whole image as packed ARGB ints, row by row, so two paints can be compared
		// pixel for pixel.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}
}
