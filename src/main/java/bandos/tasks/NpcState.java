/*
 * Wraps a single NPC and classifies it from two signals: its dead flag and whether it is playing
 * DEATH_ANIMATION. A kill therefore counts as soon as the death animation starts, even before
 * isDead reports true. A null NPC makes both checks false, so isAlive and isDeadOrDying are not
 * exact opposites.
 */
package bandos.tasks;

import net.runelite.api.NPC;

public class NpcState
{
    private final NPC npc;
    private static int[] constants;
    public static final int DEATH_ANIMATION;

    public NpcState(NPC npc)
    {
        this.npc = npc;
    }

    public NPC getNpc()
    {
        return npc;
    }

    public boolean isAlive()
    {
        // Alive requires a non-null NPC that is not flagged dead and is not playing the death
        // animation.
        return ((isNotNull(npc) && (isZero(npc.isDead() ? 1 : 0))
            && isNotEqual(npc.getAnimation(), DEATH_ANIMATION) ? " ".length()
            : "".length()) & " ".length()) != 0;
    }

    public boolean isDeadOrDying()
    {
        // Either the dead flag or the death animation is enough to report dead or dying.
        return ((isNotNull(npc)
            && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), DEATH_ANIMATION)) ? " ".length()
            : "".length()) & " ".length()) != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = -(85 + 62 - 103 + 86) & (~0x6410 & 0x7ffd);
        constants[1] = " ".length();
        constants[2] = (0xfa ^ 0xb2 ^ (0x4f ^ 0x33)) & (145 + 164 - 293 + 227 ^ 182 + 106 - 96 + 7 ^ -" ".length());
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    static {
        // initConstants must run before DEATH_ANIMATION is read from the table.
        initConstants();
        DEATH_ANIMATION = constants[0];
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }
}
