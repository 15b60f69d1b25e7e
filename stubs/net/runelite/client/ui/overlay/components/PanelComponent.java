// Stand-in for the host: a box of lines drawn over the game (RuneLite's PanelComponent).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	/**
	 * Fixed width; RuneLite's panel takes its width from a preferred size callers can set.
	 */
	private static final int WIDTH = 160;
	private final List<PanelLine> children = new ArrayList<>();
	private Rectangle border = new Rectangle(4, 4, 4, 4);

	public List<PanelLine> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public Dimension render(Graphics2D graphics)
	{
		int height = border.y + border.height + children.size() * graphics.getFontMetrics().getHeight();
		graphics.setColor(new Color(45, 45, 45, 200));
		graphics.fillRect(0, 0, WIDTH, height);
		int y = border.y;
		for (PanelLine child : children)
		{
			y += child.render(graphics, border.x, y, WIDTH - border.x - border.width);
		}
		return new Dimension(WIDTH, height);
	}
}
