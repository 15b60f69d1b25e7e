package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Item values keyed by decoded item names.
class ItemValueMap extends HashMap<String, Integer> {
    private static String[] keys;
    private static int[] constants;
    final PrioritizedItemFinder context;
    private static void initConstants() {
        constants = new int[17];
        constants[0] = 0;
        constants[1] = 22;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 20;
        constants[6] = 0x4A ^ 0x4E;
        constants[7] = 18;
        constants[8] = 5;
        constants[9] = 16;
        constants[10] = 6;
        constants[11] = 14;
        constants[12] = 7;
        constants[13] = 11;
        constants[14] = 8;
        constants[15] = 9;
        constants[16] = 10;
    }
    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }
    static {
        initConstants();
        initKeys();
    }
    private static void initKeys() {
        keys = new String[constants[16]];
        keys[constants[0]] = decryptWithDigestKey("","");
        keys[constants[2]] = decryptWithDigestKey("","");
        keys[constants[3]] = decryptDes("","");
        keys[constants[4]] = decryptDes("","");
        keys[constants[6]] = xorDecode("","");
        keys[constants[8]] = xorDecode("","");
        keys[constants[10]] = decryptDes("","");
        keys[constants[12]] = decryptWithDigestKey("","");
        keys[constants[14]] = xorDecode("","");
        keys[constants[15]] = decryptDes("","");
    }
    ItemValueMap(PrioritizedItemFinder context) {
        this.context = context;
        this.put(keys[constants[0]], constants[1]);
        this.put(keys[constants[2]], constants[1]);
        this.put(keys[constants[3]], constants[1]);
        this.put(keys[constants[4]], constants[5]);
        this.put(keys[constants[6]], constants[7]);
        this.put(keys[constants[8]], constants[9]);
        this.put(keys[constants[10]], constants[11]);
        this.put(keys[constants[12]], constants[13]);
        this.put(keys[constants[14]], constants[14]);
        this.put(keys[constants[15]], constants[14]);
    }
    // Base64-decodes the input and XORs each char with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars;
        final int length = (chars = decoded.toCharArray()).length;
        int index = constants[0];
        while (lessThan(index, length)) {
            final char c = chars[index];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (" ".length() <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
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
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
