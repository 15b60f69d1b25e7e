// Stand-in for the host: unethicalite's widget lookup; every widget the plug-in asks for is open.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		return new Widget(info);
	}
}
