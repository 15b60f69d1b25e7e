/*
 * Measures game-tick gaps since the last start and touch marks against a 4-tick window to decide
 * expiry and idleness.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{
	private int lastStartTick;
	private int lastTouchTick;
	
	public void markStart()
	{
		lastStartTick = currentTick();
	}

	public void markTouch()
	{
		lastTouchTick = currentTick();
	}

	public boolean hasExpired()
	{
		// For example, start 100, touch 102 and now 106 give 106 - 102 = 4, so the timer has
		// expired.
		return currentTick() - Math.max(lastStartTick, lastTouchTick) >= 4;
	}

	public boolean isIdle()
	{
		final int sinceStart = currentTick() - lastStartTick;
		// With start 100 and now 102, the timer is not idle.
		return (currentTick() - lastTouchTick >= 4)
			&& (sinceStart == 0
				|| sinceStart >= 4);
	}

	private int currentTick()
	{
		return Static.getClient().getTickCount();
	}
}
