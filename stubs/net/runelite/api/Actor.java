// Stand-in for the host: a creature of the game world (RuneLite's Actor).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/**
 * RuneLite's Actor is an interface; tests here set public fields directly.
 */
public abstract class Actor
{
	public String name;
	public int animation = -1;
	public Actor interacting;
	public boolean moving;
	public WorldPoint location;

	public String getName()
	{
		return name;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int distanceTo(Actor other)
	{
		return location.distanceTo(other.getWorldLocation());
	}

	public int distanceTo(WorldPoint point)
	{
		return location.distanceTo(point);
	}
}
