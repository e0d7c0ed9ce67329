// Stand-in for the game's ServerPlayer: name, permission, game mode, packet listener, sounds only it hears, respawn.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.GameRecord;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final PacketListener f_8906_ = new PacketListener();
    public boolean creative;
    public boolean spectator;
    private final String name;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void moveToSpawn() {
        BlockPos spawn = m_284548_().spawn();
        m_7678_(spawn.x() + 0.5D, spawn.y(), spawn.z() + 0.5D, 0.0F, 0.0F);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(m_284548_().m_7654_(), this, permissionLevel);
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        GameRecord.add(String.format("sound %s to %s, %s, volume %.2f, pitch %.2f", SoundManager.describe(sound), name, source, volume, pitch));
    }

    @Override
    protected void die() {
        GameRecord.add(name + " died");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (getHealth() <= 0.0F) {
            setHealth(getMaxHealth());
            moveToSpawn();
            GameRecord.add(String.format("%s respawned at %.1f %.1f %.1f", name, x, y, z));
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public final class PacketListener {
        public final List<Object> sent = new ArrayList<>();

        /**
         * Packets are only stored and recorded here, not sent over any connection.
         */
        public void m_9829_(Object packet) {
            sent.add(packet);
            GameRecord.add("packet to " + name + ": " + packet);
        }
    }
}
