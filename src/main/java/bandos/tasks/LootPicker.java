package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker {
    private final LocationChecker locationChecker;
    private static String[] stringConstants;
    private final SquireBandosConfig config;
    private static int[] intConstants;
    private static final HashMap<String, Integer> prices;
    public static final List<String> alchItems;
    private static boolean isZero(final int value) {
        return value == 0;
    }
    public Optional<TileItem> getBestGroundItem() {
        return TileItems.getAll(item -> {
            int n;
            if (isNonZero(this.locationChecker.isInArea(item.getWorldLocation()) ? 1 : 0) && isNotNull(item.getName()) && isNonZero(LootPicker.prices.containsKey(item.getName()) ? 1 : 0)) {
                n = intConstants[1];
                "".length();
                if ((0x55 ^ 0x51) < " ".length()) {
                    return ((0x48 ^ 0x17 ^ (0xC1 ^ 0x81) ^ -" ".length()) & (210 + 99 - 106 + 35 ^ 32 + 152 - 101 + 84) & 1) != 0x0;
                }
            }
            else {
                n = intConstants[0];
            }
            return (n & 1) != 0x0;
        }).stream().filter(item -> {
            int n;
            if (isZero(this.config.alch() ? 1 : 0) && !isZero(LootPicker.alchItems.contains(item.getName()) ? 1 : 0)) {
                n = intConstants[0];
            }
            else {
                n = intConstants[1];
                "".length();
                if ("   ".length() != "   ".length()) {
                    return ((93 + 10 - 93 + 147 ^ 108 + 112 - 109 + 28) & (104 + 66 - 71 + 70 ^ 133 + 96 - 194 + 141) & 1) != 0x0;
                }
            }
            return (n & 1) != 0x0;
        }).max(Comparator.comparingInt((TileItem item) -> item.getQuantity() * LootPicker.prices.getOrDefault(item.getName(), intConstants[2])).thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptWithDigestKey(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }
    public int getValue(final TileItem item) {
        return LootPicker.prices.getOrDefault(item.getName(), intConstants[0]);
    }
    public boolean isLessValuable(final Item item, final TileItem tileItem) {
        int n;
        if (lessThan(LootPicker.prices.get(item.getName()) * item.getQuantity(), LootPicker.prices.get(tileItem.getName()) * tileItem.getQuantity())) {
            n = intConstants[1];
            "".length();
            if (null != null) {
                return ((0x90 ^ 0xB2) & ~(0x18 ^ 0x3A) & 1) != 0x0;
            }
        }
        else {
            n = intConstants[0];
        }
        return (n & 1) != 0x0;
    }
    public Optional<TileItem> getBestStackableGroundItem() {
        return TileItems.getAll(item -> {
            int n;
            if (isNonZero(this.locationChecker.isInArea(item.getWorldLocation()) ? 1 : 0) && isNotNull(item.getName()) && isNonZero(LootPicker.prices.containsKey(item.getName()) ? 1 : 0)) {
                n = intConstants[1];
                "".length();
                if (" ".length() > "   ".length()) {
                    return ((0xB9 ^ 0xBD) & ~(0x7F ^ 0x7B) & 1) != 0x0;
                }
            }
            else {
                n = intConstants[0];
            }
            return (n & 1) != 0x0;
        }).stream().filter(item -> {
            int n;
            if (isNonZero(item.isStackable() ? 1 : 0)) {
                n = Inventory.contains(item.getId()) ? 1 : 0;
                "".length();
                if (" ".length() > "   ".length()) {
                    return ((0x98 ^ 0xB8) & ~(0x39 ^ 0x19) & 1) != 0x0;
                }
            }
            else {
                n = intConstants[0];
            }
            return (n & 1) != 0x0;
        }).max(Comparator.comparingInt((TileItem item) -> item.getQuantity() * LootPicker.prices.getOrDefault(item.getName(), intConstants[2])).thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }
    @Inject
    public LootPicker(final LocationChecker locationChecker, final SquireBandosConfig config) {
        this.locationChecker = locationChecker;
        this.config = config;
    }
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
    }
    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = ((0x76 ^ 0x30) & ~(0xA8 ^ 0xC2)) & (0x33 ^ 0x3C ^ (0x6A ^ 0x2B) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -" ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 8;
    }
    static {
        initIntConstants();
        initStringConstants();
        alchItems = Arrays.asList(LootPicker.stringConstants[LootPicker.intConstants[1]], LootPicker.stringConstants[LootPicker.intConstants[3]], LootPicker.stringConstants[LootPicker.intConstants[4]], LootPicker.stringConstants[LootPicker.intConstants[5]], LootPicker.stringConstants[LootPicker.intConstants[6]]);
        prices = new EncodedKeyMap();
    }
    public Optional<Item> getCheapestInventoryItem() {
        return Inventory.getAll(item -> {
            int n;
            if (isNotNull(item.getName()) && isNonZero(LootPicker.prices.containsKey(item.getName()) ? 1 : 0)) {
                n = intConstants[1];
                "".length();
                if ("  ".length() <= -" ".length()) {
                    return ((0xF2 ^ 0x94) & ~(0x23 ^ 0x39) & 1) != 0x0;
                }
            }
            else {
                n = intConstants[0];
            }
            return (n & 1) != 0x0;
        }).stream().filter(item -> {
            int n;
            if (isZero(item.getName().equals(LootPicker.stringConstants[LootPicker.intConstants[0]]) ? 1 : 0)) {
                n = intConstants[1];
                "".length();
                if (null != null) {
                    return (((0xB4 ^ 0x8C) & ~(0xC6 ^ 0xA6)) & (0xA6 ^ 0x85 ^ (0x24 ^ 0x4) ^ -" ".length()) & 1) != 0x0;
                }
            }
            else {
                n = intConstants[0];
            }
            return (n & 1) != 0x0;
        }).min(Comparator.comparingInt(item -> LootPicker.prices.get(item.getName()) * item.getQuantity()));
    }
}
