// Stand-in for the host: the type every settings interface extends (RuneLite's Config).
package net.runelite.client.config;

public interface Config
{
}
