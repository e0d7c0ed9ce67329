// Stand-in for the game's command source: a player or the server console, with its permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.GameRecord;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public ServerLevel m_81372_() {
        return player != null ? player.m_284548_() : server.m_129783_();
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_81352_(Component message) {
        GameRecord.add("to " + name() + " (failure): " + message.text());
    }

    /**
     * The broadcast flag is ignored here, while in the game a true value also notifies other
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        GameRecord.add("to " + name() + ": " + message.get().text());
    }

    private String name() {
        return player != null ? player.toString() : "Server";
    }
}
