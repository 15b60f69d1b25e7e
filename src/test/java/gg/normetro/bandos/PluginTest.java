package gg.normetro.bandos;

import bandos.tasks.LocationChecker;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.RuneLite;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// Starts the plug-in as the host does, with the player in the boss room at full health on tick 10.
public abstract class PluginTest
{
	protected static final int BOSS_ID = 2215;
	protected RuneLite host;
	protected Client client;

	@BeforeEach
	void startPlugin() throws Exception
	{
		host = RuneLite.start(SquireBandos.class);
		client = host.client;
		host.enterRoom(53, 50);
		client.tickCount = 10;
		// one item with no action, so that an empty inventory does not send the player out
		client.addItem(new Item(2444, "item-2444", 1));
	}

	@AfterEach
	void clearSettings()
	{
		System.getProperties().keySet().removeIf(key -> key.toString().startsWith("squirebandos."));
	}

	protected <T> T get(Class<T> type)
	{
		return host.injector.getInstance(type);
	}

	protected SquireBandos plugin()
	{
		return (SquireBandos) host.plugin;
	}

	protected String currentTask()
	{
		return plugin().getManager().getCurrentTask();
	}

	// the boss as LocationChecker recognises it: its name is read from that class at run time, never written out
	protected NPC boss() throws Exception
	{
		Field strings = LocationChecker.class.getDeclaredField("strings");
		strings.setAccessible(true);
		NPC boss = new NPC(BOSS_ID, ((String[]) strings.get(null))[0], RuneLite.roomTile(56, 55));
		client.npcs.add(boss);
		return boss;
	}

	protected NPC spawnBoss() throws Exception
	{
		NPC boss = boss();
		host.post(new NpcSpawned(boss));
		return boss;
	}

	protected void despawn(NPC npc)
	{
		client.npcs.remove(npc);
		host.post(new NpcDespawned(npc));
	}

	protected NPC npc(int id, int x, int y)
	{
		NPC npc = new NPC(id, "npc-" + id, RuneLite.roomTile(x, y));
		client.npcs.add(npc);
		return npc;
	}

	protected void cannon()
	{
		client.objects.add(new TileObject(7, "object-7", RuneLite.roomTile(54, 50)));
	}

	protected void moveTo(int x, int y)
	{
		client.localPlayer.location = RuneLite.roomTile(x, y);
	}

	// the actions of one more tick, without the tick number
	protected List<String> tick()
	{
		int from = client.actions.size();
		host.tick();
		return client.actions.subList(from, client.actions.size()).stream()
			.map(line -> line.substring(line.indexOf(' ') + 1)).collect(Collectors.toList());
	}

	protected static String tile(int x, int y)
	{
		return RuneLite.roomTile(x, y).getX() + "," + RuneLite.roomTile(x, y).getY() + ",2";
	}
}
