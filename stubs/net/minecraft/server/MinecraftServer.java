// Stand-in for the game's server: one flat overworld, its players, the commands, the tick and the stop.
package net.minecraft.server;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private int tickCount;

    public MinecraftServer(int groundHeight) {
        overworld = new ServerLevel(this, groundHeight);
        commands = new Commands();
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerPlayer addPlayer(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(overworld, name, permissionLevel);
        player.moveToSpawn();
        overworld.m_7967_(player);
        return player;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public int runCommand(CommandSourceStack source, String line) {
        return commands.performCommand(source, line);
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stop() {
        // Only the stopped event is posted here, while Forge first posts a stopping event and the
        // game also saves and closes its worlds.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public final class PlayerList {
        public ServerPlayer m_11259_(UUID id) {
            return overworld.m_6907_().stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
        }
    }
}
