/*
 * Returns the inventory item whose name has the smallest value in priorities. The health check
 * applies to every item, so at full health nothing passes the filter and the result is null.
 */
package bandos.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class PrioritizedItemFinder
{
	public final HashMap<String, Integer> priorities = new ItemValueMap(this);

	public Item findLowestPriorityItem()
	{
		return Inventory.getAll(item -> priorities.containsKey(item.getName()) && Combat.getMissingHealth() > 0).stream()
			.min(Comparator.comparingInt(item -> priorities.get(item.getName())))
			.orElse(null);
	}
}
