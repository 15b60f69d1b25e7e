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
        final MinionId value;
        if (isNull(value = MinionId.fromNpc((NPC)actor))) {
            return;
        }
        if (notEqual(actor.getAnimation(), value.getAnimation())) {
            return;
        }
        this.schedulePrayer(PrayerTracker.CONSTANTS[0], value.getPrayer());
    }

    // A missile protection already scheduled for the tick is never replaced.
    private void schedulePrayer(final int n, final Prayer prayer) {
        final int tick = this.client.getTickCount() + n;
        if (isTrue(this.prayersByTick.containsKey(tick) ? 1 : 0) && same(this.prayersByTick.get(tick), Prayer.PROTECT_FROM_MISSILES)) {
            return;
        }
        this.prayersByTick.put(this.client.getTickCount() + n, prayer);
        "".length();
    }

    static {
        initConstants();
    }

    public Prayer getPrayerAt(final int n, final boolean defaultToMissiles) {
        final Map<Integer, Prayer> prayersByTick = this.prayersByTick;
        final Integer key = this.client.getTickCount() + n;
        Prayer prayer;
        if (isTrue(defaultToMissiles ? 1 : 0)) {
            prayer = Prayer.PROTECT_FROM_MISSILES;
            "".length();
        }
        else {
            prayer = Prayer.PROTECT_ITEM;
        }
        return prayersByTick.getOrDefault(key, prayer);
    }

    @Subscribe
    public void onProjectileSpawned(final ProjectileSpawned projectileSpawned) {
        final MinionId attack = MinionId.fromProjectile(projectileSpawned.getProjectile());
        if (isNull(attack)) {
            return;
        }
        this.schedulePrayer(PrayerTracker.CONSTANTS[0], attack.getPrayer());
    }

    @Inject
    public PrayerTracker(final Client client) {
        this.client = client;
    }
}
