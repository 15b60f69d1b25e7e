package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class EncodedKeyMap extends HashMap<String, Integer> {
    private static int[] CONSTANTS;
    
    private static String[] KEYS;

    private static void initConstants() {
        EncodedKeyMap.CONSTANTS = new int[48];
        EncodedKeyMap.CONSTANTS[0] = (209 + 41 - 137 + 124 ^ 174 + 174 - 201 + 34) & ((0xCF ^ 0xB1 ^ (0x8F ^ 0xA9)) ^ -" ".length());
        EncodedKeyMap.CONSTANTS[1] = ~0 & 0x7FFFFFFF;
        EncodedKeyMap.CONSTANTS[2] = " ".length();
        EncodedKeyMap.CONSTANTS[3] = "  ".length();
        EncodedKeyMap.CONSTANTS[4] = "   ".length();
        EncodedKeyMap.CONSTANTS[5] = 0xA8 ^ 0xAC;
        EncodedKeyMap.CONSTANTS[6] = -" ".length() & (~1 & 0x7FFFFFFF);
        EncodedKeyMap.CONSTANTS[7] = 0xC4 ^ 0xC1;
        EncodedKeyMap.CONSTANTS[8] = 0x34 ^ 0x2D ^ (0x94 ^ 0x8B);
        EncodedKeyMap.CONSTANTS[9] = 0x38 ^ 0x3F;
        EncodedKeyMap.CONSTANTS[10] = 0x12 ^ 0x1A;
        EncodedKeyMap.CONSTANTS[11] = -(~0x49DE & 0x4BDF) & (~0x110E & 0x1DFFE);
        EncodedKeyMap. CONSTANTS[12] = 0xCF ^ 0xC6;
        EncodedKeyMap. CONSTANTS[13] = ~0x6504 & 0x1E7BC;
        EncodedKeyMap. CONSTANTS[14] = 0x98 ^ 0x92;
        EncodedKeyMap. CONSTANTS[15] = ~0x6000 & 0x98F67F;
        EncodedKeyMap. CONSTANTS[16] = 0x2D ^ 0x26;
        EncodedKeyMap. CONSTANTS[17] = ~0x6801 & 0x98FE7F;
        EncodedKeyMap. CONSTANTS[18] = 0x60 ^ 0x44 ^ (0x8D ^ 0xA5);
        EncodedKeyMap. CONSTANTS[19] = -(~0x470C & 0x4F8F) & (~0x2100 & 0x98BFFF);
        EncodedKeyMap. CONSTANTS[20] = 0x72 ^ 0x7F;
        EncodedKeyMap. CONSTANTS[21] = ~0x4900 & 0x98DF7C;
        EncodedKeyMap. CONSTANTS[22] = 0x2F ^ 0x21;
        EncodedKeyMap. CONSTANTS[23] = ~0x2841 & 0x1AEE1;
        EncodedKeyMap. CONSTANTS[24] = 0x20 ^ 0x2F;
        EncodedKeyMap. CONSTANTS[25] = 0x64 ^ 0x1D ^ (0x53 ^ 0x3A);
        EncodedKeyMap. CONSTANTS[26] = 17 + 141 - -5 + 8 ^ 107 + 125 - 183 + 137;
        EncodedKeyMap. CONSTANTS[27] = 0x29 ^ 0x3B;
        EncodedKeyMap. CONSTANTS[28] = 0x91 ^ 0x83 ^  EncodedKeyMap.CONSTANTS[2];
        EncodedKeyMap. CONSTANTS[29] = ~0x434 & 0x1CD3C;
        EncodedKeyMap. CONSTANTS[30] = 138 + 93 - 151 + 79 ^ 34 + 97 - 35 + 43;
        EncodedKeyMap. CONSTANTS[31] = -(~0x20ED & 0x21EF) &                (~0x406 & 0x17FEF);
        EncodedKeyMap. CONSTANTS[32] = 0xD2 ^ 0xBE ^ (0x5A ^ 0x23);
        EncodedKeyMap. CONSTANTS[33] = ~0x8BF & 0x17FBF;
        EncodedKeyMap. CONSTANTS[34] = 135 + 44 - 166 + 140 ^ 50 + 11 - 51 + 133;
        EncodedKeyMap. CONSTANTS[35] = ~0x83 & 0x16FB3;
        EncodedKeyMap. CONSTANTS[36] = 0x21 ^ 0x36;
        EncodedKeyMap. CONSTANTS[37] = ~0x492 & 0x16FDA;
        EncodedKeyMap. CONSTANTS[38] = 53 + 116 - 38 + 4 ^ 35 + 88 - 104 + 140;
        EncodedKeyMap. CONSTANTS[39] = 0xE0 ^ 0xAE ^ (0x64 ^ 0x33);
        EncodedKeyMap. CONSTANTS[40] = ~0x8 & 0x1F48;
        EncodedKeyMap. CONSTANTS[41] = 0x61 ^ 0x43 ^ (0x3B ^ 0x3);
        EncodedKeyMap. CONSTANTS[42] = -(~0x26C0 & 0x7ED4) &                    (~0x2404 & 0x7FFF);
        EncodedKeyMap. CONSTANTS[43] = 121 + 120 - 208 + 148 ^ 112 + 131 - 75 + 6;
        EncodedKeyMap. CONSTANTS[44] = ~0x700A & 0x74BA;
        EncodedKeyMap. CONSTANTS[45] = 0x64 ^ 0x78;
        EncodedKeyMap. CONSTANTS[46] = -(~0x1C4 & 0x59DC) & (~0x2440 & 0x7F77);
        EncodedKeyMap. CONSTANTS[47] = 0x14 ^ 0x2A ^ (0x46 ^ 0x65);
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the value and XORs it with the repeating key.
    private static String xorDecode(String value, final String s) {
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = EncodedKeyMap.CONSTANTS[0];
        final char[] charArray2 = value.toCharArray();
        for (int length = charArray2.length, i = EncodedKeyMap.CONSTANTS[0]; lessThan(i, length); ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
        }
        return String.valueOf(sb);
    }

    private static void initKeys() {
        EncodedKeyMap.KEYS = new String[EncodedKeyMap.CONSTANTS[47]];
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[0]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[2]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[3]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[4]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[5]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[7]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[8]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[9]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[10]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[12]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[14]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[16]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[18]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[20]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[22]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[24]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[25]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[26]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[27]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[28]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[30]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[32]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[34]] = xorDecode("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[36]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[38]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[39]] = decrypt("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[41]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[43]] = decryptDes("", "");
        EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[45]] = decryptDes("", "");
    }

    // Decrypts Base64 text with a key made from the digest of the given key string.
    private static String decrypt(String value, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(EncodedKeyMap.CONSTANTS[3], secretKeySpec);
            value = new String(instance.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            obj.printStackTrace();
            value = null;
        }
        return value;
    }

    static {
        initConstants();
        initKeys();
    }

    // Decrypts Base64 text with a DES key made from the first bytes of the key string's digest.
    private static String decryptDes(String value, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EncodedKeyMap.CONSTANTS[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(EncodedKeyMap.CONSTANTS[3], secretKeySpec);
            value = new String(instance.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            obj.printStackTrace();
            value = null;
        }
        return value;
    }

    EncodedKeyMap() {
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[0]], EncodedKeyMap.CONSTANTS[1]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[2]], EncodedKeyMap.CONSTANTS[1]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[3]], EncodedKeyMap.CONSTANTS[1]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[4]], EncodedKeyMap.CONSTANTS[1]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[5]], EncodedKeyMap.CONSTANTS[6]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[7]], EncodedKeyMap.CONSTANTS[6]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[8]], EncodedKeyMap.CONSTANTS[6]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[9]], EncodedKeyMap.CONSTANTS[2]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[10]], EncodedKeyMap.CONSTANTS[11]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[12]], EncodedKeyMap.CONSTANTS[13]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[14]], EncodedKeyMap.CONSTANTS[15]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[16]], EncodedKeyMap.CONSTANTS[17]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[18]], EncodedKeyMap.CONSTANTS[19]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[20]], EncodedKeyMap.CONSTANTS[21]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[22]], EncodedKeyMap.CONSTANTS[23]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[24]], EncodedKeyMap.CONSTANTS[23]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[25]], EncodedKeyMap.CONSTANTS[23]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[26]], EncodedKeyMap.CONSTANTS[23]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[27]], EncodedKeyMap.CONSTANTS[23]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[28]], EncodedKeyMap.CONSTANTS[29]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[30]], EncodedKeyMap.CONSTANTS[31]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[32]], EncodedKeyMap.CONSTANTS[33]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[34]], EncodedKeyMap.CONSTANTS[35]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[36]], EncodedKeyMap.CONSTANTS[37]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[38]], EncodedKeyMap.CONSTANTS[37]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[39]], EncodedKeyMap.CONSTANTS[40]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[41]], EncodedKeyMap.CONSTANTS[42]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[43]], EncodedKeyMap.CONSTANTS[44]);
        "".length();
        this.put(EncodedKeyMap.KEYS[EncodedKeyMap.CONSTANTS[45]], EncodedKeyMap.CONSTANTS[46]);
        "".length();
    }
}
