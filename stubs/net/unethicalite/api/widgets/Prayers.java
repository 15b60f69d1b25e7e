// Stand-in for the host: unethicalite's prayer state read from the stand-in world.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().activePrayers.contains(prayer);
	}
}
