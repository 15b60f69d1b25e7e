// Stand-in for the host: the task framework's manager. Every game tick it runs the awake tasks, highest priority first.
package gg.normetro.client.plugins.fw;

import com.google.inject.Inject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.client.Static;

public class TaskManager
{
	private final EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	@Inject
	public TaskManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void start(List<Task> given)
	{
		tasks.addAll(given);
		tasks.sort(Comparator.comparingInt(task -> -desc(task).priority()));
		for (Task task : tasks)
		{
			if (desc(task).register())
			{
				eventBus.register(task);
			}
		}
		eventBus.register(this);
	}

	public void stop()
	{
		eventBus.unregister(this);
		tasks.forEach(eventBus::unregister);
		tasks.clear();
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		currentTask = null;
		int now = Static.getClient().getTickCount();
		for (Task task : new ArrayList<>(tasks))
		{
			if (!tasks.contains(task) || !task.isAwake(now))
			{
				continue;
			}
			try
			{
				if (task.run())
				{
					currentTask = desc(task).name();
					if (desc(task).blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				System.err.println("task " + desc(task).name() + " threw " + e);
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
