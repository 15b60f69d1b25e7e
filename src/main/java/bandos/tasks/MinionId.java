/*
 * Maps each of the three minion ids to the protection prayer against it and to the animation and
 * projectile id that mark its attack, where -1 stands for no projectile; fromNpc and
 * fromProjectile scan the values in order and give null when nothing matches.
 */
package bandos.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

public enum MinionId
{
	STRONGSACK(2216, Prayer.PROTECT_FROM_MELEE, 6154, -1),
	STEELWILL(2217, Prayer.PROTECT_FROM_MAGIC, 7071, 1217),
	GRIMSPIKE(2218, Prayer.PROTECT_FROM_MISSILES, 7073, 1220);

	private final int id;
	private final Prayer prayer;
	private final int animation;
	private final int projectile;

	MinionId(int id, Prayer prayer, int animation, int projectile)
	{
		this.id = id;
		this.prayer = prayer;
		this.animation = animation;
		this.projectile = projectile;
	}

	public int getId()
	{
		return id;
	}

	public Prayer getPrayer()
	{
		return prayer;
	}

	public int getAnimation()
	{
		return animation;
	}

	public static MinionId fromNpc(NPC npc)
	{
		for (MinionId minion : values())
		{
			if (minion.id == npc.getId())
			{
				return minion;
			}
		}
		return null;
	}

	public static MinionId fromProjectile(Projectile projectile)
	{
		for (MinionId minion : values())
		{
			// The -1 check keeps a projectile with id -1 from matching STRONGSACK, which has no
			// projectile; TrackersTest posts exactly such a projectile and expects nothing
			// scheduled.
			if (minion.projectile != -1 && minion.projectile == projectile.getId())
			{
				return minion;
			}
		}
		return null;
	}
}
