// Stand-in for the host: RuneLite's settings store. A setting is the value the user set as the
// system property <group>.<keyName>, else the default that its interface gives.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ConfigManager
{
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : System.getProperty(group + "." + item.keyName());
			if (value == null)
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			Class<?> result = method.getReturnType();
			if (result == boolean.class)
			{
				return Boolean.parseBoolean(value);
			}
			if (result == int.class)
			{
				return Integer.parseInt(value);
			}
			return result.isEnum() ? Enum.valueOf((Class) result, value) : value;
		});
	}
}
