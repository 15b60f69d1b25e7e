// Stand-in for the host: a panel line with text on the left and on the right (RuneLite's LineComponent).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class LineComponent implements PanelLine
{
	private final String left;
	private final String right;

	@Override
	public int render(Graphics2D graphics, int x, int y, int width)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		String rightText = right == null ? "" : right;
		graphics.setColor(Color.WHITE);
		graphics.drawString(left == null ? "" : left, x, y + metrics.getAscent());
		graphics.drawString(rightText, x + width - metrics.stringWidth(rightText), y + metrics.getAscent());
		return metrics.getHeight();
	}
}
