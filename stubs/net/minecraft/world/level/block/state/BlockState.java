// Stand-in for the game's block states: air, a solid block or water.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public enum BlockState {
    AIR,
    SOLID,
    WATER;

    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return this == SOLID;
    }

    public boolean m_60795_() {
        return this == AIR;
    }
}
