// Stand-in for the host: an interface widget (RuneLite's Widget).
package net.runelite.api.widgets;

public record Widget(WidgetInfo info)
{
}
