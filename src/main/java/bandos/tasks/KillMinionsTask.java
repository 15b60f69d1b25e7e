/*
 * Attacks the nearest live Bandos minion while the local player is in the checked area and no
 * tracked NPC is alive. run checks those gates, picks a target through findTarget, and skips the
 * tick if the player is already interacting. When the blowpipe option is on, it may instead use an
 * inventory item or switch on the special attack before attacking. The static block fills
 * constants first and then the strings table, because both decoders read constants and run reads
 * strings for the item name and both action names.
 */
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task
{
	private final LocationChecker locationChecker;
	private final SquireBandosConfig config;

	@Inject
	public KillMinionsTask(LocationChecker locationChecker, SquireBandosConfig config)
	{
		this.locationChecker = locationChecker;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Outside the area, or while a tracked NPC is alive, this task does nothing and returns
		// false.
		if (!locationChecker.isLocalPlayerInArea() || locationChecker.hasLiveTrackedNpc())
		{
			return false;
		}

		NPC target = findTarget();
		if (target == null)
		{
			return false;
		}

		// Returning false while already interacting keeps the task from re-clicking a target in
		// the middle of a fight.
		if (Players.getLocal().getInteracting() != null)
		{
			return false;
		}

		if (config.useBlowpipe())
		{
			// The tick ends whenever an inventory item matching strings[0] exists, so the attack
			// below waits until no such item is left.
			Item item = Inventory.getFirst(strings[0]);
			if (item != null)
			{
				item.interact(strings[1]);
				return true;
			}

			// The special attack is turned on only when it is off, energy is at least 50 and more
			// than 10 health is missing.
			if (!Combat.isSpecEnabled() && Combat.getSpecEnergy() >= 50 && Combat.getMissingHealth() > 10)
			{
				Combat.toggleSpec();
			}
		}

		target.interact(strings[2]);
		sleep(2);
		return true;
	}

	/**
	 * Find a target to lock onto in the priority of steelwill, strongstack, grimspike
	 */
	private NPC findTarget()
	{
		// The nearest Steelwill and Strongstack are checked only for death. If the nearest one of
		// a kind is dead, the search falls through even when a live one stands farther away.
		NPC newTarget = NPCs.getNearest(MinionId.STEELWILL.getId());
		if (newTarget != null && !newTarget.isDead())
		{
			return newTarget;
		}

		newTarget = NPCs.getNearest(MinionId.STRONGSACK.getId());
		if (newTarget != null && !newTarget.isDead())
		{
			return newTarget;
		}

		/* Grimspike */
		return NPCs.getNearest(npc ->
			!npc.isDead()
				&& npc.getId() == MinionId.GRIMSPIKE.getId()
		);
	}

	/**
	 * These values are shared by decodeTable and both decoders, so they must be filled before any
	 * string is decoded.
	 */
	private static int[] constants;

	static {
		// The order matters because decodeTable reads constants to size and index the table.
		initConstants();
		decodeTable();
	}

	// Decodes the Base64 text and XORs it with the key
	private static String xorDecode(String encoded, String key) {
		// The Base64 input is turned into UTF-8 text first, and the XOR then works on characters,
		// not bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();

		// The key index and the character index both start at constants[0], and the key repeats
		// cyclically over the text.
		int keyIndex = constants[0];

		char[] chars = encoded.toCharArray();
		int length = chars.length;

		int i = constants[0];
		while (i < length)
		{
			char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}

		return String.valueOf(result);
	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = (0xbe ^ 0xa8 ^ 0x3) & ((0x6b ^ 0x27) ^ (0xeb ^ 0xb2) ^ -0x1);
		constants[1] = 0x1;
		constants[2] = 0xc ^ 0x3e;
		constants[3] = 0x65 ^ 0x6f;
		constants[4] = 0x2;
		constants[5] = 0x3;
		constants[6] = 0x3 ^ 0xb;
	}

	private static void decodeTable() {
		// The table has constants[5] slots, filled at indices constants[0], constants[1] and
		// constants[4].
		strings = new String[constants[5]];
		strings[constants[0]] = xorDecode("", "");
		strings[constants[1]] = desDecrypt("", "");
		strings[constants[4]] = desDecrypt("", "");
	}

	// Decrypts the Base64 text with DES, keyed by the digest of the key
	private static String desDecrypt(String encoded, String keyText) {
		try {
			// Arrays.copyOf cuts the digest, or pads it with zeros, to constants[6] bytes before
			// it becomes the DES key. constants[4] is passed as the cipher mode.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], key);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// A failure prints the trace and leaves null, so the matching table entry would be
			// null when run uses it.
			e.printStackTrace();
		}

		return null;
	}

	private static String[] strings;
}
