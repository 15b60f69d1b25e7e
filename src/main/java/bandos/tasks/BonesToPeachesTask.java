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
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class BonesToPeachesTask extends Task {
    private final LocationChecker locationChecker;
    private static int[] numbers;
    private static String[] strings;

    static {
        initNumbers();
        initStrings();
    }

@Inject
public BonesToPeachesTask(LocationChecker locationChecker) {
    this.locationChecker = locationChecker;
}

@Override
public boolean run() {
    if (locationChecker.isLocalPlayerInArea() && !locationChecker.hasLiveTrackedNpc()) {
        if (locationChecker.hasMinion()) {
            return false;
        }

        // Needs the bones; leaves the work to another task while peaches lie nearby and there is room to pick them up
        if (!Inventory.contains(strings[0], strings[1])
                || (TileItems.getNearest(x -> x.getName().toLowerCase().contains(strings[3])) != null && !Inventory.isFull() && locationChecker.getRespawnTicksLeft() > 12)) {
            return false;
        }

        final Item tablet = Inventory.getFirst(6926, 8015);
        if (tablet != null) {
            tablet.interact(strings[2]);
        } else {
            SpellBook.Standard spell = SpellBook.Standard.BONES_TO_PEACHES;
            if (spell.canCast()) {
                Magic.cast(spell);
            }
        }
        sleep(4);

        return true;
    }
    return false;
}
    private static void initNumbers() {
        numbers = new int[9];
        numbers[0] = (0x76 ^ 0x5C) & ~(0x93 ^ 0xBD);
        numbers[1] = 2;
        numbers[2] = 1;
        numbers[3] = 12;
        numbers[4] = 6926;
        numbers[5] = 8015;
        numbers[6] = 4;
        numbers[7] = 3;
        numbers[8] = 8;
    }
    // Decrypts the string table used by run()
    private static void initStrings() {
        strings = new String[numbers[6]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[2]] = decryptCipher("", "");
        strings[numbers[1]] = decryptCipher("", "");
        strings[numbers[7]] = decryptXor("", "");
    }
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = numbers[0];
        while (BonesToPeachesTask.isLess(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }
    private static boolean isLess(int left, int right) {
        return left < right;
    }
}
