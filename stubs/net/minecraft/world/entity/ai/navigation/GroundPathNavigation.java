// Stand-in for the game's navigation of walking mobs.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob);
    }

    public void m_26477_(boolean canOpenDoors) {
    }

    public void m_148214_(boolean canPassDoors) {
    }
}
