// Stand-in for the host: unethicalite's spell casting; a cast is recorded as an action.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().act("cast", "SPELL", spell);
	}
}
