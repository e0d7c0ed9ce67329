// Stand-in for the game's path navigation: walks straight at the entity it was sent to, climbing one block after a jump.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PathNavigation {
    protected final Mob mob;
    private Entity target;
    private double speedModifier;

    protected PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true here; the game's returns false when it finds no path.
     */
    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public void m_7008_(boolean canFloat) {
    }

    /**
     * No path is searched here: the mob steps straight at the target, stops within one block, and
     * climbs only while jumping.
     */
    public void tick() {
        mob.f_19862_ = false;
        if (target == null) {
            return;
        }
        double dx = target.x - mob.x;
        double dz = target.z - mob.z;
        double distance = Math.hypot(dx, dz);
        if (distance <= 1.0D) {
            return;
        }
        mob.yRot = mob.yBodyRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        double step = Math.min(distance - 1.0D, speedModifier * mob.getAttributeValue(Attributes.f_22279_));
        double x = mob.x + dx / distance * step;
        double z = mob.z + dz / distance * step;
        if (fits(x, mob.y, z)) {
            mob.m_6021_(x, mob.y, z);
        } else if (mob.m_21569_().jumping && fits(x, mob.y + 1.0D, z)) {
            mob.m_6021_(x, mob.y + 1.0D, z);
        } else {
            mob.f_19862_ = true;
        }
    }

    private boolean fits(double x, double y, double z) {
        for (double height = 0.0D; height < mob.getType().height(); height++) {
            if (mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y + height, z)) == BlockState.SOLID) {
                return false;
            }
        }
        return true;
    }
}
