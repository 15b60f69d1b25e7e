// Stand-in for the host: an object placed in the game world (RuneLite's TileObject with unethicalite's interactions).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint location;

	public TileObject(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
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

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		Static.getClient().act("interact", "OBJECT", id);
	}

	public void interact(int index)
	{
		Static.getClient().act("interact", "OBJECT", id);
	}
}
