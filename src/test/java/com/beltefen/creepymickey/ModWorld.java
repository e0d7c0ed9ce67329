/*
 * Base of the mod's tests. The static block loads the mod once, when ModWorld is first used. Each
 * test instance then gets a new server with ground at 63 and an emptied GameRecord. The helpers
 * join players, run commands, tick, list the mobs and search the recorded lines.
 */
package com.beltefen.creepymickey;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import java.util.List;

import net.minecraft.server.GameRecord;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** A stand-in server with the mod loaded as a client, as the stand-in game runs it. */
public abstract class ModWorld {
    static {
        ModLoader.load(true);
    }

    protected MinecraftServer server = new MinecraftServer(63);

    protected ModWorld() {
        // LINES is static and shared by all tests, so clearing it here keeps earlier tests' lines
        // out of this test's assertions.
        GameRecord.LINES.clear();
    }

    protected ServerPlayer join(String name, int permissionLevel, double x, double z) {
        ServerPlayer player = server.addPlayer(name, permissionLevel);
        // Every player stands at y 64, one block above the ground height of 63.
        player.m_6021_(x, 64.0, z);
        return player;
    }

    protected int run(ServerPlayer player, String command) {
        // A null player means the server console source, which has permission level 4 and no
        // player.
        return server.runCommand(player == null ? server.createCommandSourceStack() : player.createCommandSourceStack(), command);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    protected List<CreepyMickeyEntity> mobs() {
        // Keeps only the mod's mobs from everything in the server's level, players included.
        return server.m_129783_().m_8583_().stream().filter(CreepyMickeyEntity.class::isInstance).map(CreepyMickeyEntity.class::cast).toList();
    }

    protected static boolean recorded(String fragment) {
        // Matches substrings, so a prefix such as "sound creepymickey:music" is enough.
        return GameRecord.LINES.stream().anyMatch(line -> line.contains(fragment));
    }
}
