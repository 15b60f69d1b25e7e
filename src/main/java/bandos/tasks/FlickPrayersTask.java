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
    private int lastTickChecked;

    @Inject
    public FlickPrayersTask(LocationChecker locationChecker, PrayerTracker prayerTracker, SquireBandosConfig config) {
        this.lastTickChecked = intConstants[0];
        this.locationChecker = locationChecker;
        this.prayerTracker = prayerTracker;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isZero(locationChecker.isLocalPlayerInArea() ? 1 : 0))
            return intConstants[1] != 0;
        int n = Static.getClient().getTickCount();
        Prayer prayer = prayerTracker.getPrayerAt(intConstants[1], locationChecker.hasLiveTrackedNpc());
        Prayer prayer2 = prayerTracker.getPrayerAt(intConstants[2], locationChecker.hasLiveTrackedNpc());
        if (isNonZero(locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
            if (isZero(locationChecker.hasCannon() ? 1 : 0)) {
                prayer2 = Prayer.PROTECT_FROM_MELEE;
            } else if (isNonZero(locationChecker.hasCannon() ? 1 : 0)) {
                if (isEqual(this.lastTickChecked, intConstants[0])) {
                    this.lastTickChecked = n;
                } else {
                    // Keep protecting from melee for a window of ticks after the first check
                    if (isLessOrEqual(n - this.lastTickChecked, intConstants[3])) {
                        prayer2 = Prayer.PROTECT_FROM_MELEE;
                    }
                }
            }
        } else {
            this.lastTickChecked = intConstants[0];
        }
        ArrayList<Prayer> arrayList = new ArrayList<Prayer>(List.of(this.config.rangePrayer().getPrayers()));
        arrayList.add(prayer2);
        if (isNotNull(prayer) && isNotSame(prayer, prayer2) && isNonZero(Prayers.isEnabled(prayer) ? 1 : 0))
            WidgetPackets.widgetFirstOption(Widgets.get(prayer.getWidgetInfo()));
        if (isNonZero(this.activatePrayers(arrayList, intConstants[1] != 0) ? 1 : 0))
            this.sleep(intConstants[2]);
        this.activatePrayers(arrayList, intConstants[2] != 0);
        return intConstants[2] != 0;
    }

    private boolean activatePrayers(List<Prayer> list, boolean bl) {
        boolean bl2 = intConstants[1] != 0;
        for (Prayer prayer : list) {
            if (isSame(prayer, Prayer.PROTECT_ITEM)) continue;
            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !(isNonZero(bl ? 1 : 0))) {
                if (!(isZero(Prayers.isEnabled(prayer) ? 1 : 0))) continue;
                bl2 = intConstants[2] != 0;
                continue;
            }
            Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (isNull(widget)) continue;
            WidgetPackets.widgetFirstOption(widget);
        }
        return bl2;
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
        FlickPrayersTask.intConstants[0] = -" ".length();
        FlickPrayersTask.intConstants[1] = (0xCB ^ 0x82) + (0x1C ^ 0xC) - (136 + 81 - 165 + 186) + (75 + 166 - 183 + 125) & (" ".length() ^ -"".length());
        FlickPrayersTask.intConstants[2] = " ".length();
        FlickPrayersTask.intConstants[3] = 0xd0 ^ 0xc4;
    }
}
