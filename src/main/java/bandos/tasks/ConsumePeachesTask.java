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

@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class ConsumePeachesTask extends Task {
    private final LocationChecker locationChecker;
    private final TickTimer consumeTimer;
    private static String[] strings;
    private static int[] numbers;
    private static void initNumbers() {
        numbers = new int[4];
        numbers[0] = 0;
        numbers[1] = 8;
        numbers[2] = 1;
        numbers[3] = 2;
    }
    // Decrypts the string table used by run()
    private static void initStrings() {
        strings = new String[numbers[3]];
        strings[numbers[0]] = decryptCipher("", "");
        strings[numbers[2]] = decryptDes("", "");
    }
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], secretKeySpec);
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
            cipher.init(numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Inject
    public ConsumePeachesTask(LocationChecker locationChecker, TickTimer consumeTimer) {
        this.locationChecker = locationChecker;
        this.consumeTimer = consumeTimer;
    }
    @Override
    public boolean run() {
        if (locationChecker.isLocalPlayerInArea() && !locationChecker.hasLiveTrackedNpc()) {
            if (Combat.getMissingHealth() >= 8
                    && consumeTimer.hasExpired()) {
                Item peach = Inventory.getFirst(x -> x.getName().toLowerCase().contains(strings[numbers[2]]));
                if (peach == null) {
                    return false;
                }

                peach.interact(strings[numbers[0]]);
                consumeTimer.markStart();
                return true;
            }
            return false;
        }
        return false;
    }

    static {
        initNumbers();
        initStrings();
    }
}
