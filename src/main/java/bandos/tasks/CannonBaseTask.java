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

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Placing cannon base", priority = 20, blocking = true)
public class CannonBaseTask extends Task
{
	private final LocationChecker locationChecker;
	private final RegionCycle route;

	@Getter
	private int cannonExpiryTick = 0;
	private static final int cannonLifetime = 2000;
	private static final int minRespawnTicksLeft = 25;
	private static final int reloadTicks = 200;

	static final int CANNON_OBJECT = 7;
	private static final int ITEM_CANNON_BASE = 6;
	private static final int DROPPABLE_ITEM = 6883;

	@Inject
	public CannonBaseTask(LocationChecker locationChecker, RegionCycle route)
	{
		this.locationChecker = locationChecker;
		this.route = route;
	}

	@Override
	public boolean run()
	{
		if (!locationChecker.isLocalPlayerInArea())
		{
			return skipTick();
		}

		int tick = Static.getClient().getTickCount();

		if (isFalse(locationChecker.hasLiveTrackedNpc())
			  && isFalse(locationChecker.hasLiveMinion())
			  && isGreater(tick, cannonExpiryTick)
			  && (!isLessOrEqual(locationChecker.getRespawnTicksLeft(), minRespawnTicksLeft)
			  || isGreater(tick - cannonExpiryTick, reloadTicks))
			  && isTrue(locationChecker.hasCannon()))
		{
			// Free a slot first when the inventory is full
			if (isTrue(Inventory.isFull()))
			{
				Item junk = Inventory.getFirst(DROPPABLE_ITEM);
				if (isNull(junk))
				{
					junk = Inventory.getFirst(i ->
					{
						String action = strings[3];
						return i.hasAction(given -> action.equals(given));
					});
				}
				if (isNull(junk))
				{
					return skipTick();
				}
				junk.interact(strings[0]);
			}
			TileObjects.getNearest(CANNON_OBJECT).interact(strings[1]);
			return true;
		}

		if (isLess(tick + cannonLifetime - 3, cannonExpiryTick))
		{
			Movement.walkTo(route.getEndWorldPoint());
		}

		if (isTrue(locationChecker.hasCannon()))
		{
			return skipTick();
		}

		if (isFalse(Inventory.contains(ITEM_CANNON_BASE)))
		{
			return skipTick();
		}

		// Use the base once standing on the start point
		Player player = Players.getLocal();
		WorldPoint targetWorldPoint = route.getStartWorldPoint();
		if (isTrue(player.getWorldLocation().equals(targetWorldPoint)))
		{
			Inventory.getFirst(ITEM_CANNON_BASE).interact(strings[2]);
			cannonExpiryTick = tick + cannonLifetime;
			return true;
		}

		// Walk to the start point
		if (isFalse(player.isMoving()))
		{
			Movement.walkTo(targetWorldPoint);
		}
		return true;
	}

	private boolean skipTick()
	{
		return false;
	}

	private static final String[] strings;

	static
	{
		strings = new String[4];
		strings[0] = decodeDes("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeDes("", "");
		strings[3] = decodeWithDigestKey("", "");
	}

	private static boolean isGreater(int l, int r)
	{
		return l > r;
	}

	private static boolean isLess(int l, int r)
	{
		return l < r;
	}

	private static boolean isLessOrEqual(int l, int r)
	{
		return l <= r;
	}

	private static boolean isFalse(boolean b)
	{
		return !isTrue(b);
	}

	private static boolean isTrue(boolean b)
	{
		return b;
	}

	private static String decodeXor(String str, String key)
	{
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		for (int a = 0, b = 0; isLess(a, str.toCharArray().length);
			   a++, b++)
		{
			result.append((char) (str.toCharArray()[a] ^ key.toCharArray()[b % key.length()]));
		}
		return String.valueOf(result);
	}

	private static String decodeDes(String toDecrypt, String secret)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(md
					.digest(secret.getBytes(StandardCharsets.UTF_8)), 8),
				"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decodeWithDigestKey(String toDecrypt, String secret)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(md
					.digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}
}
