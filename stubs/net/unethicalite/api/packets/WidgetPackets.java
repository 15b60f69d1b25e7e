// Stand-in for the host: unethicalite's widget clicks; the first option of a prayer widget toggles that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Client client = Static.getClient();
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo() == widget.info())
			{
				if (!client.activePrayers.remove(prayer))
				{
					client.activePrayers.add(prayer);
				}
				client.act("toggle", "PRAYER", prayer);
			}
		}
	}
}
