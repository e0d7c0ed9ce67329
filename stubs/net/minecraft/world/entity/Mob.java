// Stand-in for the game's Mob: navigation, look and jump controls, sensing, goal and target selectors, target and attack.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    public int f_21364_;
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation;
    private final LookControl lookControl = new LookControl();
    private final JumpControl jumpControl = new JumpControl();
    private final Sensing sensing = new Sensing();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = m_6037_(level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    /**
     * Only max health and follow range here; the game's builder also carries movement speed,
     * armor, knockback resistance and more, so reading another attribute from a type built on this
     * alone throws.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    protected void m_8099_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
            jumpControl.jumping = false;
        }
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public JumpControl m_21569_() {
        return jumpControl;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    /**
     * Does nothing here; the game's version also sets up the mob, such as its left-handedness, and
     * returns the group data.
     */
    public void m_6518_(Level level, Level.DifficultyInstance difficulty, MobSpawnType reason, Object groupData, Object tag) {
    }

    /**
     * Only deals the attack damage attribute here, with no knockback or enchantment bonus as in
     * the game, and throws if the type has no attack damage.
     */
    public boolean m_7327_(Entity victim) {
        return victim instanceof LivingEntity living && living.m_6469_(new DamageSource(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    public final class LookControl {
        /**
         * The head turns fully at once here, ignoring both maximum changes, while the game's look
         * control turns gradually within them as it ticks.
         */
        public void m_24960_(Entity entity, float maxYRotChange, float maxXRotChange) {
            Vec3 toEyes = entity.m_146892_().m_82546_(m_146892_());
            yHeadRot = (float) Math.toDegrees(Math.atan2(toEyes.f_82481_, toEyes.f_82479_)) - 90.0F;
            xRot = (float) -Math.toDegrees(Math.atan2(toEyes.y, Math.hypot(toEyes.f_82479_, toEyes.f_82481_)));
        }
    }

    public static final class JumpControl {
        public boolean jumping;

        public void m_24901_() {
            jumping = true;
        }
    }

    public final class Sensing {
        /**
         * Checked fresh on each call here, while the game's sensing caches the answer per entity
         * for the tick.
         */
        public boolean m_148306_(Entity entity) {
            return m_142582_(entity);
        }
    }

    public static final class GoalSelector {
        private final List<WrappedGoal> goals = new ArrayList<>();

        public void m_25352_(int priority, Goal goal) {
            goals.add(new WrappedGoal(priority, goal));
        }

        void tick() {
            for (WrappedGoal wrapped : goals) {
                if (wrapped.running && !wrapped.goal.m_8045_()) {
                    wrapped.stop();
                }
            }
            for (WrappedGoal wrapped : goals) {
                if (wrapped.running || goals.stream().anyMatch(other -> other.running && other.priority <= wrapped.priority && other.sharesFlag(wrapped))
                        || !wrapped.goal.m_8036_()) {
                    continue;
                }
                goals.stream().filter(other -> other.running && other.sharesFlag(wrapped)).forEach(WrappedGoal::stop);
                wrapped.running = true;
                wrapped.goal.m_8056_();
            }
            for (WrappedGoal wrapped : goals) {
                if (wrapped.running) {
                    wrapped.goal.m_8037_();
                }
            }
        }

        private static final class WrappedGoal {
            private final int priority;
            private final Goal goal;
            private boolean running;

            private WrappedGoal(int priority, Goal goal) {
                this.priority = priority;
                this.goal = goal;
            }

            private boolean sharesFlag(WrappedGoal other) {
                return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
            }

            private void stop() {
                running = false;
                goal.m_8041_();
            }
        }
    }
}
