/*
 * Defines a fixed, ordered loop of route tiles inside one region, each flagged safe or not, plus
 * separate start and end tiles. Points are stored as region-relative coordinates and turned into
 * world tiles by nearestWorldPoint, which picks the instanced copy on the player's plane that lies
 * closest to the player. Every position lookup compares the player's exact tile against these
 * copies. getNextPoint and nextAfter walk the list cyclically, wrapping from the last point back
 * to the first. All route data is static and built once in the static initializer, so every
 * instance shares it.
 */
package bandos.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class RegionCycle
{

    public static final int SEARCH_RADIUS;
    public static final int REGION_ID;
    /**
     * List order is the walking order; each point added here also gets an entry in pointSafety.
     */
    private static final List<RegionPoint> routePoints;
    private static final HashMap<RegionPoint, Boolean> pointSafety;
    private static final RegionPoint startPoint;
    private static final RegionPoint endPoint;
    private static int[] constants;

    /**
     * Creates the point on plane 2 of getRegionId(). It requires the constants table, routePoints
     * and pointSafety to already exist, which the static block ensures by creating them before any
     * call.
     */
    private static void addPoint(int regionX, int regionY, boolean isSafe)
    {
        final RegionPoint point = new RegionPoint(regionX, regionY, "  ".length(), getRegionId());
        routePoints.add(point);
        "".length();
        pointSafety.put(point, isSafe);
        "".length();
    }

    /**
     * Route points are tested before the end point, so a route point whose mapped tile matches the
     * player wins. The method returns null when the player stands on no mapped tile.
     */
    public RegionPoint getCurrentPoint()
    {
        final WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        final Iterator<RegionPoint> iterator = routePoints.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0))
        {
            final RegionPoint current = iterator.next();
            if (isNonZero(playerLocation.equals(nearestWorldPoint(current)) ? 1 : 0))
            {
                return current;
            }
            "".length();
            if ("  ".length() < "  ".length())
            {
                return null;
            }
        }
        if (playerLocation.equals(nearestWorldPoint(endPoint)))
        {
            return endPoint;
        }
        return null;
    }

    public WorldPoint getFirstWorldPoint()
    {
        // Returns null if the first point has no copy on the player's current plane.
        return nearestWorldPoint(routePoints.get("".length()));
    }

    public RegionPoint getNextPoint()
    {
        // From the end tile, the cycle restarts at the first route point.
        if (isAtEndPoint())
        {
            return routePoints.get("".length());
        }
        final RegionPoint currentRegionPoint = getCurrentPoint();
        final int currentPointIndex = routePoints.indexOf(currentRegionPoint);
        // Covers both a point absent from the list and a null current point, since indexOf(null)
        // returns -1.
        if (intEquals(currentPointIndex, -" ".length()))
        {
            return null;
        }
        // With nine points, index 8 wraps to (8 + 1) % 9 = 0.
        return routePoints.get((currentPointIndex + " ".length()) % routePoints.size());
    }

    public static boolean isAtEndPoint()
    {
        return Players.getLocal().getWorldLocation().equals(nearestWorldPoint(endPoint));
    }

    public boolean isCurrentSafe()
    {
        final RegionPoint currentPoint = getCurrentPoint();
        // Identity comparison works because getCurrentPoint returns the endPoint object itself.
        // The end tile and unknown positions both report not safe.
        if (isNotNull(currentPoint) && (!isSame(currentPoint, endPoint) ? " ".length()
            : "".length()) != 0)
        {
            // Every route point has a map entry from addPoint, so for any list point this unboxes
            // a stored flag.
            return pointSafety.get(currentPoint);
        }
        return "".length() != 0;
    }

    /**
     * Same wrap-around step as getNextPoint, but driven by the given point instead of the player's
     * position; a point not in the list yields null.
     */
    public RegionPoint nextAfter(RegionPoint point)
    {
        final int found = routePoints.indexOf(point);
        if (intEquals(found, -" ".length()))
        {
            return null;
        }
        final int nextIndex = (found + " ".length()) % routePoints.size();
        return routePoints.get(nextIndex);
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    static {
        // Order matters here: constants first, then the map and list, then the addPoint calls that
        // fill them. Every route point takes its flag from constants[2] except the sixth, which
        // uses constants[4].
        initConstants();
        SEARCH_RADIUS = constants[5];
        REGION_ID = constants[0];
        startPoint = new RegionPoint(constants[6], constants[7], constants[1], getRegionId());
        endPoint = new RegionPoint(constants[8], constants[8], constants[1], getRegionId());
        pointSafety = new HashMap<RegionPoint, Boolean>();
        routePoints = new ArrayList<RegionPoint>();
        addPoint(constants[9], constants[10], constants[2] != 0);
        addPoint(constants[11], constants[12], constants[2] != 0);
        addPoint(constants[8], constants[13], constants[2] != 0);
        addPoint(constants[9], constants[12], constants[2] != 0);
        addPoint(constants[10], constants[14], constants[2] != 0);
        addPoint(constants[15], constants[16], constants[4] != 0);
        addPoint(constants[8], constants[17], constants[2] != 0);
        addPoint(constants[8], constants[18], constants[2] != 0);
        addPoint(constants[8], constants[19], constants[2] != 0);
    }

    private static boolean intEquals(int first, int second) {
        return first == second;
    }

    /**
     * Maps the region point into the current instance and returns the copy on the player's
     * plane that is closest to the player.
     */
    public static WorldPoint nearestWorldPoint(RegionPoint point)
    {
        final Client client = Static.getClient();
        // Inside an instance, one region tile can map to several world copies.
        final Collection<WorldPoint> allInInst = WorldPoint.toLocalInstance(client, point.toWorld());

        // Keeps only copies on the client's current plane and picks the one with the smallest tile
        // distance to the player, or null when no copy is on that plane.
        return allInInst.stream().filter(candidate ->
        {
            final int matches;
            if (intEquals(candidate.getPlane(), client.getPlane()))
            {
                matches = " ".length();
                "".length();
                if (((0xd3 ^ 0x9a) & ~(0xd7 ^ 0x9e)) != 0)
                {

                    return ((0xc2 ^ 0x9b) & ~(0xf3 ^ 0xaa) & 1) != 0;
                }
            }
            else
            {
                matches = "".length();
            }

            return (matches & 1) != 0;
        }).min(Comparator.comparingInt(candidate -> candidate.distanceTo(Players.getLocal()))).orElse(null);
    }

    private static void initConstants() {
        constants = new int[20];
        constants[0] = -(~0x4bce & 0x5bcf) & (~0x18c & 0x3ddf);
        constants[1] = "  ".length();
        constants[2] = (140 + 42 - 60 + 25 ^ 67 + 32 - 0 + 81) & (0x2a ^ 0x5d ^ (0xd9 ^ 0x89) ^ -" ".length());
        constants[3] = -" ".length();
        constants[4] = " ".length();
        constants[5] = -(~0x1216 & 0x7697) & (~0x20 & 0xf6b7);
        constants[6] = 0x5f ^ 0x2b ^ (0x32 ^ 0x7d);
        constants[7] = 0x9c ^ 0x87 ^ (0x39 ^ 0x10);
        constants[8] = 81 + 40 - 65 + 79 ^ 166 + 164 - 275 + 135;
        constants[9] = 0x2b ^ 0x18;
        constants[10] = 75 + 21 - 89 + 124 ^ 81 + 84 - 130 + 146;
        constants[11] = 0x37 ^ 0;
        constants[12] = 0x5b ^ 0x6b;
        constants[13] = 0x60 ^ 0x57 ^ (0x9e ^ 0x85);
        constants[14] = 0x12 ^ 0x7b ^ (0x49 ^ 0xa);
        constants[15] = 190 + 109 - 276 + 224 ^ 152 + 133 - 147 + 60;
        constants[16] = 0x28 ^ 0x47 ^ (0xc5 ^ 0x8d);
        constants[17] = 0x43 ^ 0x6c;
        constants[18] = 0x66 ^ 0x52;
        constants[19] = 123 + 66 - 89 + 77 ^ 129 + 94 - 117 + 31;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Returns the same value as REGION_ID; it exists so the static initializer can use it while
     * building points.
     */
    public static int getRegionId()
    {
        return constants[0];
    }

    /**
     * Scans every route point, skips those with no copy on the plane, and keeps a candidate only
     * when it is strictly closer by 2D hypotenuse. On a tie, for example 5.0 against 5.0,
     * compareFloats returns 0 and the earlier point stays. The result is null when no point maps
     * onto the plane.
     */
    public WorldPoint getNearestWorldPoint()
    {
        WorldPoint nearestWorldPoint = null;
        final WorldPoint worldPoint = Players.getLocal().getWorldLocation();
        final Iterator<RegionPoint> iterator = routePoints.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0))
        {
            final RegionPoint regionPoint = iterator.next();
            final WorldPoint candidateWorldPoint = nearestWorldPoint(regionPoint);
            if (isNull(candidateWorldPoint))
            {
                "".length();
                if (null != null)
                {
                    return null;
                }
            }
            else if (isNull(nearestWorldPoint))
            {
                nearestWorldPoint = candidateWorldPoint;
                "".length();
                if (null != null)
                {
                    return null;
                }
            }
            else if (isNegative(compareFloats(candidateWorldPoint.distanceTo2DHypotenuse(worldPoint),
                nearestWorldPoint.distanceTo2DHypotenuse(worldPoint))))
            {
                nearestWorldPoint = candidateWorldPoint;
            }
            "".length();
            if (((115 + 52 - 131 + 134 ^ 168 + 19 - 61 + 51) & (68 + 144 - 115 + 70 ^ 142 + 46 - 119 + 74 ^ -" ".length())) < -" ".length())
            {
                return null;
            }
        }
        return nearestWorldPoint;
    }

    public WorldPoint getEndWorldPoint()
    {
        return nearestWorldPoint(endPoint);
    }

    /**
     * Returns -1 when first < second, 0 when they are equal, and 1 otherwise; a NaN on either side
     * fails both tests and therefore gives 1.
     */
    private static int compareFloats(float first, float second) {
        final int length = (first < second) ? -" ".length() : " ".length();
        if (first == second) {
            return 0;
        }
        return length;
    }

    public WorldPoint getStartWorldPoint()
    {
        return nearestWorldPoint(startPoint);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
