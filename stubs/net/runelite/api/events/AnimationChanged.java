// Stand-in for the host: the game event AnimationChanged (RuneLite's event of that name).
package net.runelite.api.events;

import net.runelite.api.Actor;

public record AnimationChanged(Actor actor)
{
	public Actor getActor()
	{
		return actor;
	}
}
