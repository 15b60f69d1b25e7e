/*
 * Counts game ticks since two marks, a start and a touch, using the client's tick counter; both
 * checks use a 4-tick threshold.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{
	private int lastResetTick;
	private int lastTouchTick;
	
	public void markStart()
	{
		lastResetTick = currentTick();
	}

	public void markTouch()
	{
		lastTouchTick = currentTick();
	}

	public boolean hasExpired()
	{
		return currentTick() - Math.max(lastResetTick, lastTouchTick) >= 4;
	}

	public boolean isIdle()
	{
		final int untouched = currentTick() - lastResetTick;
		// isIdle is also true on the very tick markStart runs. Example: start at tick 100 and
		// touch at tick 101 give false at tick 104 and true at tick 105.
		return (currentTick() - lastTouchTick >= 4)
			&& (untouched == 0
				|| untouched >= 4);
	}

	private int currentTick()
	{
		return Static.getClient().getTickCount();
	}
}
