// Stand-in for the host: a projectile in flight (RuneLite's Projectile).
package net.runelite.api;

public record Projectile(int id)
{
	public int getId()
	{
		return id;
	}
}
