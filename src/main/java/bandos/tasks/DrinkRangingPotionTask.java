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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangingPotionTask extends Task {
	private final LocationChecker locationChecker;
	private static int[] constants;
	private static String[] strings;
	
	@Inject
	public DrinkRangingPotionTask(final LocationChecker locationChecker) {
		this.locationChecker = locationChecker;
	}
	
	@Override
	public boolean run() {
		if (isZero(this.locationChecker.isLocalPlayerInArea() ? 1 : 0) || isNonZero(this.locationChecker.hasLiveTrackedNpc() ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (this.locationChecker.getRespawnTicksLeft() > constants[1]) {
			return constants[0] != 0;
		}
		final Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[constants[3]])
				|| item.getName().toLowerCase().contains(strings[constants[4]]));
		if (isNull(potion)) {
			return constants[0] != 0;
		}
		final int boost = Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED);
		if (boost > constants[2]) {
			return constants[0] != 0;
		}
		potion.interact(strings[constants[0]]);
		return constants[3] != 0;
	}
	
	private static boolean isNull(final Object object) {
		return object == null;
	}
	
	// Lookup table for the numeric constants used throughout this class
	private static void initConstants() {
		constants = new int[7];
		constants[0] = 0;
		constants[1] = 5;
		constants[2] = 6;
		constants[3] = 1;
		constants[4] = 2;
		constants[5] = 3;
		constants[6] = 8;
	}
	
	private static void initStrings() {
		strings = new String[constants[5]];
		strings[constants[0]] = decryptCipher("", "");
		strings[constants[3]] = decryptXor("", "");
		strings[constants[4]] = decryptDes("", "");
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static String decryptDes(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decryptXor(String input, String keyText) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = keyText.toCharArray();
		int keyIndex = constants[0];
		final char[] charArray = input.toCharArray();
		final int length = charArray.length;
		int index = constants[0];
		while (isLess(index, length)) {
			final char c = charArray[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(builder);
	}
	
	private static String decryptCipher(final String input, final String s) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	static {
		initConstants();
		initStrings();
	}
}
