/*
 * Uses one dose of a carried item whose name starts with strings[1] when run energy is under 30
 * and no stamina boost is active. The task acts only inside the area with a cannon and a live
 * tracked NPC, and only while the route has no current point, which is the opposite of the route
 * condition the attack task needs. It also stays idle while the tile-move task reports an
 * interaction. A shared TickTimer limits how often it drinks: the item is used only when the timer
 * is idle, and markTouch is called right after, before the sleep and the true return.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStamina extends Task
{
	@Inject
	public DrinkStamina(LocationChecker locationChecker, RegionCycle route, TickTimer consumeTimer, MoveToTileTask moveToTile)
	{
		this.locationChecker = locationChecker;
		this.route = route;
		this.consumeTimer = consumeTimer;
		this.moveToTile = moveToTile;
	}

	private final LocationChecker locationChecker;
	private final RegionCycle route;
	private final TickTimer consumeTimer;
	private final MoveToTileTask moveToTile;

	/**
	 * The comparison is strict, so energy 29 leads to a drink and energy 30 does not.
	 */
	private static final int mediumDrainLevel = 30;

	public boolean run()
	{
		if (!locationChecker.isLocalPlayerInArea() || !locationChecker.hasCannon())
		{
			return false;
		}

		if (!locationChecker.hasLiveTrackedNpc() || isNotNull(route.getCurrentPoint()))
		{
			return false;
		}

		if (Movement.getRunEnergy() < mediumDrainLevel && !Movement.isStaminaBoosted())
		{
			// While the move-to-tile task reports an interaction, drinking is held back so the two
			// tasks do not act in the same run.
			if (moveToTile.isInteracted())
			{
				return false;
			}

			// The null check below covers the case where no inventory item has a name starting
			// with strings[1].
			Item stams = Inventory.getFirst(x -> x.getName().startsWith(strings[1]));
			// Both a matching item and an idle timer are needed; if either is missing, the call
			// falls through and returns false with no action.
			if (isNotNull(stams) && consumeTimer.isIdle())
			{
				stams.interact(strings[0]);
				consumeTimer.markTouch();
				sleep(3);
				return true;
			}

			return false;
		}
		return false;
	}

	private static int[] constants;

	private static String[] strings;

	static
	{
		initConstants();
		initStrings();
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initStrings() {
		// Two slots: index 0 holds the action name passed to interact and index 1 the item-name
		// prefix, each placed at the index that constants gives.
		strings = new String[constants[4]];
		strings[constants[0]] = xorDecode("",
				"");
		strings[constants[3]] = decryptDesBase64(
				"", "");
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = (0xA1 ^ 0xBE) & ~(0x15 ^ 0x0A);
		constants[1] = 0xA1 ^ 0xBF;
		constants[2] = 3;
		constants[3] = 1;
		constants[4] = 2;
		constants[5] = 0xA3 ^ 0xAB;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key chars in turn,
	 * wrapping with keyIndex % key.length(); a 3-char key is applied as chars 0, 1, 2, 0, 1 and so
	 * on.
	 */
	private static String xorDecode(String encrypted, String key) {
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);StringBuilder decrypted = new StringBuilder();
		int keyIndex = 0;
		for (char c : encrypted.toCharArray()) {
			decrypted.append((char) (c ^ key.toCharArray()[keyIndex++ % key.length()]));
		}

		return String.valueOf(decrypted);
	}

	/**
	 * Hashes the key, keeps only the first 8 digest bytes as the DES key, then Base64-decodes and
	 * decrypts the input to UTF-8; exceptions print a stack trace and give null.
	 */
	private static String decryptDesBase64(String encryptedData, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));

			byte[] secretKeyBytes = new byte[8];
			System.arraycopy(digest, 0, secretKeyBytes, 0, secretKeyBytes.length);

			SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedData = cipher.doFinal(decodedData);
			return new String(decryptedData, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
