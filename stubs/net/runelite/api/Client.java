// Stand-in for the host: the game client's view of the world, a plain scene that the launcher and tests fill.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Client
{
	public int tickCount;
	public int[] mapRegions = new int[0];
	public int plane;
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final Item[] inventory = new Item[28];
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public int specEnergy = 100;
	public boolean specEnabled;
	public final Set<Object> castableSpells = new HashSet<>();
	// what the plug-in did, one line each: tick, action, target kind and id
	public final List<String> actions = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getPlane()
	{
		return plane;
	}

	/**
	 * act and addItem are not RuneLite Client methods: act only appends a text line, and addItem
	 * fills the first empty slot, dropping the item when all 28 are full.
	 */
	public void act(String action, String kind, Object id)
	{
		actions.add(tickCount + " " + action + " " + kind + " " + id);
	}

	public void addItem(Item item)
	{
		for (int slot = 0; slot < inventory.length; slot++)
		{
			if (inventory[slot] == null)
			{
				inventory[slot] = item;
				return;
			}
		}
	}
}
