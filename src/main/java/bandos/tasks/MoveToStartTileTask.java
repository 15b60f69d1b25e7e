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
    private final LocationChecker context;
    private final RegionCycle startTile;

    private static int[] constants;

    @Inject
    public MoveToStartTileTask(LocationChecker context, RegionCycle startTile) {
        this.context = context;
        this.startTile = startTile;
    }

    @Override
    public boolean run() {
        if (notP(this.context.isLocalPlayerInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final NpcState trackedNpc = this.context.getTrackedNpc();
        if (isNotNull(trackedNpc) && nP(trackedNpc.isDeadOrDying() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (nP(this.context.hasLiveTrackedNpc() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (nP(this.context.hasLiveMinion() ? 1 : 0) && isGreater(this.context.getRespawnTicksLeft(), constants[1])) {
            return constants[0] != 0;
        }
        final Player player = Players.getLocal();
        if (nP(player.isMoving() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final WorldPoint startPoint = this.startTile.getEndWorldPoint();
        if (nP(player.getWorldLocation().equals(startPoint) ? 1 : 0)) {
            return constants[0] != 0;
        }
        Movement.walkTo(startPoint);
        return constants[2] != 0;
    }

    private static boolean notP(final int n) {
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

    private static boolean nP(final int n) {
        return n != 0;
    }

    static {
        initConstants();
    }
}
