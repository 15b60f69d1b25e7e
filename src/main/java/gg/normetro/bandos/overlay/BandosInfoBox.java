package gg.normetro.bandos.overlay;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.client.plugins.fw.TaskManager;

import bandos.tasks.LocationChecker;
import bandos.tasks.PrayerTracker;
import bandos.tasks.CannonBaseTask;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class BandosInfoBox extends OverlayPanel {

    private final PrayerTracker prayerTracker;
    private final CannonBaseTask cannonBaseTask;
    private final TaskManager taskManager;
    private final LocationChecker locationChecker;
    private final SquireBandos plugin;

    @Inject
    public BandosInfoBox(SquireBandos plugin, LocationChecker locationChecker, PrayerTracker prayerTracker, CannonBaseTask cannonBaseTask) {
        this.plugin = plugin;
        this.locationChecker = locationChecker;
        this.prayerTracker = prayerTracker;
        this.taskManager = this.plugin.getManager();
        this.cannonBaseTask = cannonBaseTask;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    // Shared constants: border size, label slots, label count and DES key length.
    private static int[] lineIndexes;

    private static void initLineIndexes() {
        lineIndexes = new int[10];
        lineIndexes[0] = 10;
        lineIndexes[1] = 0;
        lineIndexes[2] = 1;
        lineIndexes[3] = 0xA8 - 0xA8 + 2;
        lineIndexes[4] = 0xA2 - 0xA2 + 3;
        lineIndexes[5] = 4;
        lineIndexes[6] = 5;
        lineIndexes[7] = 6;
        lineIndexes[8] = 7;
        lineIndexes[9] = 8;
    }
    static {
        initLineIndexes();
        initLabelStrings();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        this.panelComponent.setBorder(new Rectangle(lineIndexes[0], lineIndexes[0], lineIndexes[0], lineIndexes[0]));

        String title = BandosInfoBox.labelStrings[lineIndexes[1]];
        this.panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[2]])
                .right(String.valueOf(locationChecker.hasLiveTrackedNpc()))
                .build());

        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[3]])
                .right(String.valueOf(locationChecker.isLocalPlayerInArea()))
                .build());

        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[4]])
                .right(String.valueOf(locationChecker.getMissedCount()))
                .build());
        
        int ticksRemaining = Math.max(lineIndexes[1], cannonBaseTask.getCannonExpiryTick() - Static.getClient().getTickCount());
        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[5]])
                .right(String.valueOf(ticksRemaining))
                .build());

        String canCastString = BandosInfoBox.canCastBonesToPeaches() ? "true" : "false";
        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[6]])
                .right(canCastString)
                .build());


        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(BandosInfoBox.labelStrings[lineIndexes[7]])
                .right(taskManager.getCurrentTask())
                .build());

        return super.render(graphics);
    }

    private static String[] labelStrings;

    private static boolean canCastBonesToPeaches() {
        return SpellBook.Standard.BONES_TO_PEACHES.canCast();
    }

    // Overlay labels are stored encoded and decoded once at class load.
    private static void initLabelStrings() {
        labelStrings = new String[lineIndexes[8]];
        labelStrings[lineIndexes[1]] = BandosInfoBox.decryptDes("", "");
        labelStrings[lineIndexes[2]] = BandosInfoBox.decryptDes("", "");
        labelStrings[lineIndexes[3]] = BandosInfoBox.decryptWithDigestKey("", "");
        labelStrings[lineIndexes[4]] = BandosInfoBox.decryptWithDigestKey("", "");
        labelStrings[lineIndexes[5]] = BandosInfoBox.decodeXorBase64("", "");
        labelStrings[lineIndexes[6]] = BandosInfoBox.decryptWithDigestKey("", "");
        labelStrings[lineIndexes[7]] = BandosInfoBox.decodeXorBase64("", "");
    }

    private static String decryptDes(String b64, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, lineIndexes[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(lineIndexes[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (@SuppressWarnings("CallToPrintStackTrace") Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String b64, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(lineIndexes[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (@SuppressWarnings("CallToPrintStackTrace") Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String decodeXorBase64(String b64, String key) {
        String decodedText = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = lineIndexes[1];
        char[] encodedChars = decodedText.toCharArray();
        int length = encodedChars.length;
        for (int i = lineIndexes[1]; isLessThan(i, length); i++) {
            char encodedChar = encodedChars[i];
            result.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex = keyIndex + 1;
        }
        return String.valueOf(result);
    }
}
