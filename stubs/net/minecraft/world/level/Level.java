// Stand-in for the game's Level: blocks over a flat ground, game time, sounds and line of sight.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.GameRecord;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final int groundHeight;

    protected Level(boolean clientSide, int groundHeight) {
        this.f_46443_ = clientSide;
        this.groundHeight = groundHeight;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.y() <= groundHeight ? BlockState.SOLID : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(m_8055_(pos) == BlockState.WATER);
    }

    /**
     * The heightmap type is ignored here, unlike the game, where each type counts different
     * blocks; the scan also runs over a fixed height range.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int y = 319;
        while (y > -64 && m_8055_(new BlockPos(pos.x(), y, pos.z())).m_60795_()) {
            y--;
        }
        return new BlockPos(pos.x(), y + 1, pos.z());
    }

    public long m_46467_() {
        return gameTime;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /**
     * Only recorded here, and the player to leave out is ignored; the game sends the sound to
     * nearby players other than that one.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        GameRecord.add(String.format("sound %s at %d %d %d, %s, volume %.2f, pitch %.2f",
                SoundManager.describe(sound), pos.x(), pos.y(), pos.z(), source, volume, pitch));
    }

    public boolean isClear(Vec3 from, Vec3 to) {
        Vec3 line = to.m_82546_(from);
        int steps = (int) Math.ceil(line.length() * 8.0D);
        for (int step = 1; step < steps; step++) {
            Vec3 point = line.m_82490_((double) step / steps);
            BlockPos pos = BlockPos.m_274561_(from.f_82479_ + point.f_82479_, from.y + point.y, from.f_82481_ + point.f_82481_);
            if (m_8055_(pos) == BlockState.SOLID) {
                return false;
            }
        }
        return true;
    }

    public record FluidState(boolean water) {
        public boolean m_76178_() {
            return !water;
        }
    }

    public static final class DifficultyInstance {
    }
}
