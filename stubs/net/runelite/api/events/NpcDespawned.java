// Stand-in for the host: the game event NpcDespawned (RuneLite's event of that name).
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcDespawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
