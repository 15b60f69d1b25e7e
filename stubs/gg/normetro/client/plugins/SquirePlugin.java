// Stand-in for the host: the task framework's plug-in base. Start-up creates the tasks through the plug-in's
// injector, calls onStart() and starts the task manager; shut-down reverses that.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private TaskManager manager;

	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void startUp()
	{
		List<Task> created = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			created.add((Task) injector.getInstance(type));
		}
		onStart();
		manager.start(created);
	}

	@Override
	public void shutDown()
	{
		manager.stop();
		onStop();
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}

	public void forceStop()
	{
		shutDown();
	}
}
