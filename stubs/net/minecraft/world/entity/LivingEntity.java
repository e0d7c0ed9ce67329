// Stand-in for the game's LivingEntity: attributes from its type, health, damage, death and line of sight.
package net.minecraft.world.entity;

import net.minecraft.server.GameRecord;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yHeadRot;
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = EntityAttributeCreationEvent.SUPPLIERS.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        health = getMaxHealth();
    }

    public double getAttributeValue(Attributes.Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * Damage comes straight off health here, with no armor, invulnerability ticks or knockback as
     * in the game.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        GameRecord.add(this + " hurt for " + amount + ", health " + health);
        if (health <= 0.0F) {
            if (source.m_7639_() instanceof LivingEntity killer && m_9236_() instanceof ServerLevel level) {
                killer.m_214076_(level, this);
            }
            die();
        }
        return true;
    }

    protected void die() {
        m_142687_(RemovalReason.KILLED);
    }

    public boolean m_214076_(ServerLevel level, LivingEntity victim) {
        return true;
    }

    public void m_6674_(InteractionHand hand) {
    }

    public boolean m_142582_(Entity other) {
        return m_9236_().isClear(m_146892_(), other.m_146892_());
    }

    /**
     * Null here, where the game's living entity gives a generic hurt sound.
     */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /**
     * Null here, where the game's living entity gives a generic death sound.
     */
    protected SoundEvent m_5592_() {
        return null;
    }
}
