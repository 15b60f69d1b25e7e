package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootingTask extends Task
{
	private final LocationChecker locationChecker;
	private final LootPicker lootFinder;
	private final PrioritizedItemFinder itemFinder;
	private final SquireBandosConfig config;

	private static final int PRIORITY_VALUE = Integer.MAX_VALUE;
	private static final int PRIORITY_GROUND_ITEMS_TICKS = 20;
	private static final int MIN_MISSING_HEALTH = 8;

	@Inject
	public LootingTask(LocationChecker locationChecker, LootPicker lootFinder,
		  PrioritizedItemFinder itemFinder, SquireBandosConfig config)
	{
		this.locationChecker = locationChecker;
		this.lootFinder = lootFinder;
		this.itemFinder = itemFinder;
		this.config = config;
	}

	public boolean run()
	{
		if (!locationChecker.isLocalPlayerInArea() || locationChecker.hasLiveTrackedNpc())
		{
			return skipTick();
		}

		TileItem groundItem = findLootItem();
		if (isNull(groundItem))
		{
			return skipTick();
		}

		boolean isPriority = isEqual(lootFinder.getValue(groundItem), PRIORITY_VALUE);

		if (locationChecker.hasLiveMinion() && isZero(isPriority))
		{
			return skipTick();
		}

		if (isLessOrEqual(locationChecker.getRespawnTicksLeft(), PRIORITY_GROUND_ITEMS_TICKS)
			  && isZero(isPriority))
		{
			return skipTick();
		}

		if (isTrue(Movement.isRunEnabled()) && isTrue(config.turnOffRun()))
		{
			Movement.toggleRun();
		}

		if (isTrue(Inventory.isFull()))
		{
			// Make room unless the item stacks onto one already held
			if (isZero(Inventory.contains(groundItem.getId()))
				  || isZero(groundItem.isStackable()))
			{
				Item lowestPriorityItem = itemFinder.findLowestPriorityItem();
				if (isNotNull(lowestPriorityItem))
				{
					String skipAction = strings[0];
					if (isTrue(lowestPriorityItem.hasAction(given -> skipAction.equals(given))))
					{
						return skipTick();
					}
					lowestPriorityItem.interact(strings[1]);
					return true;
				}

				Item fallbackItem = lootFinder.getCheapestInventoryItem().orElse(null);
				if (isNull(fallbackItem))
				{
					return skipTick();
				}
				if (isZero(lootFinder.isLessValuable(fallbackItem, groundItem)))
				{
					return skipTick();
				}
				fallbackItem.interact(strings[2]);
			}
		}

		if (isTrue(Movement.shouldWalk()))
		{
			groundItem.interact(strings[3]);
			sleep(1);
		}

		return true;
	}

	private TileItem findLootItem()
	{
		TileItem groundItem = lootFinder.getBestGroundItem().orElse(null);
		if (isNull(groundItem))
		{
			return null;
		}

		if (isEqual(lootFinder.getValue(groundItem), PRIORITY_VALUE))
		{
			return groundItem;
		}

		List<TileItem> stackableItems = TileItems.getAll(i ->
			isTrue(
				  i.isStackable()
						&& isTrue(Inventory.contains(i.getId()))
						&& isTrue(i.getWorldLocation().equals(Players.getLocal()
							  .getWorldLocation()))
			)
		);

		if (isZero(stackableItems.isEmpty()))
		{
			return stackableItems.get(0);
		}
		else if (isTrue(Inventory.isFull()))
		{
			groundItem = lootFinder.getBestStackableGroundItem().orElse(groundItem);
		}
		else
		{
			TileItem bone = TileItems.getNearest(i -> i
				  .getName()
				  .toLowerCase()
				  .contains(strings[4]));
			if (isNotNull(bone) && isGreater(Combat.getMissingHealth(), MIN_MISSING_HEALTH))
			{
				return bone;
			}
		}
		return groundItem;
	}

	private boolean skipTick()
	{
		return false;
	}

	private static final String[] strings;

	static
	{
		strings = new String[5];
		strings[0] = decodeXor("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeDes("", "");
		strings[3] = decodeDes("", "");
		strings[4] = decodeXor("", "");
	}

	private static boolean isLess(int l, int r)
	{
		return l < r;
	}

	private static boolean isGreater(int l, int r)
	{
		return l > r;
	}

	private static boolean isLessOrEqual(int l, int r)
	{
		return l <= r;
	}

	private static boolean isEqual(int l, int r)
	{
		return l == r;
	}

	private static boolean isTrue(boolean b)
	{
		return b;
	}

	private static boolean isZero(boolean b)
	{
		return !isTrue(b);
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

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isNotNull(Object o)
	{
		return o != null;
	}
}
