/*
 * Task that, while the player is outside the area LocationChecker tests and below a required kill
 * count, finds the nearest living NPC of a configured name near both the player and a fixed anchor
 * tile and interacts with it using a configured action. The task framework calls run, whose guards
 * are ordered so that no NPC search happens once the player is in the area, the count is met, or
 * the player is already interacting. The required count is read from varbits on every call. A
 * static initializer fills the numeric table first and then the string table, which is sized and
 * indexed from it.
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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting killcount", priority = 5)
public class KillcountTask extends Task
{
    /**
     * Fixed world tile on plane 2 that bounds where targets may stand; intConstants[14] and [15]
     * repeat the same x and y expressions.
     */
    private static final WorldPoint ANCHOR = new
        WorldPoint(-(~0x18e5 & 0x1ce7) & (~0x10c0 & 0x1fff),
            ~0x290c & 0x3dde, "  ".length());
    /**
     * Taken from the Static global when the object is constructed rather than injected, so the
     * client must already exist when Guice builds this task.
     */
    private final Client client;
    private final LocationChecker locationChecker;

    /**
     * Interacts with the nearest living NPC of the configured name that is close to both
     * the player and the anchor tile, until the required kill count is reached.
     */
    @Override
    public boolean run()
    {
        // The area check comes first, so nothing else is evaluated while the player is inside it.
        if ((locationChecker.isLocalPlayerInArea() ? 1 : 0) != 0)
        {
            return "".length() != 0;
        }

        // The check is inclusive: reaching the required count exactly already stops the task.
        if (isAtLeast(locationChecker.getKillCount(), getRequiredKillCount()))
        {
            return "".length() != 0;
        }

        final Player local = Players.getLocal();

        // Leaves an ongoing interaction alone instead of switching targets mid-fight.
        if (isNotNull(local.getInteracting()))
        {
            return "".length() != 0;
        }

        // getNearest returns the closest NPC that passes the filter, or null when none does.
        NPC nearest = NPCs.getNearest(npc ->
        {
            final int matches;
            // Keeps NPCs that are not dead, whose name equals stringConstants[1], that are within
            // intConstants[12] tiles of the player and within intConstants[13] tiles of ANCHOR,
            // with both bounds inclusive; the && chain short-circuits, so distances are computed
            // only for name matches.
            if ((npc.isDead() ? 1 : 0) == 0 && isNonZero(npc.getName().equals(stringConstants[intConstants[2]]) ? 1 : 0)
                && isAtMost(npc.distanceTo(local), intConstants[12]) && isAtMost(npc.distanceTo(ANCHOR), intConstants[13]))
            {
                matches = " ".length();
                "".length();
                if ((0x8d ^ 0x89) != (0xf ^ 0xb))
                {

                    return ((0x4d ^ 0x41) & ~(0x74 ^ 0x78) & 1) != 0;
                }
            }
            else
            {
                matches = "".length();
            }
            return (matches & 1) != 0;
        });

        // No NPC qualifies this tick, so nothing is clicked.
        if (isNull(nearest))
        {
            return "".length() != 0;
        }

        // Uses the action text stored in stringConstants[0], then pauses so the next run can see
        // the new interacting state through the guard above.
        nearest.interact(stringConstants[intConstants[0]]);
        sleep("  ".length());

        return "  ".length() != 0;
    }

    /**
     * Required kill count; lower when one of the checked varbits equals 2.
     */
    private int getRequiredKillCount()
    {
        // Four varbits are tested in a fixed order, and the first one whose value is 2 decides the
        // result. Their ids and results match intConstants[3]/[4], [5]/[6], [7]/[8] and [9]/[10];
        // intConstants[11] is the fallback when none match.
        if (intEquals(client.getVarbitValue((~0x4530 & 0x7774)), "  ".length()))
        {
            return 0x35 ^ 2 ^ (0x57 ^ 0x6f);
        }

        if (intEquals(client.getVarbitValue((~0xdbc & 0x3fff)), "  ".length()))
        {
            return 106 + 132 - 107 + 23 ^ 6 + 89 - 90 + 126;
        }

        if (intEquals(client.getVarbitValue((~0x138 & 0x337a)), "  ".length()))
        {
            return 1 ^ 0x1f;
        }

        if (intEquals(client.getVarbitValue((~0xcb4 & 0x3ef5)), "  ".length()))
        {
            return 0x8b ^ 0xa8;
        }

        return 0x5b ^ 0x73;
    }

    @Inject
    public KillcountTask(LocationChecker locationChecker) {
        this.locationChecker = locationChecker;
        this.client = Static.getClient();
    }

    private static boolean intEquals(int first, int second) {
        return first == second;
    }

    /**
     * Builds the sixteen-entry table that every other static member reads. Entries 0 and 2 index
     * the string table, entry 1 sizes it and is the cipher mode, and entry 13 serves both as the
     * anchor distance bound and as the DES key length.
     */
    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = (0xd2 ^ 0xc4 ^ (0xb2 ^ 0xba)) & (172 + 165 - 191 + 33 ^ 79 + 121 - 178 + 151 ^ -" ".length());
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = ~0x4530 & 0x7774;
        intConstants[4] = 0x35 ^ 2 ^ (0x57 ^ 0x6f);
        intConstants[5] = ~0xdbc & 0x3fff;
        intConstants[6] = 106 + 132 - 107 + 23 ^ 6 + 89 - 90 + 126;
        intConstants[7] = ~0x138 & 0x337a;
        intConstants[8] = 1 ^ 0x1f;
        intConstants[9] = ~0xcb4 & 0x3ef5;
        intConstants[10] = 0x8b ^ 0xa8;
        intConstants[11] = 0x5b ^ 0x73;
        intConstants[12] = 0x26 ^ 0x2c;
        intConstants[13] = 0x4a ^ 0x78 ^ (0x7a ^ 0x40);
        intConstants[14] = -(~0x18e5 & 0x1ce7) & (~0x10c0 & 0x1fff);
        intConstants[15] = ~0x290c & 0x3dde;
    }

    private static boolean isAtMost(int first, int second) {
        return first <= second;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Must run after initIntConstants because both the array size and the slot indices come from
     * intConstants; the static block below keeps that order.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[2]] = desDecrypt("", "");
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Base64-decodes the input and XORs it with the repeated key.
     */
    private static String xorDecode(String encoded, String key)
    {
        // The Base64 text is decoded to UTF-8 first; each character is then XORed with the key
        // character at position index mod key length. For example, with a three-character key,
        // character 4 uses key character 1, because 4 mod 3 is 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[0];
        while (isLess(index, length)) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if ("  ".length() >= (64 + 35 - -24 + 6 ^ 123 + 33 - 108 + 85)) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    /**
     * Base64-decodes the input and decrypts it with DES, keyed by a digest of the key.
     */
    private static String desDecrypt(String encoded, String key) {
        try {
            // The key is the digest of the key's UTF-8 bytes cut to intConstants[13] bytes;
            // Arrays.copyOf pads with zero bytes if the digest is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Both tables are static and filled once, when the class is initialized.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }
}
