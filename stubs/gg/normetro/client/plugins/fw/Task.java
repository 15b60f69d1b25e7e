// Stand-in for the host: the task framework's unit of work, run once a tick while it is awake.
package gg.normetro.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task
{
	private int sleepUntil = Integer.MIN_VALUE;

	// returns true when the task acted in this tick
	public abstract boolean run();

	// the task is skipped for that many ticks
	protected void sleep(int ticks)
	{
		sleepUntil = Static.getClient().getTickCount() + ticks;
	}

	boolean isAwake(int tick)
	{
		return tick > sleepUntil;
	}
}
