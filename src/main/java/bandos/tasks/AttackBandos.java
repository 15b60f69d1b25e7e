/*
 * Issues an attack on the tracked NPC, but only when the local player is inside the area with a
 * cannon, that NPC is live, the route has a current point and the player is not already
 * interacting with anything. run() makes these checks in order and returns false at the first one
 * that fails, so only the attack path returns true. Run is switched on before the route and
 * interaction checks, so it can change even on a call that attacks nothing. The action name comes
 * from a static table filled once when the class loads.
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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking bandos", priority = 10)
public class AttackBandos extends Task
{
	@Inject
	public AttackBandos(LocationChecker locationChecker, RegionCycle route)
	{
		this.locationChecker = locationChecker;
		this.route = route;
	}

	private final LocationChecker locationChecker;
	private final RegionCycle route;

	public boolean run()
	{
		if (!locationChecker.isLocalPlayerInArea() || !locationChecker.hasCannon())
		{
			return false;
		}

		if (!locationChecker.hasLiveTrackedNpc())
		{
			return false;
		}

		if (!Movement.isRunEnabled())
		{
			Movement.toggleRun();
		}

		if (isNull(route.getCurrentPoint()))
		{
			return false;
		}

		if (isNotNull(Players.getLocal().getInteracting()))
		{
			return false;
		}

		// The earlier live-NPC check is what makes getTrackedNpc usable here; strings[0] is the
		// only slot initStrings fills, and sleep(3) pauses before the task reports that it acted.
		locationChecker.getTrackedNpc().getNpc().interact(strings[0]);
		sleep(3);
		return true;
	}


	/**
	 * Hashes the key, uses the digest as a Blowfish key, Base64-decodes the input and decrypts it
	 * to UTF-8 text; any exception is printed and null is returned, so the slot it fills would
	 * hold null.
	 */
	private static String decryptBlowfish(String encryptedData, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedData = cipher.doFinal(decodedData);
			return new String(decryptedData, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int[] constants;

	private static String[] strings;

	/**
	 * initConstants must run first, because initStrings sizes and indexes the strings array from
	 * constants.
	 */
	static
	{
		initConstants();
		initStrings();
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initStrings() {
		strings = new String[constants[2]];
		strings[constants[0]] = decryptBlowfish(
				"", "");
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = (0x2F ^ 0x64) & ~(0x68 ^ 0x23);
		constants[1] = 3;
		constants[2] = 0xFA ^ 0xFB;
		constants[3] = 0x6E ^ 0x6C;
	}
}
