/*
 * Checks the natural encounter timers that server ticks drive: the reset spawn attempt, where and
 * for whom it spawns, the ambient music and the clearing of timers on server stop. Each test joins
 * a player at 0.5, 64, 0.5 above ground at height 63 and then ticks. At 20 ticks a second,
 * resetspawn's "about 5 seconds" is the 100 ticks checked.
 */
package com.beltefen.creepymickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.GameRecord;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class EncounterTest extends ModWorld {
    @Test
    void resetspawnBringsAMobTargetingThePlayerFromAfar() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey resetspawn");
        assertTrue(recorded("to Alex: Natural spawn attempt reset to about 5 seconds."));
        // No mob may appear after 99 ticks, and one must appear on the 100th.
        tick(99);
        assertTrue(mobs().isEmpty());
        tick(1);
        CreepyMickeyEntity mob = mobs().get(0);
        double distance = Math.hypot(mob.x - player.x, mob.z - player.z);
        // Only the horizontal distance is bounded, to between 27 and 49 blocks; height is checked
        // apart as 64.
        assertTrue(distance > 27.0 && distance < 49.0, "distance " + distance);
        assertEquals(64.0, mob.y);
        assertEquals(player, mob.m_5448_());
        assertTrue(mob.isPersistenceRequired());
    }

    @Test
    void noMobSpawnsForCreativePlayersOrOntoWater() {
        ServerPlayer creative = join("Alex", 2, 0.5, 0.5);
        creative.creative = true;
        run(creative, "creepymickey resetspawn");
        tick(600);
        assertTrue(mobs().isEmpty());

        // A fresh server replaces the world, and join uses the field, so Sam lands on it. Water at
        // y 63 from -60 to 60 covers every spot within the 49-block spawn range.
        server = new MinecraftServer(63);
        for (int x = -60; x <= 60; x++) {
            for (int z = -60; z <= 60; z++) {
                server.m_129783_().setBlock(new BlockPos(x, 63, z), BlockState.WATER);
            }
        }
        run(join("Sam", 2, 0.5, 0.5), "creepymickey resetspawn");
        tick(600);
        assertTrue(mobs().isEmpty());
    }

    @Test
    void ambientMusicPlaysWhenDueAndWaitsWhileAMobIsPresent() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        player.creative = true;
        // 20 plus 36,000 ticks is the span by which ambient music must have played once for a
        // player left alone.
        tick(20 + 36_000);
        assertTrue(recorded("sound creepymickey:music (assets/creepymickey/sounds/music.ogg) at 0 64 0, MASTER, volume 1.35"));
        run(player, "creepymickey summon");
        GameRecord.LINES.clear();
        // While the summoned mob exists, 40,000 more ticks must pass without any music line.
        tick(40_000);
        assertFalse(recorded("sound creepymickey:music"));
    }

    @Test
    void stoppingTheServerForgetsItsTimers() {
        ServerPlayer player = join("Alex", 2, 0.5, 0.5);
        run(player, "creepymickey resetspawn");
        // Stopping posts ServerStoppedEvent. Status afterwards must no longer show the near spawn
        // that resetspawn had set.
        server.stop();
        GameRecord.LINES.clear();
        run(player, "creepymickey status");
        assertFalse(recorded("Next spawn: 0m"));
    }
}
