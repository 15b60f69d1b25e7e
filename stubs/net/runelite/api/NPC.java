// Stand-in for the host: a non-player character of the game world (RuneLite's NPC).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;
	public boolean dead;

	public NPC(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void interact(String action)
	{
		Static.getClient().act("interact", "NPC", id);
	}
}
