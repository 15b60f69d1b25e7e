// Stand-in for the host: RuneLite's event bus. Handlers run in registration order; one that throws is reported in one line.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private record Handler(Object owner, Method method)
	{
	}

	private final List<Handler> handlers = new ArrayList<>();

	public synchronized void register(Object owner)
	{
		// Only public methods are found here; RuneLite also registers non-public subscribed
		// methods declared on the class and its superclasses.
		for (Method method : owner.getClass().getMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
			{
				handlers.add(new Handler(owner, method));
			}
		}
	}

	public synchronized void unregister(Object owner)
	{
		handlers.removeIf(handler -> handler.owner == owner);
	}

	public void post(Object event)
	{
		List<Handler> current;
		synchronized (this)
		{
			current = new ArrayList<>(handlers);
		}
		for (Handler handler : current)
		{
			if (!handler.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				handler.method.invoke(handler.owner, event);
			}
			catch (InvocationTargetException | IllegalAccessException e)
			{
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				System.err.println("event handler " + handler.owner.getClass().getSimpleName() + "." + handler.method.getName() + " threw " + cause);
			}
		}
	}
}
