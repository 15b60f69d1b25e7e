/*
 * Handles prayers every tick inside the area: each run builds a list of the configured range
 * prayers plus one "next" protection prayer and sends widget clicks for them. The next prayer
 * normally comes from PrayerTracker. While a tracked NPC is alive, it is forced to melee
 * protection, either always when there is no cannon or, with a cannon, for a limited window of
 * ticks. The field meleeWindowStart carries that window's start tick between runs, using -1 to
 * mean unset. A stale current prayer is clicked first, then the list is clicked in up to two
 * passes with a one-step sleep between them.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name="Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {
    private final LocationChecker locationChecker;
    private final PrayerTracker prayerTracker;
    private final SquireBandosConfig config;
    /**
     * -1 (intConstants[0]) means no window is open; otherwise it holds the game tick on which the
     * window opened.
     */
    private int meleeWindowStart;

    @Inject
    public FlickPrayersTask(LocationChecker locationChecker, PrayerTracker prayerTracker, SquireBandosConfig config) {
        this.meleeWindowStart = intConstants[0];
        this.locationChecker = locationChecker;
        this.prayerTracker = prayerTracker;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isZero(locationChecker.isLocalPlayerInArea() ? 1 : 0))
            return intConstants[1] != 0;
        int tick = Static.getClient().getTickCount();
        Prayer currentPrayer = prayerTracker.getPrayerAt(intConstants[1], locationChecker.hasLiveTrackedNpc());
        Prayer nextPrayer = prayerTracker.getPrayerAt(intConstants[2], locationChecker.hasLiveTrackedNpc());
        if (isNonZero(locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
            if (isZero(locationChecker.hasCannon() ? 1 : 0)) {
                nextPrayer = Prayer.PROTECT_FROM_MELEE;
            } else if (isNonZero(locationChecker.hasCannon() ? 1 : 0)) {
                // On the opening tick only the start is recorded and the tracker's prayer is kept.
                // For example, with a start of 100, later ticks up to 100 plus intConstants[3]
                // force melee, and later ones do not.
                if (isEqual(this.meleeWindowStart, intConstants[0])) {
                    this.meleeWindowStart = tick;
                } else {
                    // Keep protecting from melee for a window of ticks after the first check
                    if (isLessOrEqual(tick - this.meleeWindowStart, intConstants[3])) {
                        nextPrayer = Prayer.PROTECT_FROM_MELEE;
                    }
                }
            }
        } else {
            // Resets the window once no tracked NPC is alive, so the next NPC opens a fresh
            // window.
            this.meleeWindowStart = intConstants[0];
        }
        ArrayList<Prayer> prayers = new ArrayList<Prayer>(List.of(this.config.rangePrayer().getPrayers()));
        prayers.add(nextPrayer);
        // Clicks the currently enabled tracker prayer when it differs from the chosen next one,
        // before the list is processed.
        if (isNotNull(currentPrayer) && isNotSame(currentPrayer, nextPrayer) && isNonZero(Prayers.isEnabled(currentPrayer) ? 1 : 0))
            WidgetPackets.widgetFirstOption(Widgets.get(currentPrayer.getWidgetInfo()));
        // The first pass reports whether any listed prayer was found disabled; only then does it
        // sleep before the second pass, which is called with true.
        if (isNonZero(this.activatePrayers(prayers, intConstants[1] != 0) ? 1 : 0))
            this.sleep(intConstants[2]);
        this.activatePrayers(prayers, intConstants[2] != 0);
        return intConstants[2] != 0;
    }

    /**
     * Clicks the widget of each listed prayer except Protect Item. When activate is false,
     * disabled prayers are not clicked and only set the returned flag. When activate is true,
     * every prayer with a widget is clicked. A prayer whose widget lookup returns null is skipped.
     */
    private boolean activatePrayers(List<Prayer> prayers, boolean activate) {
        boolean inactiveFound = intConstants[1] != 0;
        for (Prayer prayer : prayers) {
            if (isSame(prayer, Prayer.PROTECT_ITEM)) continue;
            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !(isNonZero(activate ? 1 : 0))) {
                if (!(isZero(Prayers.isEnabled(prayer) ? 1 : 0))) continue;
                inactiveFound = intConstants[2] != 0;
                continue;
            }
            Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (isNull(widget)) continue;
            WidgetPackets.widgetFirstOption(widget);
        }
        return inactiveFound;
    }

    private static int[] intConstants;

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }

    static {
        FlickPrayersTask.initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // -1 serves as the unset sentinel for meleeWindowStart.
        FlickPrayersTask.intConstants[0] = -" ".length();
        FlickPrayersTask.intConstants[1] = (0xCB ^ 0x82) + (0x1C ^ 0xC) - (136 + 81 - 165 + 186) + (75 + 166 - 183 + 125) & (" ".length() ^ -"".length());
        FlickPrayersTask.intConstants[2] = " ".length();
        // The number of ticks after the window opens during which melee protection is forced.
        FlickPrayersTask.intConstants[3] = 0xd0 ^ 0xc4;
    }
}
