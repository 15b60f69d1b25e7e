// Stand-in for the host: the client's launcher. It makes a fresh world, injects and starts one plug-in as the
// client does, advances game ticks, posts events and draws the overlays. main plays a short built-in scene.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class RuneLite
{
	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final Injector injector;
	public final Plugin plugin;

	@SuppressWarnings("unchecked")
	private RuneLite(Class<? extends Plugin> pluginClass) throws Exception
	{
		Static.setClient(client);
		Injector root = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		plugin = pluginClass.getDeclaredConstructor().newInstance();
		// as the client does: the plug-in is bound to its instance and installed as a module; its members are injected
		injector = root.createChildInjector(binder ->
		{
			binder.bind((Class<Plugin>) pluginClass).toInstance(plugin);
			binder.install(plugin);
		});
	}

	public static RuneLite start(Class<? extends Plugin> pluginClass) throws Exception
	{
		RuneLite host = new RuneLite(pluginClass);
		host.plugin.startUp();
		return host;
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
	}

	public void tick()
	{
		client.tickCount++;
		post(new GameTick());
	}

	public void post(Object event)
	{
		eventBus.post(event);
	}

	public BufferedImage paint()
	{
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.translate(10, 10);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		return image;
	}

	// a tile of the boss room's map region, given by its place inside the region
	public static WorldPoint roomTile(int x, int y)
	{
		return new WorldPoint((44 << 6) + x, (83 << 6) + y, 2);
	}

	// the player in the boss room at full health
	public void enterRoom(int x, int y)
	{
		client.mapRegions = new int[]{44 << 8 | 83};
		client.plane = 2;
		client.localPlayer = new Player(roomTile(x, y));
		for (Skill skill : Skill.values())
		{
			client.levels.put(skill, 99);
		}
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception
	{
		RuneLite host = start((Class<? extends Plugin>) Class.forName("gg.normetro.bandos.SquireBandos"));
		host.enterRoom(53, 50);
		host.client.objects.add(new TileObject(7, "object-7", roomTile(54, 50)));
		host.client.npcs.add(new NPC(2218, "npc-2218", roomTile(56, 53)));
		host.client.addItem(new Item(2444, "item-2444", 1));
		host.client.addItem(new Item(8013, "item-8013", 5));
		for (int i = 0; i < 8; i++)
		{
			int from = host.client.actions.size();
			host.tick();
			System.out.println("tick " + host.client.tickCount + ": " + ((gg.normetro.client.plugins.SquirePlugin) host.plugin).getManager().getCurrentTask()
				+ " " + host.client.actions.subList(from, host.client.actions.size()));
		}
		new File("target").mkdirs();
		ImageIO.write(host.paint(), "png", new File("target/overlay.png"));
		System.out.println("info box written to target/overlay.png");
		host.stop();
	}
}
