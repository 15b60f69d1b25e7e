// Stand-in for the host: the game event ProjectileSpawned (RuneLite's event of that name).
package net.runelite.api.events;

import net.runelite.api.Projectile;

public record ProjectileSpawned(Projectile projectile)
{
	public Projectile getProjectile()
	{
		return projectile;
	}
}
