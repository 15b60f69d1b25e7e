// Stand-in for the host: unethicalite's standard spells; the stand-in world says which can be cast now.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook
{
	public enum Standard
	{
		BONES_TO_PEACHES,
		HIGH_LEVEL_ALCHEMY,
		TELEPORT_TO_HOUSE;

		public boolean canCast()
		{
			return Static.getClient().castableSpells.contains(this);
		}
	}
}
