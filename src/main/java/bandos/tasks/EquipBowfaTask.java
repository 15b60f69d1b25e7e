package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task {
    private final SquireBandosConfig config;
    private final LocationChecker locationChecker;

    private static int[] constants;
    private static String[] strings;

    @Inject
    public EquipBowfaTask(SquireBandosConfig config, LocationChecker locationChecker) {
        this.config = config;
        this.locationChecker = locationChecker;
    }

    @Override
    public boolean run() {
        if (isZero(this.config.useBlowpipe() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isNonZero(this.locationChecker.hasLiveMinion() ? 1 : 0) && isZero(this.locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final Item bow = Inventory.getFirst(i -> i.getName().contains(strings[constants[1]]) || i.getName().contains(strings[constants[2]]));
        if (isNotNull(bow)) {
            bow.interact(strings[constants[0]]);
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    // Lookup table for the numeric constants used throughout this class
    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 8;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[2]] = decryptCipher("", "");
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    static {
        initConstants();
        initStrings();
    }
}
