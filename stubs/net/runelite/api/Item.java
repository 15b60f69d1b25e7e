// Stand-in for the host: an item in the inventory (RuneLite's Item with unethicalite's interactions).
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public int getSlot()
	{
		return Arrays.asList(Static.getClient().inventory).indexOf(this);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	/**
	 * Both interact methods ignore their arguments and only record a line; unethicalite sends the
	 * menu action they describe.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", "ITEM", id);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().act("use-on", "ITEM", id);
	}
}
