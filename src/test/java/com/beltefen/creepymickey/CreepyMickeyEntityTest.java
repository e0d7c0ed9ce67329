/*
 * Checks the mob's own behaviour by ticking ModWorld's server: whom it targets, how it hits and
 * kills, the chase music, stalking versus chasing, its vanishing timer and its sounds. Mobs either
 * come from the summon command, which targets the player from 5 blocks away, or are built from the
 * registered type and added to the level directly. Sounds and stop packets are matched as text in
 * GameRecord.LINES, with STOP_MUSIC and CHASE_MUSIC holding the shared parts of those lines.
 */
package com.beltefen.creepymickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;
import com.beltefen.creepymickey.registry.ModEntities;

import java.util.List;

import net.minecraft.server.GameRecord;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

class CreepyMickeyEntityTest extends ModWorld {
    private static final String STOP_MUSIC = ": ClientboundStopSoundPacket[name=creepymickey:music, source=MASTER]";
    private static final String CHASE_MUSIC = "sound creepymickey:music (assets/creepymickey/sounds/music.ogg) to ";

    @Test
    void targetsTheNearestSurvivalPlayerAndNeverACreativeOne() {
        // The creative player stands 3 blocks from the mob and the survival one 12, so a target of
        // Sam shows that creative players are skipped even when nearest.
        join("Alex", 0, 0.5, 3.5).creative = true;
        ServerPlayer survivor = join("Sam", 0, 0.5, 12.5);
        CreepyMickeyEntity mob = ModEntities.CREEPY_MICKEY.get().m_20615_(server.m_129783_());
        mob.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        server.m_129783_().m_7967_(mob);
        tick(100);
        assertEquals(survivor, mob.m_5448_());
    }

    @Test
    void aSummonedMobCatchesHitsAndKillsThePlayerThenVanishes() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey summon");
        CreepyMickeyEntity mob = mobs().get(0);
        // Ticks until the first hit drops health below 20; the 200-tick cap makes a miss fail the
        // assertion instead of looping forever.
        for (int i = 0; i < 200 && player.getHealth() == 20.0F; i++) {
            tick(1);
        }
        // One hit takes 10 of the 20 health, so a second hit kills.
        assertEquals(10.0F, player.getHealth());
        assertTrue(mob.isAttacking());
        // The attack flag must have cleared within 14 ticks after that first hit.
        tick(14);
        assertFalse(mob.isAttacking());
        for (int i = 0; i < 40 && !recorded("Alex died"); i++) {
            tick(1);
        }
        assertTrue(mob.isRemoved());
        // The last stop-music packet to Alex must come after the killing hit, which is recorded as
        // health 0.0.
        assertTrue(GameRecord.LINES.lastIndexOf("packet to Alex" + STOP_MUSIC) > GameRecord.LINES.indexOf("Alex hurt for 10.0, health 0.0"));
    }

    @Test
    void chaseMusicFollowsTheChasedPlayerAndStopsWhenTheTargetIsLost() {
        ServerPlayer alex = join("Alex", 2, 0.5, 0.5);
        ServerPlayer sam = join("Sam", 0, 40.5, 0.5);
        run(alex, "creepymickey summon");
        // One tick after the summon, Alex gets a stop packet and then chase music at volume 1.75.
        tick(1);
        assertTrue(GameRecord.LINES.containsAll(List.of("packet to Alex" + STOP_MUSIC, CHASE_MUSIC + "Alex, MASTER, volume 1.75, pitch 1.00")));

        GameRecord.LINES.clear();
        alex.creative = true;
        // Alex turns creative and the target moves to Sam: both players get a stop packet, then
        // only Sam gets chase music. The other lines are filtered out by the word "music".
        mobs().get(0).m_6710_(sam);
        tick(1);
        assertEquals(List.of("packet to Alex" + STOP_MUSIC, "packet to Sam" + STOP_MUSIC, CHASE_MUSIC + "Sam, MASTER, volume 1.75, pitch 1.00"),
                GameRecord.LINES.stream().filter(line -> line.contains("music")).toList());

        GameRecord.LINES.clear();
        // A spectator Sam is no longer a valid target, so the only line is the stop packet to Sam,
        // with no new music.
        sam.spectator = true;
        tick(1);
        assertEquals(List.of("packet to Sam" + STOP_MUSIC), GameRecord.LINES);
    }

    @Test
    void itStalksWhileThePlayerWatchesItFromAfar() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey summon");
        CreepyMickeyEntity mob = mobs().get(0);
        // The mob is moved to 30 blocks from the player along z, and two ticks later it must still
        // not be chasing.
        mob.m_6021_(0.5, 64.0, 30.5);
        tick(2);
        assertFalse(mob.isChasing());
    }

    @Test
    void aChasingMobVanishesWithin900Ticks() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey summon");
        for (int i = 0; i < 901 && !mobs().isEmpty(); i++) {
            // Health is refilled each tick so the mob can never kill. The mob must then vanish on
            // its own within 900 ticks, with a stop packet as the second-to-last line.
            player.setHealth(20.0F);
            tick(1);
        }
        assertTrue(mobs().isEmpty());
        assertFalse(recorded("Alex died"));
        assertEquals("packet to Alex" + STOP_MUSIC, GameRecord.LINES.get(GameRecord.LINES.size() - 2));
    }

    @Test
    void itLaughsWithin500TicksOfAppearingAndGroansOnlyAtAPlayersHit() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        // Creative mode keeps the player from being targeted, so the mob stays put at 0 64 5 long
        // enough to laugh within 501 ticks.
        player.creative = true;
        run(player, "creepymickey summon");
        tick(501);
        assertTrue(recorded("sound creepymickey:laugh (assets/creepymickey/sounds/laugh.ogg) at 0 64 5, HOSTILE, volume 1.35"));
        CreepyMickeyEntity mob = mobs().get(0);
        // A hit with no entity behind it is accepted but plays no groan; only the player's hit
        // plays dweller_hurt.
        assertTrue(mob.m_6469_(new DamageSource(null), 1.0F));
        assertFalse(recorded("dweller_hurt"));
        assertTrue(mob.m_6469_(new DamageSource(player), 1.0F));
        assertTrue(recorded("sound creepymickey:dweller_hurt (assets/creepymickey/sounds/dweller_hurt.ogg) at 0 64 5, HOSTILE, volume 1.25"));
    }
}
