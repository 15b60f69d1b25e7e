/*
 * Decides when to leave the area and carries out the exit through a teleportPending flag that
 * nothing in this class clears. run() raises the flag when no inventory item name starts with
 * strings[6]. It also raises it when health drops below a threshold while no item offers the
 * strings[5] action: 60 with a live tracked NPC, 23 without one. onChatMessage raises it when a
 * game message contains strings[4]. While the flag is set, every run() returns true and either
 * stops the plugin, if the player is outside the area, or tries an exit: pick up the cannon, use
 * an altar, or teleport to house.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true, register = true)
public class TeleportingOut extends Task
{

	@Inject
	public TeleportingOut(LocationChecker locationChecker, SquireBandosConfig config, SquireBandos plugin)
	{
		this.locationChecker = locationChecker;
		this.config = config;
		this.plugin = plugin;
	}

	private final LocationChecker locationChecker;
	private final SquireBandosConfig config;
	private final SquireBandos plugin;

	/**
	 * Shared by run() and the chat handler, so a trigger from either one makes every later run()
	 * take the exit branch.
	 */
	private boolean teleportPending;


	public boolean run()
	{
		// OR-ing with the old value keeps any earlier trigger; once the flag is true, having the
		// item again cannot set it back to false.
		teleportPending = teleportPending || !Inventory.contains(x -> x.getName().startsWith(
			strings[6]));

		// health thresholds only apply when no item with the matching action is carried
		if (!Inventory.contains(x -> x.hasAction(action -> strings[5].equals(action))))
		{
			// The strict comparisons mean health 59 triggers while the NPC is live, but with no
			// live NPC only health 22 or lower does.
			if (locationChecker.hasLiveTrackedNpc() && Combat.getCurrentHealth() < 60)
			{
				teleportPending = true;
			}
			else if (!locationChecker.hasLiveTrackedNpc() && Combat.getCurrentHealth() < 23)
			{
				teleportPending = true;
			}
		}

		if (teleportPending)
		{
			// Outside the area the plugin is stopped through forceStop instead of any teleport
			// being attempted.
			if (!locationChecker.isLocalPlayerInArea())
			{
				plugin.forceStop();
			}
			else
			{
				teleportViaObject();
			}

			// True is returned on both branches, so while the flag is set this task reports that
			// it acted on every call.
			return true;
		}

		return false;
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		// Only GAMEMESSAGE chat is checked; other message types never set the flag.
		if (e.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (e.getMessage().contains(strings[4]))
		{
			// The handler only raises the flag; the exit itself happens on the next run().
			teleportPending = true;
		}
	}

	private void teleportViaObject()
	{
		// The exits are tried in a fixed order: the cannon pickup when the config enables it and a
		// cannon is present, then the altar when that option is on, and the house teleport
		// otherwise.
		if (config.pickupCannon() && locationChecker.hasCannon())
		{
			// The cannon is found with CannonBaseTask.CANNON_OBJECT and strings[0] is the action
			// used on it.
			TileObject cannon = TileObjects.getNearest(CannonBaseTask.CANNON_OBJECT);
			cannon.interact(strings[0]);
		}
		else if (config.altarTeleport())
		{
			// The altar is looked up by the name in strings[1]; if none is found nearby, the house
			// teleport is used instead.
			TileObject altar = TileObjects.getNearest(strings[1]);
			if (isNull(altar))
			{
				teleportToHouse();
			}
			else
			{
				altar.interact(strings[2]);
			}
		}
		else
		{
			teleportToHouse();
		}

	}

	private void teleportToHouse()
	{
		// house teleport tablet, falls back to the spell
		Item tabs = Inventory.getFirst(8013);
		if (isNull(tabs))
		{
			Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
		}
		else
		{
			// strings[3] is the action used on the carried item; the spell branch above runs only
			// when Inventory.getFirst found no such item.
			tabs.interact(strings[3]);
		}
	}

	/**
	 * Base64-decodes to UTF-8 text, then XORs each char with the key chars in turn, cycling
	 * through the key with keyIndex % key.length().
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
	 * Decrypts like decryptDesBase64 but passes the whole digest as the key, taking the key and
	 * cipher algorithm names from literals; exceptions print and return null.
	 */
	private static String decryptBase64(String encryptedData, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedData = cipher.doFinal(decodedData);
			return new String(decryptedData, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the first 8 bytes of the digest form the DES key; any exception is printed and null is
	 * returned.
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

	private static int[] constants;

	private static String[] strings;

	static
	{
		// Order matters: initStrings reads the array size and every slot index from constants.
		initConstants();
		initStrings();
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static boolean isNotSame(Object left, Object right) {
		return left != right;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initStrings() {
		// The size is constants[4] and the indices are constants[1], [0], [5], [7], [8], [9] and
		// [10], so all seven slots from 0 to 6 are filled; constants[2], [3], [6] and [11] are not
		// read here.
		strings = new String[constants[4]];
		strings[constants[1]] = xorDecode("",
				"");
		strings[constants[0]] = decryptBase64(
				"", "");
		strings[constants[5]] = xorDecode(
				"",
				"");
		strings[constants[7]] = decryptBase64("", "");
		strings[constants[8]] = xorDecode("",
				"");
		strings[constants[9]] = decryptDesBase64(
				"", "");
		strings[constants[10]] = xorDecode(
				"", "");
	}

	private static void initConstants() {
		constants = new int[12];
		constants[0] = 1;
		constants[1] = (0x17 ^ 0x4D ^ 0x18 ^ 0x5E) & (0x60 ^ 0x4F ^ 0x9C ^ 0xAF ^ -1);
		constants[2] = 0x18 ^ 0x24;
		constants[3] = 0xA9 ^ 0xBE;
		constants[4] = 0x49 ^ 0x03 ^ 0xFC ^ 0xB1;
		constants[5] = 2;
		constants[6] = ~0x4032 & 0x5F7F;
		constants[7] = 3;
		constants[8] = (94 + 2 - -26 + 17) ^ (90 + 114 - 137 + 76);
		constants[9] = 0x73 ^ 0x10 ^ 0x2A ^ 0x4C;
		constants[10] = 0x2D ^ 0x28 ^ 0x03;
		constants[11] = 0x7E ^ 0x76;
	}
}
