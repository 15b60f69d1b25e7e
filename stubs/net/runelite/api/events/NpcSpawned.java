// Stand-in for the host: the game event NpcSpawned (RuneLite's event of that name).
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcSpawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
