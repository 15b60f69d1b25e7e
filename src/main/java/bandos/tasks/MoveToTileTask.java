/*
 * Walks the player along a RegionCycle tile route while they are in the area, have a cannon, and a
 * tracked NPC is alive. On a tile the route marks safe, it clicks the cannon object instead of
 * walking. Subscribed handlers update shared state: an NPC spawn or a chat match clears waiting,
 * and a local animation or a chat match sets lastAnimationTick. Each run call reads these fields
 * together with moving to choose one action: walk to the route end, walk to the nearest point,
 * pause at the end, step to the next tile, or do nothing. The singleton scope lets injection share
 * one instance's fields between the handlers and run.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
public class MoveToTileTask extends Task
{
	private final LocationChecker locationChecker;
	private final RegionCycle route;

	@Inject
	public MoveToTileTask(LocationChecker locationChecker, RegionCycle route)
	{
		this.locationChecker = locationChecker;
		this.route = route;
	}

	/**
	 * This is true after a tick that clicked the cannon and false after a tick that walked.
	 */
	@Getter
	private boolean interacted;
	/**
	 * This is set whenever the player is outside the area, so after returning run first walks all
	 * the way to the route end point.
	 */
	private boolean moving;
	/**
	 * This starts true. It is cleared by the spawn and chat events and set again while heading to
	 * the end point or when pausing there.
	 */
	private boolean waiting = true;

	/**
	 * A value of -1 means no animation has been recorded yet, and the distance check in run
	 * ignores it.
	 */
	private int lastAnimationTick = -1;

	private static String[] strings;

	static {
		decodeTable();
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		if (!event.getNpc().getName().equals(strings[0]))
		{
			return;
		}
		waiting = false;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged animationChanged)
	{
		if (!(animationChanged.getActor() == Players.getLocal()))
		{
			return;
		}
		// Only the local player's animation 426 updates the tick.
		if (animationChanged.getActor().getAnimation() == 426)
		{
			lastAnimationTick = Static.getClient().getTickCount();
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage chatMessage)
	{
		if (chatMessage.getMessage().contains(strings[1]))
		{
			// Setting the tick 3 ahead postpones the skip check below. For example, if the message
			// arrives at tick 100, the value is 103, and the difference first exceeds 1 at tick
			// 105.
			lastAnimationTick =
				Static.getClient().getTickCount() + 3;
		}
		if (chatMessage.getMessage().contains(strings[2]))
		{
			waiting = false;
		}
	}

	@Override
	public boolean run()
	{
		if (!locationChecker.isLocalPlayerInArea())
		{
			moving = true;
			waiting = true;
			return false;
		}

		if (!locationChecker.hasCannon())
		{
			return false;
		}

		if (!locationChecker.hasLiveTrackedNpc())
		{
			return false;
		}

		final WorldPoint endPoint = route.getEndWorldPoint();
		// While moving, the destination is set to the end point every tick until the player stands
		// exactly on it.
		if (moving && !endPoint.equals(Players.getLocal().getWorldLocation()))
		{
			waiting = true;
			Movement.setDestination(endPoint);
			return true;
		}

		final RegionPoint nextTile = route.getNextPoint();
		// With no next point, the task waits while the player is still walking, then walks to the
		// nearest route point if there is one.
		if (nextTile == null)
		{
			if (Players.getLocal().isMoving())
			{
				return false;
			}

			WorldPoint nearest = route.getNearestWorldPoint();
			if (nearest != null)
			{
				Movement.setDestination(nearest);
				return true;
			}

			return false;
		}

		// The route only advances while the player is interacting with something.
		if (Players.getLocal().getInteracting() == null)
		{
			return false;
		}

		final WorldPoint dest = RegionCycle.nearestWorldPoint(nextTile);
		if (dest == null)
		{
			return false;
		}

		// Skip while the last tracked animation is older than a tick and the tracked NPC is far away
		final int currentTick = Static.getClient().getTickCount();
		final NPC trackedNpc = locationChecker.getTrackedNpc().getNpc();
		// Example: with the last animation at tick 50 and the current tick 52, the difference is
		// 2, so if the NPC is more than 3 tiles away the tick is skipped.
		if (
			(currentTick - lastAnimationTick) > 1 &&
				lastAnimationTick != -1 &&
				trackedNpc.distanceTo(Players.getLocal()) > 3
		)
		{
			return false;
		}

		// Reaching the end point while not waiting sets waiting and sleeps for 4.
		if (RegionCycle.isAtEndPoint() && !waiting)
		{
			waiting = true;
			sleep(4);
			return true;
		}

		// Once waiting is set, moving is cleared, so the walk-to-end branch stops firing.
		if (waiting && moving)
		{
			moving = false;
		}

		sleep(1);

		// On a safe tile, the nearest cannon object is clicked with action index 0 instead of
		// walking to dest.
		if (route.isCurrentSafe())
		{
			TileObjects.getNearest(CannonBaseTask.CANNON_OBJECT).interact(0);
			interacted = true;
			return true;
		}

		Movement.setDestination(dest);

		interacted = false;
		return true;
	}

	private static void decodeTable()
	{
		// Index 0 is matched by onNpcSpawned, and indices 1 and 2 by onChatMessage.
		strings = new String[3];
		strings[0] = decrypt("", "");
		strings[1] = xorDecode("", "");
		strings[2] = desDecrypt("", "");
	}

	// Decrypts the Base64 text, keyed by the digest of the key
	private static String decrypt(String encoded, String keyText)
	{
		try
		{
			// This key is the full digest, and the algorithm names come from the getInstance
			// arguments.
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes the Base64 text and XORs it with the key
	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();

		int keyIndex = 0;

		char[] chars = encoded.toCharArray();
		int length = chars.length;

		int i = 0;
		while (i < length)
		{
			char c = chars[i];
			// The key repeats cyclically over the decoded characters, starting at index 0.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}

		return String.valueOf(result);
	}

	// Decrypts the Base64 text with DES, keyed by the digest of the key
	private static String desDecrypt(String encoded, String keyText)
	{
		try
		{
			// The digest is cut to 8 bytes, or padded to 8 if shorter, which is the key length
			// that DES takes.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
