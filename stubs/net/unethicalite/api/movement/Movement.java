// Stand-in for the host: unethicalite's movement over the stand-in world; walking is recorded as an action.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.act("toggle", "RUN", client.runEnabled ? 1 : 0);
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static void walkTo(WorldPoint point)
	{
		// Only records one destination; unethicalite's walkTo plans a path and walks it in steps.
		setDestination(point);
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().act("walk", "TILE", point.getX() + "," + point.getY() + "," + point.getPlane());
	}
}
