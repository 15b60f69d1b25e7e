// Stand-in for the host: a centred, coloured panel title (RuneLite's TitleComponent).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class TitleComponent implements PanelLine
{
	private final String text;
	/**
	 * Unset stays null, keeping the previous colour; RuneLite defaults to white.
	 */
	private final Color color;

	@Override
	public int render(Graphics2D graphics, int x, int y, int width)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		String title = text == null ? "" : text;
		graphics.setColor(color);
		graphics.drawString(title, x + (width - metrics.stringWidth(title)) / 2, y + metrics.getAscent());
		return metrics.getHeight();
	}
}
