/*
 * Defines a GeckoLib-animated hostile mob that stalks and chases player targets, plays chase music
 * to the targeted player and removes itself after a random delay once it has had a valid target.
 * Two synced booleans, CHASING and ATTACKING, are written by server logic and read by
 * animationPredicate to pick the idle, stalk, chase or one-shot attack clip. The nested
 * SmartStalkAndChaseGoal drives pursuit: it freezes when watched from afar, varies speed by
 * distance and by whether it is watched, adds random speed bursts, and teleports behind the target
 * after it stops making progress while unseen. Chase music state is kept per entity and cleared
 * through stopChaseMusic when the target is lost, on despawn, after a Player victim, or on
 * removal.
 */
package com.beltefen.creepymickey.entity;

import com.beltefen.creepymickey.registry.ModSounds;
import com.beltefen.creepymickey.world.EncounterManager;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CreepyMickeyEntity extends PathfinderMob implements GeoEntity {
    /**
     * Synced flag that animationPredicate reads to pick CHASE over STALK while moving;
     * SmartStalkAndChaseGoal sets it, and the server update forces it off when the target stops
     * being a valid player.
     */
    private static final EntityDataAccessor<Boolean> CHASING = SynchedEntityData.m_135353_(CreepyMickeyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced flag that selects the ATTACK clip; m_7327_ sets it, and the server clears it once
     * attackAnimationTicks counts down to zero.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.m_135353_(CreepyMickeyEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.creepy_mickey.idle");
    private static final RawAnimation STALK = RawAnimation.begin().thenLoop("animation.creepy_mickey.stalk");
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("animation.creepy_mickey.chase");
    /**
     * Plays once rather than looping, so it runs only while ATTACKING stays true for the 14 ticks
     * that m_7327_ sets.
     */
    private static final RawAnimation ATTACK = RawAnimation.begin().then("animation.creepy_mickey.attack", Animation.LoopType.PLAY_ONCE);

    /**
     * Despawn delay bounds, written as 20 ticks times a number of seconds: 300 and 900 ticks.
     */
    private static final int MIN_CHASE_DESPAWN_TICKS = 20 * 15;
    private static final int MAX_CHASE_DESPAWN_TICKS = 20 * 45;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts down from 14 after each attack; reaching zero on the server clears ATTACKING.
     */
    private int attackAnimationTicks;
    /**
     * -1 means no countdown has been drawn yet; the first valid target draws a value from 300 to
     * 900. Nothing sets it back to -1, so losing the target does not cancel a running countdown.
     */
    private int chaseDespawnTicks = -1;
    /**
     * -1 means no laugh is scheduled yet; after the first draw, each laugh schedules the next one.
     */
    private int randomLaughTicks = -1;
    private boolean chaseMusicPlaying;
    /**
     * Player who received the chase music, kept by UUID so the music can still be stopped after
     * the target changes.
     */
    private UUID chaseMusicPlayerId;

    public CreepyMickeyEntity(EntityType<? extends CreepyMickeyEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 15;
        this.m_274367_(1.25F);
        this.m_20225_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.55D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced flags start false, so a new entity shows IDLE until the server changes them.
        this.f_19804_.m_135372_(CHASING, false);
        this.f_19804_.m_135372_(ATTACKING, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation navigation = new GroundPathNavigation(this, level);
        navigation.m_26477_(true);
        navigation.m_148214_(true);
        navigation.m_7008_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        // SmartStalkAndChaseGoal at priority 1 claims MOVE, LOOK and JUMP, which keeps the stroll
        // and look goals at 5 to 7 from running while it pursues a target.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SmartStalkAndChaseGoal(this));
        this.f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.72D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 28.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Accepts only players that pass the same three checks as isValidPlayerTarget, repeated
        // inline in the predicate.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this,
                Player.class,
                5,
                true,
                false,
                livingEntity -> livingEntity instanceof Player player && (player.m_6084_() && !player.m_7500_() && !player.m_5833_())
        ));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on both sides, but only the server writes the synced ATTACKING flag back to false.
        if (this.attackAnimationTicks > 0) {
            this.attackAnimationTicks--;
            if (this.attackAnimationTicks == 0 && !this.m_9236_().f_46443_) {
                this.setAttacking(false);
            }
        }

        // Everything below runs only on the server: target checks, music, despawn and laugh
        // timers.
        if (this.m_9236_().f_46443_) {
            return;
        }

        LivingEntity target = this.m_5448_();
        boolean validTarget = isValidPlayerTarget(target);
        // This line can only keep CHASING true or turn it off; only the goal turns it on, and any
        // invalid target forces it off.
        this.setChasing(validTarget && this.isChasing());

        // Once a chase begins, the entity vanishes after a random delay
        if (validTarget && this.chaseDespawnTicks < 0) {
            // The bound 900 - 300 + 1 = 601 makes the upper limit reachable for a draw starting at
            // zero below the bound, which gives a delay of 300 to 900 ticks.
            this.chaseDespawnTicks = MIN_CHASE_DESPAWN_TICKS + this.m_217043_().m_188503_(MAX_CHASE_DESPAWN_TICKS - MIN_CHASE_DESPAWN_TICKS + 1);
        }

        if (validTarget && target instanceof ServerPlayer player) {
            // Restarts the music when none is playing or when the target is a different player
            // from the one hearing it, so the music follows target switches.
            if (!this.chaseMusicPlaying || !player.m_20148_().equals(this.chaseMusicPlayerId)) {
                this.startChaseMusic(player);
            }
        } else if (!validTarget && this.chaseMusicPlaying) {
            this.stopChaseMusic();
        }

        // Counts down whatever the current target is; at zero the music stops before the entity
        // removes itself, and the return skips the laugh and jump steps.
        if (this.chaseDespawnTicks > 0) {
            this.chaseDespawnTicks--;
            if (this.chaseDespawnTicks <= 0) {
                this.stopChaseMusic();
                this.m_146870_();
                return;
            }
        }

        // The first call schedules a laugh 5 to 25 seconds out (100 to 500 ticks); after each
        // laugh the next one comes 50 to 90 seconds later (1000 to 1800 ticks).
        if (this.randomLaughTicks < 0) {
            this.randomLaughTicks = 20 * (5 + this.m_217043_().m_188503_(21));
        } else if (this.randomLaughTicks > 0) {
            this.randomLaughTicks--;
            if (this.randomLaughTicks == 0) {
                // Pitch is 0.97 plus a random fraction of 0.06, so it stays within roughly 0.97 to
                // 1.03.
                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.LAUGH.get(), SoundSource.HOSTILE, 1.35F, 0.97F + this.m_217043_().m_188501_() * 0.06F);
                this.randomLaughTicks = 20 * (50 + this.m_217043_().m_188503_(41));
            }
        }

        if (this.f_19862_ && this.m_20096_()) {
            this.m_21569_().m_24901_();
        }
    }

    @Override
    public boolean m_7327_(Entity victim) {
        // ATTACKING is set for 14 ticks before delegating, so the clip starts even if the hit
        // itself fails; the super result is returned unchanged.
        this.attackAnimationTicks = 14;
        this.setAttacking(true);
        this.m_6674_(InteractionHand.MAIN_HAND);
        return super.m_7327_(victim);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean damaged = super.m_6469_(source, amount);
        // The hurt sound plays only when damage was applied, on the server, and when the source's
        // entity is a Player.
        if (damaged && !this.m_9236_().f_46443_ && source.m_7639_() instanceof Player) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.DWELLER_HURT.get(), SoundSource.HOSTILE, 1.25F, 1.0F);
        }
        return damaged;
    }

    /**
     * Returns null, like the two overrides after it, while the override after those has an empty
     * body.
     */
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected void m_7355_(BlockPos position, BlockState state) {
    }

    @Override
    public boolean m_214076_(ServerLevel level, LivingEntity victim) {
        // After the super call, a victim that is a Player makes the entity stop its music and
        // remove itself.
        boolean result = super.m_214076_(level, victim);
        if (victim instanceof Player) {
            this.stopChaseMusic();
            this.m_146870_();
        }
        return result;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Music is stopped before the super call, and only on the server, so a removed entity
        // leaves no music running for its player.
        if (!this.m_9236_().f_46443_) {
            this.stopChaseMusic();
        }
        super.m_142687_(reason);
    }

    private void startChaseMusic(ServerPlayer player) {
        // Clears any earlier music state, then sends the new player a stop packet for MUSIC on the
        // MASTER source before playing it, so repeated starts do not layer copies.
        this.stopChaseMusic();
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.MUSIC.get().m_11660_(), SoundSource.MASTER));
        player.m_6330_(ModSounds.MUSIC.get(), SoundSource.MASTER, 1.75F, 1.0F);
        this.chaseMusicPlaying = true;
        this.chaseMusicPlayerId = player.m_20148_();
        // EncounterManager is notified with the player's level on every start, including restarts
        // after a target switch.
        EncounterManager.onChaseMusicStarted(player.m_284548_());
    }

    private void stopChaseMusic() {
        // Does nothing when no music is playing or on the client, so the despawn, removal and
        // victim paths can each call it in turn.
        if (!this.chaseMusicPlaying || this.m_9236_().f_46443_) {
            return;
        }

        // Looks the player up by UUID in the server's player list; a player no longer found gets
        // no packet, but the state is still cleared.
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.chaseMusicPlayerId != null) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(this.chaseMusicPlayerId);
            if (player != null) {
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.MUSIC.get().m_11660_(), SoundSource.MASTER));
            }
        }

        this.chaseMusicPlaying = false;
        this.chaseMusicPlayerId = null;
    }

    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    public void setChasing(boolean chasing) {
        this.f_19804_.m_135381_(CHASING, chasing);
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    /**
     * ATTACK takes priority while its flag is set; otherwise a moving entity shows CHASE or STALK
     * according to CHASING, and a still one shows IDLE. Every branch returns CONTINUE.
     */
    private PlayState animationPredicate(AnimationState<CreepyMickeyEntity> state) {
        if (this.isAttacking()) {
            state.getController().setAnimation(ATTACK);
            return PlayState.CONTINUE;
        }

        if (state.isMoving()) {
            state.getController().setAnimation(this.isChasing() ? CHASE : STALK);
            return PlayState.CONTINUE;
        }

        state.getController().setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "movement" with a 3-tick transition between clips.
        controllers.add(new AnimationController<>(this, "movement", 3, this::animationPredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    /**
     * Null and non-player targets fail the pattern match and return false.
     */
    private static boolean isValidPlayerTarget(LivingEntity target) {
        return target instanceof Player player && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }

    private static final class SmartStalkAndChaseGoal extends Goal {
        private final CreepyMickeyEntity mob;
        /**
         * Countdowns, each lowered by one per update: repathDelay spaces path requests,
         * attackCooldown spaces hits, freezeTicks holds a freeze and burstTicks holds extra speed.
         * stuckTicks grows in steps of 20 at each progress check.
         */
        private int repathDelay;
        private int attackCooldown;
        private int freezeTicks;
        private int burstTicks;
        private int stuckTicks;
        /**
         * Position at the last progress check, which updateStuckRecovery compares with the current
         * position.
         */
        private double lastCheckX;
        private double lastCheckZ;

        private SmartStalkAndChaseGoal(CreepyMickeyEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            return isValidPlayerTarget(this.mob.m_5448_());
        }

        @Override
        public boolean m_8045_() {
            return isValidPlayerTarget(this.mob.m_5448_());
        }

        @Override
        public void m_8056_() {
            this.repathDelay = 0;
            this.attackCooldown = 0;
            this.freezeTicks = 0;
            this.burstTicks = 0;
            this.stuckTicks = 0;
            // Seeds the progress baseline with the current position, so the first check measures
            // from the moment the goal starts.
            this.lastCheckX = this.mob.m_20185_();
            this.lastCheckZ = this.mob.m_20189_();
            this.mob.setChasing(true);
        }

        @Override
        public void m_8041_() {
            // Stops navigation and clears CHASING on exit, so the mob does not keep walking toward
            // the last target.
            this.mob.m_21573_().m_26573_();
            this.mob.setChasing(false);
            this.freezeTicks = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (!isValidPlayerTarget(target)) {
                return;
            }

            this.mob.m_21563_().m_24960_(target, 55.0F, 45.0F);

            // All four countdowns drop before any decision, so a value set to N below is first
            // reduced on the next update.
            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }
            if (this.repathDelay > 0) {
                this.repathDelay--;
            }
            if (this.freezeTicks > 0) {
                this.freezeTicks--;
            }
            if (this.burstTicks > 0) {
                this.burstTicks--;
            }

            double distance = this.mob.m_20270_(target);
            boolean watched = target instanceof Player player && isPlayerLookingAt(player, this.mob);
            // Sometimes freeze in place while the player is looking from afar
            if (distance > 11.0D && watched && this.freezeTicks <= 0 && this.mob.m_217043_().m_188503_(7) == 0) {
                this.freezeTicks = 14 + this.mob.m_217043_().m_188503_(28);
            }

            // A freeze holds only beyond 8 blocks; at 8 or less the else branch pursues even
            // though freezeTicks is still counting down.
            if (this.freezeTicks > 0 && distance > 8.0D) {
                this.mob.m_21573_().m_26573_();
                this.mob.setChasing(false);
            } else {
                // CHASING stays true within 18 blocks, or at any distance while unwatched; a
                // watched mob farther away shows the STALK clip.
                this.mob.setChasing(distance < 18.0D || !watched);
                double speed = chooseSpeed(distance, watched);
                // A running burst adds 0.18, so 10 blocks away gives 1.30 + 0.18 = 1.48. Beyond 7
                // blocks, a new burst of 18 to 35 ticks starts with a 1 in 115 chance and takes
                // effect from the next update.
                if (this.burstTicks > 0) {
                    speed += 0.18D;
                } else if (distance > 7.0D && this.mob.m_217043_().m_188503_(115) == 0) {
                    this.burstTicks = 18 + this.mob.m_217043_().m_188503_(18);
                }

                if (this.repathDelay <= 0) {
                    this.mob.m_21573_().m_5624_(target, speed);
                    // Targets beyond 20 blocks get a new path every 7 updates; nearer ones every 3
                    // to 5.
                    this.repathDelay = distance > 20.0D ? 7 : 3 + this.mob.m_217043_().m_188503_(3);
                }
            }

            if (this.mob.f_19862_ && this.mob.m_20096_()) {
                this.mob.m_21569_().m_24901_();
            } else if (target.m_20186_() > this.mob.m_20186_() + 1.0D && distance < 5.0D && this.mob.m_20096_()) {
                this.mob.m_21569_().m_24901_();
            }

            this.updateStuckRecovery(target, distance);

            // Reach grows with the target's width: a target 0.6 wide gives 2.35 + 0.3 = 2.65.
            double reach = 2.35D + target.m_20205_() * 0.5D;
            // A hit also needs a zero cooldown and a passing sensing check; after it, attacks wait
            // 17 updates and a fresh path is requested on the next update.
            if (distance <= reach && this.attackCooldown <= 0 && this.mob.m_21574_().m_148306_(target)) {
                this.mob.m_7327_(target);
                this.attackCooldown = 17;
                this.repathDelay = 0;
            }
        }

        // Every second, checks progress; after five stuck seconds out of the target's sight, teleports behind it
        private void updateStuckRecovery(LivingEntity target, double distance) {
            // Runs only when the mob's tick count is divisible by 20 and the target is at least 7
            // blocks away; closer than that, stuckTicks and the baseline stay as they are.
            if (this.mob.f_19797_ % 20 != 0 || distance < 7.0D) {
                return;
            }

            double deltaX = this.mob.m_20185_() - this.lastCheckX;
            double deltaZ = this.mob.m_20189_() - this.lastCheckZ;
            double movedSq = deltaX * deltaX + deltaZ * deltaZ;
            this.lastCheckX = this.mob.m_20185_();
            this.lastCheckZ = this.mob.m_20189_();

            // A horizontal move under 0.6 blocks since the last check (0.36 is 0.6 squared) adds
            // 20 stuck ticks; any larger move resets the count.
            if (movedSq < 0.36D) {
                this.stuckTicks += 20;
            } else {
                this.stuckTicks = 0;
            }

            // Five stuck checks in a row are needed, and the teleport waits while the target can
            // see the mob; if it fails, stuckTicks keeps growing so the next check retries.
            if (this.stuckTicks >= 100 && !target.m_142582_(this.mob)) {
                if (this.teleportBehindTarget(target)) {
                    this.stuckTicks = 0;
                    this.repathDelay = 0;
                }
            }
        }

        private boolean teleportBehindTarget(LivingEntity target) {
            // Picks a point 9 to 13 blocks opposite the target's view direction, with the distance
            // randomized on each call.
            Vec3 backwards = target.m_20252_(1.0F).m_82541_().m_82490_(-9.0D - this.mob.m_217043_().m_188500_() * 4.0D);
            double baseX = target.m_20185_() + backwards.f_82479_;
            double baseZ = target.m_20189_() + backwards.f_82481_;
            BlockPos origin = BlockPos.m_274561_(baseX, target.m_20186_(), baseZ);

            // Search downward for a solid floor with three free blocks above it
            for (int vertical = 3; vertical >= -4; vertical--) {
                BlockPos candidate = origin.m_7918_(0, vertical, 0);
                boolean floor = this.mob.m_9236_().m_8055_(candidate.m_7495_()).m_60783_(this.mob.m_9236_(), candidate.m_7495_(), Direction.UP);
                boolean bodySpace = this.mob.m_9236_().m_8055_(candidate).m_60795_()
                        && this.mob.m_9236_().m_8055_(candidate.m_7494_()).m_60795_()
                        && this.mob.m_9236_().m_8055_(candidate.m_6630_(2)).m_60795_();
                if (floor && bodySpace) {
                    // Centers the mob on the block and drops its path, so the next update plans a
                    // route from the new spot.
                    this.mob.m_6021_(candidate.m_123341_() + 0.5D, candidate.m_123342_(), candidate.m_123343_() + 0.5D);
                    this.mob.m_21573_().m_26573_();
                    return true;
                }
            }

            return false;
        }

        /**
         * Being watched matters only beyond 14 blocks: 20 blocks gives 0.86 when watched and 1.22
         * when not. Above 6 and up to 14 blocks always gives the top speed of 1.30, and 6 or less
         * eases to 1.16.
         */
        private static double chooseSpeed(double distance, boolean watched) {
            if (distance > 24.0D) {
                return watched ? 0.74D : 1.08D;
            }
            if (distance > 14.0D) {
                return watched ? 0.86D : 1.22D;
            }
            if (distance > 6.0D) {
                return 1.30D;
            }
            return 1.16D;
        }

        private static boolean isPlayerLookingAt(Player player, LivingEntity mob) {
            Vec3 look = player.m_20252_(1.0F).m_82541_();
            Vec3 toMob = mob.m_146892_().m_82546_(player.m_146892_()).m_82541_();
            // The threshold tightens with distance: at 1 block or less the dot product must exceed
            // 0.975, and at 25 blocks it must exceed 0.999. A line-of-sight check must also pass.
            double accuracy = 1.0D - (0.025D / Math.max(1.0D, player.m_20270_(mob)));
            return look.m_82526_(toMob) > accuracy && player.m_142582_(mob);
        }
    }
}
