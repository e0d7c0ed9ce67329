// Stand-in for the game's server level: its entities and players, its tick and the server it belongs to.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.GameRecord;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, int groundHeight) {
        super(false, groundHeight);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * Spawn here is always the top of the column at 0,0; the game keeps a stored spawn point.
     */
    public BlockPos spawn() {
        return m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        GameRecord.add(String.format("added %s at %.1f %.1f %.1f", entity, entity.x, entity.y, entity.z));
        return true;
    }

    public List<Entity> m_8583_() {
        return entities.stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(entity -> entity instanceof ServerPlayer).map(entity -> (ServerPlayer) entity).toList();
    }

    /**
     * A tick here only advances time and ticks entities; the game's server level tick also runs
     * weather, chunks and block updates.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
