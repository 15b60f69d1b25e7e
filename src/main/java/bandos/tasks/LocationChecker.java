/*
 * Tracks one NPC and the player's position: spawn, despawn and game-tick events keep trackedNpc
 * current, and each matching despawn records the tick that drives a respawn countdown. Area checks
 * first require that RegionCycle's region id is among the loaded map regions, then test
 * region-local coordinates against a fixed rectangle. Other queries look up the nearest cannon
 * object or minion NPCs on demand. NPC names are compared against a three-entry string table,
 * filled once at class load by two cipher helpers.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Singleton
public class LocationChecker
{
	/**
	 * Used only through its min and max bounds, each tested inclusively in isInArea.
	 */
	private static final RectangularArea area = new RectangularArea(48, 39, 60, 57);

	private static final int respawnTicks = 150;
	private NpcState trackedNpc;
	
	/**
	 * Counts matching despawns that happen while the local player is inside the area; this class
	 * never resets it.
	 */
	private int missedCount;
	/**
	 * -1 means no despawn has been seen yet.
	 */
	private int lastDespawnTick = -1;

	private final Client client;

	private static String[] strings;

	@Inject
	public LocationChecker(
		Client client
	)
	{
		this.client = client;
	}

	public int getKillCount()
	{
		return Vars.getBit(3975);
	}

	public NpcState getTrackedNpc()
	{
		return trackedNpc;
	}

	public int getMissedCount()
	{
		return missedCount;
	}

	public int getRespawnTicksLeft()
	{
		if (lastDespawnTick == -1)
		{
			return -1;
		}
		
		// For example, a despawn at tick 1000 checked at tick 1100 gives 1000 + 150 - 1100 = 50.
		// The result goes negative once the time has passed, and a later spawn does not clear it.
		return lastDespawnTick + respawnTicks - client.getTickCount();
	}

	public boolean isInMapRegion()
	{
		final int[] mapRegions = client.getMapRegions();
		// Returns true on the first match, so an empty array yields false.
		for (int region : mapRegions)
		{
			if (region == RegionCycle.getRegionId())
			{
				return true;
			}
		}
		return false;
	}

	public boolean isLocalPlayerInArea()
	{
		return isInArea(Players.getLocal().getWorldLocation());
	}

	public boolean isInArea(WorldPoint worldPoint)
	{
		final RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);
		// Region-local bounds only hold inside RegionCycle's region, so that region must be
		// loaded; the point's own region id is not compared.
		if (!this.isInMapRegion())
		{
			return false;
		}
		return regionPoint.getX() >= area.getMinX()
			&& regionPoint.getX() <= area.getMaxX()
			&& regionPoint.getY() >= area.getMinY()
			&& regionPoint.getY() <= area.getMaxY();
	}

	public boolean hasCannon()
	{
		// Either object id counts as a cannon.
		return TileObjects.getNearest(CannonBaseTask.CANNON_OBJECT,
			43029) != null;
	}

	public boolean hasLiveMinion()
	{
		// A minion is any NPC that MinionId.fromNpc maps to a value; dead ones are excluded here
		// but counted by hasMinion.
		return NPCs.getNearest(npc -> !npc.isDead() && MinionId.fromNpc(npc) != null) != null;
	}

	public boolean hasMinion()
	{
		return NPCs.getNearest(npc -> MinionId.fromNpc(npc) != null) != null;
	}

	public boolean hasLiveTrackedNpc()
	{
		return trackedNpc != null && trackedNpc.isAlive();
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned spawned)
	{
		// A new spawn replaces any tracked state, even a live one.
		if (spawned.getNpc().getName().equals(strings[0]))
		{
			trackedNpc = new NpcState(spawned.getNpc());
		}
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned despawned)
	{
		// Despawns are matched against strings[1], a separate entry from the spawn check's
		// strings[0].
		if (despawned.getNpc().getName().equals(strings[1]))
		{
			if (isLocalPlayerInArea())
			{
				missedCount++;
			}

			// Recorded wherever the player is, so the countdown runs even outside the area.
			lastDespawnTick = client.getTickCount();
			trackedNpc = null;
		}
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		// Picks up an NPC already present without a spawn event; the search runs only while
		// nothing is tracked.
		if (trackedNpc != null)
		{
			return;
		}

		final NPC nearest = NPCs.getNearest(strings[2]);
		if (nearest == null)
		{
			return;
		}

		trackedNpc = new NpcState(nearest);
	}

	static
	{
		LocationChecker.initStrings();
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// The key is the first 8 bytes of the key string's MD5 digest; the input is Base64
			// text and the output is read as UTF-8.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			// Any failure is printed and returned as null, which leaves a null table entry.
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String encoded, String key)
	{
		try
		{
			// Uses the full 16-byte MD5 digest as the key.
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	// Decrypts the encoded string table used for NPC name lookups
	private static void initStrings()
	{
		strings = new String[3];
		LocationChecker.strings[0] = decryptDes("LQF0z9yAOdH+yj9CroT5MgD7Plz2DwyZ", "Xwfyj");
		LocationChecker.strings[1] = decryptDes("vVC5A1XfPwO/YYkMtuErU2SSI4Qu/RTq", "rBPGB");
		LocationChecker.strings[2] = decryptBlowfish("Nrx8TzXzSODuwOzXbfet/rGlTUdo3plm", "YGtkz");
	}
}
