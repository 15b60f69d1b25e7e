/*
 * Decides each tick whether to eat and, if so, eats one inventory item, using area, cannon,
 * tracked-NPC, route and movement checks from injected helpers as early exits. Health is compared
 * with a fixed threshold, and the shared consumeTimer gates repeat eats: run only eats once it has
 * expired and restarts it after each eat. Item names and actions come from stringConstants, which
 * the static initializer fills by decoding stored strings. The int table is built first because
 * both the string decoders and the string table's size read from it.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Eating food", priority = 8)
public class EatFoodTask extends Task {
    private final LocationChecker locationChecker;
    private final RegionCycle route;
    /**
     * Restarted right after each eat; run refuses to eat again until hasExpired reports true.
     */
    private final TickTimer consumeTimer;
    private final MoveToTileTask moveToTile;

    @Inject
    public EatFoodTask(
            LocationChecker locationChecker,
            RegionCycle route,
            TickTimer consumeTimer,
            MoveToTileTask moveToTile
    ) {
        this.locationChecker = locationChecker;
        this.route = route;
        this.consumeTimer = consumeTimer;
        this.moveToTile = moveToTile;
    }

    @Override
    public boolean run() {
        // Nothing is done unless the player is in the area and a cannon is present.
        if (!(isNonZero(locationChecker.isLocalPlayerInArea() ? 1 : 0)) || (isZero(locationChecker.hasCannon() ? 1 : 0)))
            return intConstants[0] != 0;
        // While a tracked NPC is alive and the route still has a current point, eating is
        // deferred.
        if (isNonZero(locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
            if (isNotNull(route.getCurrentPoint()))
                return intConstants[0] != 0;
        }
        // Eating is only considered once health is at or below the threshold held in
        // intConstants[1].
        if (isLessOrEqual(Combat.getCurrentHealth(), intConstants[1]))
            if (!(isZero(consumeTimer.hasExpired() ? 1 : 0))) {
                // Skips eating while a move-to-tile interaction is in progress and a tracked NPC
                // is alive.
                if (isNonZero(moveToTile.isInteracted() ? 1 : 0) && isNonZero(locationChecker.hasLiveTrackedNpc() ? 1 : 0))
                    return intConstants[0] != 0;
                // First choice is an item whose name differs from stringConstants[2] but that
                // offers the action stringConstants[3]; intConstants[3] and intConstants[4] are
                // the indices 2 and 3.
                Item item = Inventory.getFirst(i -> isZero(i.getName().equals(stringConstants[intConstants[3]]) ? 1 : 0)
                        && isNonZero(i.hasAction(s -> s.equals(stringConstants[intConstants[4]])) ? 1 : 0));
                // Fall back to looking the food up by name
                if (isNull(item))
                    item = Inventory.getFirst(new String[]{stringConstants[intConstants[0]]});
                // Neither lookup found anything, so the same result as the other no-action exits
                // is returned.
                if (isNull(item))
                    return shouldSkip();
                // The action comes from stringConstants[1]; the timer is restarted only after the
                // interaction is sent.
                item.interact(stringConstants[intConstants[2]]);
                consumeTimer.markStart();
                // Returns true, since intConstants[2] is 1.
                return intConstants[2] != 0;
            } else
                return intConstants[0] != 0;
        else
            return intConstants[0] != 0;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private boolean shouldSkip() {
        return intConstants[0] != 0;
    }

    /**
     * Derives a key from a digest of s2, truncated to intConstants[6] bytes, and Base64-decodes s
     * before decrypting it. The mode passed to init is intConstants[3], which is 2, the value of
     * Cipher.DECRYPT_MODE. On any exception it prints the trace and returns null, so that table
     * slot stays null.
     */
    private static String decryptDes(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, but the whole digest is used as key material with no truncation.
     * Failures also print the trace and yield null.
     */
    private static String decryptWithKey(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorString(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        // The key index starts at intConstants[0] and wraps modulo the key length, so a
        // two-character key is applied in alternation across the decoded text.
        int n = intConstants[0];
        for (char c : string.toCharArray())
            stringBuilder.append((char)(c ^ cArray[n++ % cArray.length]));
        return String.valueOf(stringBuilder);
    }

    static {
        EatFoodTask.initIntConstants();
        EatFoodTask.initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        EatFoodTask.intConstants[0] = (0x2e ^ 0x3a ^ (0x81 ^ 0x9e)) & (0x79 ^ 0x75 ^ (0x58 ^ 0x5f) ^ -" ".length());
        EatFoodTask.intConstants[1] = 0x37 ^ 0x76;
        EatFoodTask.intConstants[2] = " ".length();
        EatFoodTask.intConstants[3] = "  ".length();
        EatFoodTask.intConstants[4] = "   ".length();
        EatFoodTask.intConstants[5] = 0x77 ^ 0x73 ^ (0x2a ^ 0x12) & ~(0x57 ^ 0x6f);
        EatFoodTask.intConstants[6] = 0xc8 ^ 0x9e ^ (0x53 ^ 0xd);
    }
    private static void initStringConstants() {
        // The array length comes from intConstants[5]; the slots filled below are indices
        // intConstants[0], 1, 2 and 3.
        stringConstants = new String[intConstants[5]];
        EatFoodTask.stringConstants[intConstants[0]] = EatFoodTask.decryptDes("", "");
        EatFoodTask.stringConstants[intConstants[2]] = EatFoodTask.decryptDes("", "");
        EatFoodTask.stringConstants[intConstants[3]] = EatFoodTask.decryptWithKey("", "");
        EatFoodTask.stringConstants[intConstants[4]] = EatFoodTask.decodeXorString("", "");
    }
}
