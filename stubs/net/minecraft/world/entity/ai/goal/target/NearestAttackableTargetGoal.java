// Stand-in for the game's goal that makes the nearest matching entity in follow range the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;
    private LivingEntity candidate;

    /**
     * mustReach is ignored here, where the game's target goal checks that a path can reach the
     * candidate.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) {
            return false;
        }
        candidate = null;
        for (Entity entity : ((ServerLevel) mob.m_9236_()).m_8583_()) {
            if (targetType.isInstance(entity) && isValid((LivingEntity) entity) && (!mustSee || mob.m_21574_().m_148306_(entity))
                    && (candidate == null || mob.m_20270_(entity) < mob.m_20270_(candidate))) {
                candidate = (LivingEntity) entity;
            }
        }
        return candidate != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && isValid(target);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(candidate);
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }

    private boolean isValid(LivingEntity entity) {
        return entity != mob && entity.m_6084_() && selector.test(entity) && mob.m_20270_(entity) <= mob.getAttributeValue(Attributes.f_22277_);
    }
}
