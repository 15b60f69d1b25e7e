/*
 * These tests check the trackers that tasks read. LocationChecker tracks the boss, its 150-tick
 * respawn countdown, missed kills, the kill count varbit and the room rectangle. PrayerTracker
 * schedules protection prayers from minion animations and boss projectiles. RegionCycle walks the
 * route points in order, and TickTimer measures the four-tick waits.
 */
package bandos.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.bandos.PluginTest;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.RuneLite;
import net.unethicalite.api.coords.RegionPoint;
import org.junit.jupiter.api.Test;

class TrackersTest extends PluginTest
{
	@Test
	void tracksTheBossItsRespawnAndMissedKills() throws Exception
	{
		LocationChecker tracker = get(LocationChecker.class);
		NPC boss = spawnBoss();
		assertSame(boss, tracker.getTrackedNpc().getNpc());
		assertTrue(tracker.hasLiveTrackedNpc());
		// A death animation makes the boss not live while it is still tracked.
		boss.animation = NpcState.DEATH_ANIMATION;
		assertFalse(tracker.hasLiveTrackedNpc());

		// A despawn inside the room counts as a missed kill and starts the countdown at 150, which
		// drops by one per tick.
		despawn(boss);
		assertNull(tracker.getTrackedNpc());
		assertEquals(1, tracker.getMissedCount());
		assertEquals(150, tracker.getRespawnTicksLeft());
		tick();
		assertEquals(149, tracker.getRespawnTicksLeft());

		// Putting the boss back in the NPC list, with no spawn event, is enough for the next tick
		// to track it again.
		client.npcs.add(boss);
		tick();
		assertSame(boss, tracker.getTrackedNpc().getNpc());

		client.varbits.put(3975, 12);
		assertEquals(12, tracker.getKillCount());
	}

	@Test
	void aKillOutsideTheRoomIsNotMissedAndTheRespawnIsCountedFromTheDespawn() throws Exception
	{
		LocationChecker tracker = get(LocationChecker.class);
		// Before any despawn the countdown reports -1.
		assertEquals(-1, tracker.getRespawnTicksLeft());
		NPC boss = spawnBoss();
		// A despawn while the player is outside the room is not missed, and the countdown runs
		// from the despawn tick: 150 ticks later it reads 0.
		moveTo(20, 20);
		despawn(boss);
		assertEquals(0, tracker.getMissedCount());
		client.tickCount += 150;
		assertEquals(0, tracker.getRespawnTicksLeft());
	}

	@Test
	void theRoomIsItsRectangleInsideTheBossRegion()
	{
		LocationChecker tracker = get(LocationChecker.class);
		// 48,39 and 60,57 are inside the rectangle, while 47,50 and 54,58 fall just outside it.
		assertTrue(tracker.isInArea(RuneLite.roomTile(48, 39)));
		assertTrue(tracker.isInArea(RuneLite.roomTile(60, 57)));
		assertFalse(tracker.isInArea(RuneLite.roomTile(47, 50)));
		assertFalse(tracker.isInArea(RuneLite.roomTile(54, 58)));
		assertTrue(tracker.isLocalPlayerInArea());

		// Changing the loaded map regions puts the player outside the area even though the
		// position is unchanged.
		client.mapRegions = new int[]{12345};
		assertFalse(tracker.isLocalPlayerInArea());
	}

	@Test
	void minionAttacksScheduleTheirProtectionFiveTicksAhead()
	{
		PrayerTracker prayers = get(PrayerTracker.class);
		NPC strongstack = npc(MinionId.STRONGSACK.getId(), 50, 50);
		strongstack.animation = 6154;
		host.post(new AnimationChanged(strongstack));
		// Animation 6154 from Strongstack schedules melee protection 5 ticks ahead, while
		// unscheduled ticks report PROTECT_ITEM, and offset 4 with the flag true reports missiles.
		assertSame(Prayer.PROTECT_FROM_MELEE, prayers.getPrayerAt(5, false));
		assertSame(Prayer.PROTECT_ITEM, prayers.getPrayerAt(4, false));
		assertSame(Prayer.PROTECT_FROM_MISSILES, prayers.getPrayerAt(4, true));

		// One tick later, projectile 1217 schedules magic protection 5 ticks ahead of the new
		// tick.
		client.tickCount++;
		host.post(new ProjectileSpawned(new Projectile(1217)));
		assertSame(Prayer.PROTECT_FROM_MAGIC, prayers.getPrayerAt(5, false));
	}

