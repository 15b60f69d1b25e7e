// Stand-in for the host: a tile given by its place inside a 64 by 64 map region (unethicalite's RegionPoint).
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public record RegionPoint(int x, int y, int plane, int regionId)
{
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public static RegionPoint fromWorld(WorldPoint point)
	{
		return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(),
			(point.getX() >> 6) << 8 | point.getY() >> 6);
	}

	public WorldPoint toWorld()
	{
		return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 255) << 6) + y, plane);
	}
}
