// Stand-in for the host: where an overlay sits on the game view (RuneLite's OverlayPosition).
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
