// Stand-in for the host: the skills the plug-in reads (RuneLite's Skill).
package net.runelite.api;

public enum Skill
{
	HITPOINTS,
	RANGED
}
