// Stand-in for the host: one line of a panel, drawn at a place and a width; returns its height.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface PanelLine
{
	int render(Graphics2D graphics, int x, int y, int width);
}
