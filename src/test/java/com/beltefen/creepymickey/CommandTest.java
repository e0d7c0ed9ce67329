/*
 * Runs the creepymickey command tree through ModWorld's server and checks each subcommand's return
 * value, chat lines and resulting mobs. Players join at y 64 with a chosen permission level: level
 * 2 reaches summon, despawn and resetspawn, while level 0 gets only status, music and ambience.
 * Output is checked as text in GameRecord.LINES, either by exact lines or by substrings through
 * recorded.
 */
package com.beltefen.creepymickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import net.minecraft.server.GameRecord;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class CommandTest extends ModWorld {
    @Test
    void summonPutsAPersistentMobFiveBlocksInFrontTargetingThePlayer() {
        // The player stands at 0.5, 64, 0.5 and join sets no rotation, so the mob expected at z
        // 5.5 lies 5 blocks along +z (0.5 + 5).
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        assertEquals(1, run(player, "creepymickey summon"));
        CreepyMickeyEntity mob = mobs().get(0);
        assertEquals(0.5, mob.x);
        assertEquals(64.0, mob.y);
        assertEquals(5.5, mob.z);
        assertEquals(player, mob.m_5448_());
        assertTrue(mob.isPersistenceRequired());
        assertTrue(recorded("to Alex: Creepy Mickey spawned and is targeting you."));
    }

    @Test
    void theConsoleIsRefusedThePlayerOnlyCommands() {
        // A null player makes run use the server console source at level 4, so these refusals come
        // from lacking a player, not from lacking permission.
        assertEquals(0, run(null, "creepymickey summon"));
        assertEquals(0, run(null, "creepymickey music"));
        // One refusal line each for summon and music gives the count of 2.
        assertEquals(2, GameRecord.LINES.stream().filter(line -> line.equals("to Server (failure): This command must be run by a player.")).count());
        assertTrue(mobs().isEmpty());
    }

    @Test
    void aPlayerWithoutPermissionGetsOnlyTheOpenCommands() {
        ServerPlayer player = join("Alex", 0, 0.5, 0.5);
        for (String command : new String[] {"summon", "despawn", "resetspawn"}) {
            // The lines are cleared per command so that index 0 is this command's reply: a node
            // the player may not use fails like an unknown word.
            GameRecord.LINES.clear();
            run(player, "creepymickey " + command);
            assertEquals("to Alex (failure): Unknown or incomplete command", GameRecord.LINES.get(0));
        }
        // Status stays open at level 0, and with no mob it reports a count of 0.
        run(player, "creepymickey status");
        assertTrue(recorded("to Alex: Creepy Mickey count: 0"));
    }

    @Test
    void statusAndDespawnCountTheSummonedMobs() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey summon");
        // Despawn returns how many mobs it removed: 1 gives the singular "entity", and 2 later
        // gives "entities".
        assertEquals(1, run(player, "creepymickey despawn"));
        assertTrue(recorded("to Alex: Removed 1 Creepy Mickey entity."));
        run(player, "creepymickey summon");
        run(player, "creepymickey summon");
        // Status returns the live count, 2 after two summons.
        assertEquals(2, run(player, "creepymickey status"));
        assertEquals(2, run(player, "creepymickey despawn"));
        assertTrue(recorded("to Alex: Removed 2 Creepy Mickey entities."));
        assertTrue(mobs().isEmpty());
    }

    @Test
    void musicAndAmbiencePlayTheTrackAtThePlayer() {
        ServerPlayer player = join("Alex", 0, 0.5, 0.5);
        for (String command : new String[] {"music", "ambience"}) {
            GameRecord.LINES.clear();
            assertEquals(1, run(player, "creepymickey " + command));
            // Both subcommands must play the same music event at the player's block, 0 64 0 for a
            // player at 0.5, 64, 0.5, at volume 2.00.
            assertEquals(GameRecord.LINES, java.util.List.of(
                    "sound creepymickey:music (assets/creepymickey/sounds/music.ogg) at 0 64 0, MASTER, volume 2.00, pitch 1.00",
                    "to Alex: Played the Creepy Mickey music test."));
        }
    }
}
