// Stand-in for the game's Player: 0.6 by 1.8 with eyes at 1.62, 20 health, a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F)
            .m_20712_("minecraft:player");

    static {
        // Only max health is registered for players here; the game's player also has attack
        // damage, speed and luck.
        EntityAttributeCreationEvent.SUPPLIERS.put(TYPE, new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22265_());
    }

    protected Player(Level level) {
        super(TYPE, level);
    }

    @Override
    protected float eyeHeight() {
        return 1.62F;
    }

    public abstract boolean m_7500_();

    public abstract boolean m_5833_();
}