	@Test
	void otherAnimationsAndProjectilesScheduleNothing()
	{
		PrayerTracker prayers = get(PrayerTracker.class);
		NPC strongstack = npc(MinionId.STRONGSACK.getId(), 50, 50);
		// Neither a different animation, the same animation from another NPC or the player, nor
		// unknown projectile ids schedule anything.
		strongstack.animation = 7071;
		host.post(new AnimationChanged(strongstack));
		NPC other = npc(3000, 50, 51);
		other.animation = 6154;
		host.post(new AnimationChanged(other));
		client.localPlayer.animation = 6154;
		host.post(new AnimationChanged(client.localPlayer));
		host.post(new ProjectileSpawned(new Projectile(-1)));
		host.post(new ProjectileSpawned(new Projectile(999)));
		assertSame(Prayer.PROTECT_ITEM, prayers.getPrayerAt(5, false));
	}

	@Test
	void aScheduledMissileProtectionIsNotReplaced()
	{
		PrayerTracker prayers = get(PrayerTracker.class);
		NPC strongstack = npc(MinionId.STRONGSACK.getId(), 50, 50);
		strongstack.animation = 6154;
		host.post(new AnimationChanged(strongstack));
		// Projectile 1220 overrides the melee scheduled in the same tick, and later melee or magic
		// events leave the missile protection in place.
		host.post(new ProjectileSpawned(new Projectile(1220)));
		assertSame(Prayer.PROTECT_FROM_MISSILES, prayers.getPrayerAt(5, false));
		host.post(new AnimationChanged(strongstack));
		host.post(new ProjectileSpawned(new Projectile(1217)));
		assertSame(Prayer.PROTECT_FROM_MISSILES, prayers.getPrayerAt(5, false));
	}

	@Test
	void theRouteGoesPointByPointAndWrapsAround()
	{
		RegionCycle route = get(RegionCycle.class);
		moveTo(51, 54);
		// From 51,54 the next point is 55,48, and that point is not the safe one.
		assertEquals(new RegionPoint(51, 54, 2, 11347), route.getCurrentPoint());
		assertEquals(new RegionPoint(55, 48, 2, 11347), route.getNextPoint());
		assertFalse(route.isCurrentSafe());

		moveTo(57, 56);
		// The last route point 57,56 wraps around to the first, 51,54.
		assertEquals(new RegionPoint(51, 54, 2, 11347), route.getNextPoint());
		moveTo(49, 39);
		assertTrue(route.isCurrentSafe());
		// At the safe point 49,39 the following point is 57,47.
		assertEquals(new RegionPoint(57, 47, 2, 11347), route.nextAfter(route.getCurrentPoint()));

		moveTo(57, 57);
		// The end tile 57,57 is not safe, leads to 51,54, and has 59,50 as its start tile.
		assertTrue(RegionCycle.isAtEndPoint());
		assertFalse(route.isCurrentSafe());
		assertEquals(new RegionPoint(51, 54, 2, 11347), route.getNextPoint());
		assertEquals(RuneLite.roomTile(59, 50), route.getStartWorldPoint());

		moveTo(53, 53);
		// Off the route there is no current or next point, and the nearest route point is 51,54.
		assertNull(route.getCurrentPoint());
		assertNull(route.getNextPoint());
		assertEquals(RuneLite.roomTile(51, 54), route.getNearestWorldPoint());
	}

	@Test
	void timersWaitFourTicksAfterTheirLastMark()
	{
		TickTimer timer = get(TickTimer.class);
		timer.markStart();
		// The timer has not expired right after markStart, yet it counts as idle; three ticks
		// later it is neither, and the fourth tick makes it both.
		assertFalse(timer.hasExpired());
		assertTrue(timer.isIdle());
		client.tickCount += 3;
		assertFalse(timer.hasExpired());
		assertFalse(timer.isIdle());
		client.tickCount++;
		assertTrue(timer.hasExpired());
		assertTrue(timer.isIdle());

		// markTouch resets both checks, and idle returns four ticks after the touch.
		timer.markTouch();
		assertFalse(timer.isIdle());
		assertFalse(timer.hasExpired());
		client.tickCount += 4;
		assertTrue(timer.isIdle());
	}
}
