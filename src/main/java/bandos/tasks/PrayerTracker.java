package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {

    private static int[] CONSTANTS;

    private final Map<Integer, Prayer> prayersByTick = new HashMap<>();

    private final Client client;

    private static void initConstants() {
        PrayerTracker.CONSTANTS = new int[1];
        PrayerTracker.CONSTANTS[0] = 30 + 93 - 85 + 111 ^ 1 + 104 - 3 + 42;
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean same(final Object obj, final Object obj2) {
        return obj == obj2;
    }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged changed) {
        final Actor actor = changed.getActor();
        if (isTrue(actor instanceof Player ? 1 : 0)) {
            return;
        }
        final MinionId minion;
        if (isNull(minion = MinionId.fromNpc((NPC)actor))) {
            return;
        }
        if (notEqual(actor.getAnimation(), minion.getAnimation())) {
            return;
        }
        this.schedulePrayer(PrayerTracker.CONSTANTS[0], minion.getPrayer());
    }

    // A missile protection already scheduled for the tick is never replaced.
    private void schedulePrayer(final int ticksAhead, final Prayer prayer) {
        final int tick = this.client.getTickCount() + ticksAhead;
        if (isTrue(this.prayersByTick.containsKey(tick) ? 1 : 0) && same(this.prayersByTick.get(tick), Prayer.PROTECT_FROM_MISSILES)) {
            return;
        }
        this.prayersByTick.put(tick, prayer);
        "".length();
    }

    static {
        initConstants();
    }

    public Prayer getPrayerAt(final int ticksAhead, final boolean defaultToMissiles) {
        Prayer defaultPrayer;
        if (isTrue(defaultToMissiles ? 1 : 0)) {
            defaultPrayer = Prayer.PROTECT_FROM_MISSILES;
            "".length();
        }
        else {
            defaultPrayer = Prayer.PROTECT_ITEM;
        }
        return this.prayersByTick.getOrDefault(this.client.getTickCount() + ticksAhead, defaultPrayer);
    }

    @Subscribe
    public void onProjectileSpawned(final ProjectileSpawned projectileSpawned) {
        final MinionId minion = MinionId.fromProjectile(projectileSpawned.getProjectile());
        if (isNull(minion)) {
            return;
        }
        this.schedulePrayer(PrayerTracker.CONSTANTS[0], minion.getPrayer());
    }

    @Inject
    public PrayerTracker(final Client client) {
        this.client = client;
    }
}
