/*
 * These tests drive the plugin's tasks through PluginTest's fake client. Each test sets client
 * state such as inventory, boosted levels, NPCs, ground items, varbits, tick count and system
 * properties. It then either calls tick(), which returns the action strings recorded that tick, or
 * calls one task's run() and reads client.actions. currentTask() names the task that acted, so
 * tests check both what was done and which task won the tick. Steps within a test build on each
 * other: timers marked, bosses despawned and positions set by moveTo stay in effect for later
 * ticks.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.bandos.PluginTest;
import java.util.EnumSet;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.RuneLite;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

class TasksTest extends PluginTest
{
	@Test
	void teleportingOutWhenHurtActsAloneInItsTick() throws Exception
	{
		// Even with the boss up and the cannon placed, hitpoints of 59 with item 8013 held make
		// the whole tick a single interaction with that item.
		spawnBoss();
		cannon();
		client.addItem(new Item(8013, "item-8013", 5));
		client.boostedLevels.put(Skill.HITPOINTS, 59);
		assertEquals(List.of("interact ITEM 8013"), tick());
		assertEquals("Teleporting out", currentTask());

		// With slot 1 emptied, the same task casts the house teleport instead.
		client.inventory[1] = null;
		assertEquals(List.of("cast SPELL TELEPORT_TO_HOUSE"), tick());
		// Once the player stands outside the room and a tick passes, the plugin has no overlays
		// registered.
		moveTo(20, 20);
		tick();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
	}

	@Test
	void teleportingOutWaitsForLowHealthOrAGameMessage()
	{
		// No boss is spawned, so 23 hitpoints alone does not trigger the teleport.
		client.boostedLevels.put(Skill.HITPOINTS, 23);
		assertFalse(tick().contains("cast SPELL TELEPORT_TO_HOUSE"));
		// The message text is empty in both posts, so only the chat type decides: public chat is
		// ignored and GAMEMESSAGE triggers the teleport on the next tick.
		host.post(new ChatMessage(ChatMessageType.PUBLICCHAT, ""));
		assertFalse(tick().contains("cast SPELL TELEPORT_TO_HOUSE"));
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
		assertEquals(List.of("cast SPELL TELEPORT_TO_HOUSE"), tick());
	}

	@Test
	void flickingPrayersProtectsFromMeleeWhileTheBossLivesWithoutTheCannon() throws Exception
	{
		spawnBoss();
		tick();
		// Without cannon(), a single tick after the spawn leaves exactly these two prayers active.
		assertEquals(EnumSet.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MELEE), client.activePrayers);
	}

	@Test
	void flickingPrayersProtectsFromMeleeInTheFirstTicksOfEachBossWithTheCannonUp() throws Exception
	{
		cannon();
		// Two kills check that the melee protection window restarts for each new boss and is not a
		// one-time event.
		for (int kill = 0; kill < 2; kill++)
		{
			NPC boss = spawnBoss();
			tick();
			tick();
			assertTrue(tick().contains("toggle PRAYER PROTECT_FROM_MELEE"));
			// Twenty ticks later the boss is no longer in its first ticks, so melee is not
			// toggled.
			client.tickCount += 20;
			assertFalse(tick().contains("toggle PRAYER PROTECT_FROM_MELEE"));
			despawn(boss);
			tick();
			tick();
		}
	}

	@Test
	void flickingPrayersTurnsOnTheScheduledProtectionTheTickBeforeTheAttack()
	{
		// The projectile's protection is scheduled ahead, so the toggle lands on the fourth tick
		// after the spawn, not the third.
		host.post(new ProjectileSpawned(new Projectile(1217)));
		tick();
		tick();
		assertFalse(tick().contains("toggle PRAYER PROTECT_FROM_MAGIC"));
		assertTrue(tick().contains("toggle PRAYER PROTECT_FROM_MAGIC"));
		assertTrue(client.activePrayers.contains(Prayer.PROTECT_FROM_MAGIC));
	}

	@Test
	void placingCannonBaseOnTheStartTile()
	{
		moveTo(59, 50);
		client.addItem(new Item(6, "item-6", 1));
		assertTrue(tick().contains("interact ITEM 6"));
		assertEquals("Placing cannon base", currentTask());
		// The expected value is the tick the base was placed, 11 in this fixture, plus 2000.
		assertEquals(11 + 2000, get(CannonBaseTask.class).getCannonExpiryTick());
	}

	@Test
	void cannonBaseTaskWalksToTheStartTileOrPicksTheCannonUpAfterAKill() throws Exception
	{
		client.addItem(new Item(6, "item-6", 1));
		// From the default position, holding item 6 makes the task walk to the start tile first.
		assertTrue(tick().contains("walk TILE " + tile(59, 50)));

		cannon();
		despawn(boss());
		// Adding 27 stacks of item 6883 fills the inventory, so the tick ends by using that item
		// and then the cannon object.
		for (int i = 1; i < 28; i++)
		{
			client.addItem(new Item(6883, "item-6883", 1));
		}
		List<String> did = tick();
		assertEquals(List.of("interact ITEM 6883", "interact OBJECT 7"), did.subList(did.size() - 2, did.size()));
		assertEquals("Placing cannon base", currentTask());
	}

	@Test
	void attackingBandosFromARoutePoint() throws Exception
	{
		moveTo(51, 54);
		cannon();
		spawnBoss();
		List<String> did = tick();
		// From route point 51,54, running is switched on in the same tick as the attack.
		assertTrue(did.containsAll(List.of("toggle RUN 1", "interact NPC " + BOSS_ID)));
		assertEquals("Attacking bandos", currentTask());
		// The boss is already targeted, so the next tick does not attack again.
		assertFalse(tick().contains("interact NPC " + BOSS_ID));
	}

	@Test
	void movingToNextTileOfTheRoute() throws Exception
	{
		moveTo(51, 54);
		cannon();
		// Already interacting with the boss, the task walks on to the next route point instead of
		// attacking.
		client.localPlayer.interacting = spawnBoss();
		assertTrue(tick().contains("walk TILE " + tile(55, 48)));
		assertEquals("Moving to next tile", currentTask());
		// No cannon interaction happened at this point, so the flag stays false.
		assertFalse(get(MoveToTileTask.class).isInteracted());
	}

	@Test
	void movingToNextTileUsesTheCannonOnTheSafePointAndGoesToTheEndAfterLeaving() throws Exception
	{
		// 49,39 is the route's safe point, so the task interacts with the cannon object there and
		// sets the flag.
		moveTo(49, 39);
		cannon();
		client.localPlayer.interacting = spawnBoss();
		assertTrue(tick().contains("interact OBJECT 7"));
		assertTrue(get(MoveToTileTask.class).isInteracted());

		// After leaving the room for two ticks and coming back to 51,54, the walk goes to the end
		// tile 57,57 rather than the next route point.
		moveTo(20, 20);
		tick();
		tick();
		moveTo(51, 54);
		assertTrue(tick().contains("walk TILE " + tile(57, 57)));
	}

	@Test
	void drinkingStaminaDoseWaitsForLowRunEnergyWithoutABoost() throws Exception
	{
		DrinkStamina task = get(DrinkStamina.class);
		cannon();
		spawnBoss();
		// Low run energy alone is not enough while the stamina boost is active.
		client.runEnergy = 20;
		client.staminaBoosted = true;
		assertFalse(task.run());
		// Clearing slot 0 and the boost still gives false, and neither call records an action.
		client.inventory[0] = null;
		client.staminaBoosted = false;
		assertFalse(task.run());
		assertTrue(client.actions.isEmpty());
	}

	@Test
	void eatingFoodWhenHurtThenWaitingForTheTimer() throws Exception
	{
		cannon();
		spawnBoss();
		client.boostedLevels.put(Skill.HITPOINTS, 65);
		client.addItem(new Item(385, "item-385", 1, ""));
		// The second tick does not eat again because the eating timer has not run out.
		assertTrue(tick().contains("interact ITEM 385"));
		assertEquals("Eating food", currentTask());
		assertFalse(tick().contains("interact ITEM 385"));
	}

	@Test
	void castingB2pOrBreakingATablet()
	{
		// The item has a null name, so the task acts on the id alone.
		client.addItem(new Item(8015, null, 1));
		assertTrue(tick().contains("interact ITEM 8015"));
	}

	@Test
	void castingB2pWaitsForMinionsAndNearbyLootAndTheSpell() throws Exception
	{
		BonesToPeachesTask task = get(BonesToPeachesTask.class);
		client.addItem(new Item(526, null, 1));
		// Without the spell castable, run() reports true but records no action.
		assertTrue(task.run());
		assertTrue(client.actions.isEmpty());
		client.castableSpells.add(SpellBook.Standard.BONES_TO_PEACHES);
		// A dead minion still present in the NPC list is enough to block the cast.
		npc(MinionId.GRIMSPIKE.getId(), 50, 50).dead = true;
		assertFalse(task.run());

		client.npcs.clear();
		despawn(boss());
		// Loot near the room's middle blocks the cast until it is gone.
		client.groundItems.add(new TileItem(995, "", 1, true, RuneLite.roomTile(50, 50)));
		assertFalse(task.run());
		client.groundItems.clear();
		assertTrue(task.run());
		// Direct run() calls record a leading number before the action text.
		assertEquals(List.of("10 cast SPELL BONES_TO_PEACHES"), client.actions);
	}

	@Test
	void consumingPeachesWaitsForMissingHealthAndTheTimer()
	{
		ConsumePeachesTask task = get(ConsumePeachesTask.class);
		client.boostedLevels.put(Skill.HITPOINTS, 92);
		// 92 hitpoints counts as no missing health, while 91 passes that check but hits the
		// freshly started timer.
		assertFalse(task.run());
		client.boostedLevels.put(Skill.HITPOINTS, 91);
		get(TickTimer.class).markStart();
		assertFalse(task.run());
		// After the timer expires, the call still returns false with slot 0 emptied.
		client.inventory[0] = null;
		client.tickCount += 4;
		assertFalse(task.run());
	}

	@Test
	void highAlchingWhileTheBossIsUpAndNoMinionLives() throws Exception
	{
		System.setProperty("squirebandos.alch", "true");
		spawnBoss();
		client.addItem(new Item(1127, null, 1));
		client.castableSpells.add(SpellBook.Standard.HIGH_LEVEL_ALCHEMY);
		// One tick both casts the spell and uses it on item 1127.
		assertTrue(tick().containsAll(List.of("cast SPELL HIGH_LEVEL_ALCHEMY", "use-on ITEM 1127")));
		assertEquals("High alching", currentTask());

		HighAlchTask task = get(HighAlchTask.class);
		// A living Steelwill blocks alching.
		npc(MinionId.STEELWILL.getId(), 50, 50);
		assertFalse(task.run());
		// Removing list entry 1 drops that Steelwill, and clearing castable spells keeps run()
		// false on its own.
		client.npcs.remove(1);
		client.castableSpells.clear();
		assertFalse(task.run());
	}

	@Test
	void lootingTheBestItemAfterAKill() throws Exception
	{
		despawn(boss());
		// Of the three items, 997 lies at x 40, outside the room rectangle, so 996 is chosen over
		// the larger stack.
		client.groundItems.add(new TileItem(995, "", 1, true, RuneLite.roomTile(50, 50)));
		client.groundItems.add(new TileItem(996, "", 5, false, RuneLite.roomTile(58, 56)));
		client.groundItems.add(new TileItem(997, "", 50, false, RuneLite.roomTile(40, 50)));
		assertTrue(tick().contains("interact GROUND_ITEM 996"));
		assertEquals("Looting Items", currentTask());
	}

	@Test
	void lootingMakesRoomWithACheaperItemAndLeavesLootWhileTheRespawnIsNear() throws Exception
	{
		despawn(boss());
		client.groundItems.add(new TileItem(996, "", 5, false, RuneLite.roomTile(58, 56)));
		// The 27 items fill the inventory, so the task first interacts with item 101 to make room,
		// then picks up the loot.
		for (int i = 1; i < 28; i++)
		{
			client.addItem(new Item(100 + i, "", 1));
		}
		List<String> did = tick();
		assertEquals(List.of("interact ITEM 101", "interact GROUND_ITEM 996"), did.subList(did.size() - 2, did.size()));

		// The respawn countdown starts at 150 from the despawn, so 130 ticks later only 20 remain
		// and the loot is left.
		client.tickCount += 130;
		assertFalse(tick().contains("interact GROUND_ITEM 996"));
	}

	@Test
	void lootPickerValuesItemsByNameAndQuantity()
	{
		LootPicker picker = get(LootPicker.class);
		TileItem few = new TileItem(995, "", 1, true, RuneLite.roomTile(50, 50));
		TileItem many = new TileItem(995, "", 3, true, RuneLite.roomTile(50, 50));
		// For the same id, 2 held is less valuable than 3 on the ground but not than 1.
		assertTrue(picker.isLessValuable(new Item(995, "", 2), many));
		assertFalse(picker.isLessValuable(new Item(995, "", 2), few));
		// An item with no known value is worth 0.
		assertEquals(0, picker.getValue(new TileItem(1, "item-1", 1, false, RuneLite.roomTile(50, 50))));

		client.groundItems.add(few);
		// A stackable ground item is offered only once the same id is also held.
		assertTrue(picker.getBestStackableGroundItem().isEmpty());
		client.addItem(new Item(995, "", 1));
		assertEquals(few, picker.getBestStackableGroundItem().get());
		assertEquals(995, picker.getCheapestInventoryItem().get().getId());
	}

	@Test
	void gettingKillcountLooksForAMinionUntilTheCountIsReached()
	{
		KillcountTask task = get(KillcountTask.class);
		boolean[] searched = {false};
		// The getName override records whether the task searched the NPC list at all.
		client.npcs.add(new NPC(2240, "npc-2240", RuneLite.roomTile(60, 20))
		{
			@Override
			public String getName()
			{
				searched[0] = true;
				return super.getName();
			}
		});
		// Away from the kill count area, no search happens.
		assertFalse(task.run());
		assertFalse(searched[0]);

		moveTo(62, 20);
		// Varbit 3975 holds the kill count, as TrackersTest shows; with 12865 set the task still
		// skips the search.
		client.varbits.put(3975, 36);
		client.varbits.put(12865, 2);
		assertFalse(task.run());
		assertFalse(searched[0]);
		client.varbits.remove(12865);
		// Removing 12865 lets the task search for a minion, but it records no action.
		assertFalse(task.run());
		assertTrue(searched[0]);
		assertTrue(client.actions.isEmpty());
	}

	@Test
	void drinkingRangePotionBeforeTheRespawnUnlessBoosted()
	{
		// From a fresh state, the first tick drinks item 2444.
		assertTrue(tick().contains("interact ITEM 2444"));
		assertEquals("Drinking range potion", currentTask());
		// A boosted Ranged of 106 suppresses the drink.
		client.boostedLevels.put(Skill.RANGED, 106);
		assertFalse(tick().contains("interact ITEM 2444"));
	}

	@Test
	void killingMinionsSteelwillFirst()
	{
		// Steelwill is attacked first even though it is the farthest of the three.
		npc(MinionId.GRIMSPIKE.getId(), 54, 51);
		npc(MinionId.STRONGSACK.getId(), 56, 52);
		NPC steelwill = npc(MinionId.STEELWILL.getId(), 58, 54);
		assertTrue(tick().contains("interact NPC " + MinionId.STEELWILL.getId()));
		assertEquals("Killing minions", currentTask());

		KillMinionsTask task = get(KillMinionsTask.class);
		// Once Steelwill is dead, Strongstack is targeted before Grimspike.
		steelwill.dead = true;
		assertTrue(task.run());
		assertTrue(client.actions.get(client.actions.size() - 1).endsWith("interact NPC " + MinionId.STRONGSACK.getId()));
	}

	@Test
	void killingMinionsWithTheBlowpipeUsesItOrTurnsOnTheSpecial()
	{
		System.setProperty("squirebandos.useBlowpipe", "true");
		npc(MinionId.GRIMSPIKE.getId(), 54, 51);
		KillMinionsTask task = get(KillMinionsTask.class);
		// At 88 hitpoints the task turns the special on before attacking.
		client.boostedLevels.put(Skill.HITPOINTS, 88);
		assertTrue(task.run());
		assertEquals(List.of("10 toggle SPEC 1", "10 interact NPC " + MinionId.GRIMSPIKE.getId()), client.actions);

		// Holding item 12926 makes the next run interact with it, as the third recorded action.
		client.addItem(new Item(12926, "", 1));
		assertTrue(task.run());
		assertEquals("10 interact ITEM 12926", client.actions.get(2));
	}

	@Test
	void equippingBowfaWaitsForTheSettingAndTheBossPhase()
	{
		EquipBowfaTask task = get(EquipBowfaTask.class);
		// Without the blowpipe setting the task does nothing, and with it, the minion phase still
		// keeps it idle.
		assertFalse(task.run());
		System.setProperty("squirebandos.useBlowpipe", "true");
		npc(MinionId.GRIMSPIKE.getId(), 54, 51);
		assertFalse(task.run());
		assertTrue(client.actions.isEmpty());
	}

	@Test
	void movingToStartingTileWhenNothingElseIsUp() throws Exception
	{
		// With nothing else to do, the player walks to 57,57, and standing on that tile stops the
		// walk.
		assertTrue(tick().contains("walk TILE " + tile(57, 57)));
		moveTo(57, 57);
		assertFalse(tick().contains("walk TILE " + tile(57, 57)));

		// A live minion after the boss despawn keeps this task from walking.
		moveTo(53, 50);
		npc(MinionId.GRIMSPIKE.getId(), 54, 51);
		despawn(boss());
		assertFalse(tick().contains("walk TILE " + tile(57, 57)));
	}
}
