// Stand-in for the host: the local player (RuneLite's Player).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(WorldPoint location)
	{
		this.location = location;
	}
}
