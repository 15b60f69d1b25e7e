// Stand-in for the host: an item lying on the ground (RuneLite's TileItem with unethicalite's interactions).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem
{
	private final int id;
	private final String name;
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint location;

	public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.stackable = stackable;
		this.location = location;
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

	public boolean isStackable()
	{
		return stackable;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	/**
	 * Ignores the action name and only records the click; unethicalite chooses the menu option by
	 * that name.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", "GROUND_ITEM", id);
	}
}
