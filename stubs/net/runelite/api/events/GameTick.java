// Stand-in for the host: the event posted once every game tick (RuneLite's GameTick).
package net.runelite.api.events;

public class GameTick
{
}
