/*
 * Declares the plug-in's settings in the group squirebandos, where each default method gives the
 * value used until the user sets one; in the tests a system property named squirebandos plus a dot
 * plus the keyName overrides that default, and the range prayer defaults to EAGLE_EYE.
 */
package gg.normetro.bandos;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirebandos")
public interface SquireBandosConfig extends Config
{
	@ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe")
	default boolean useBlowpipe()
	{
		return false;
	}

	@ConfigItem(keyName = "rangePrayer", name = "Range prayer")
	default RangePrayer rangePrayer()
	{
		return RangePrayer.EAGLE_EYE;
	}

	@ConfigItem(keyName = "alch", name = "High alch")
	default boolean alch()
	{
		return false;
	}

	@ConfigItem(keyName = "turnOffRun", name = "Turn off run")
	default boolean turnOffRun()
	{
		return false;
	}

	@ConfigItem(keyName = "pickupCannon", name = "Pick up cannon")
	default boolean pickupCannon()
	{
		return false;
	}

	@ConfigItem(keyName = "altarTeleport", name = "Altar teleport")
	default boolean altarTeleport()
	{
		return false;
	}
}
