package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTileTask extends Task {
    private final LocationChecker locationChecker;
    private final RegionCycle route;

    private static int[] constants;

    @Inject
    public MoveToStartTileTask(LocationChecker locationChecker, RegionCycle route) {
        this.locationChecker = locationChecker;
        this.route = route;
    }

    @Override
    public boolean run() {
        if (isZero(this.locationChecker.isLocalPlayerInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final NpcState trackedNpc = this.locationChecker.getTrackedNpc();
        if (isNotNull(trackedNpc) && isNonZero(trackedNpc.isDeadOrDying() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isNonZero(this.locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isNonZero(this.locationChecker.hasLiveMinion() ? 1 : 0) && isGreater(this.locationChecker.getRespawnTicksLeft(), constants[1])) {
            return constants[0] != 0;
        }
        final Player player = Players.getLocal();
        if (isNonZero(player.isMoving() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final WorldPoint startPoint = this.route.getEndWorldPoint();
        if (isNonZero(player.getWorldLocation().equals(startPoint) ? 1 : 0)) {
            return constants[0] != 0;
        }
        Movement.walkTo(startPoint);
        return constants[2] != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // Lookup table for the numeric constants used throughout this class
    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 12;
        constants[2] = 1;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        initConstants();
    }
}
