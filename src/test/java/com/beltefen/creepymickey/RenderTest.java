/*
 * Builds the renderer registered for the mob type and checks the head bone's turn and the
 * animation chosen for each state. The renderer comes from the provider stored in
 * EntityRenderersEvent.RegisterRenderers.PROVIDERS when ModWorld loaded the mod. The mob is built
 * from the type and never added to a level.
 */
package com.beltefen.creepymickey;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;
import com.beltefen.creepymickey.registry.ModEntities;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.GameRecord;
import net.minecraftforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderTest extends ModWorld {
    private final CreepyMickeyEntity mob = ModEntities.CREEPY_MICKEY.get().m_20615_(server.m_129783_());
    @SuppressWarnings("unchecked")
    private final GeoEntityRenderer<CreepyMickeyEntity> renderer = (GeoEntityRenderer<CreepyMickeyEntity>)
            EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(ModEntities.CREEPY_MICKEY.get()).create(new EntityRendererProvider.Context());

    @Test
    void theRegisteredRendererLoadsTheMeshAndTurnsTheHeadWithinItsLimits() {
        // The head is turned 70 minus 10, which is 60 degrees, from the body and pitched -30. It
        // must come out at 0.663 radians (about 38 degrees) and -24 degrees, both less than asked.
        mob.yBodyRot = 10.0F;
        mob.yHeadRot = 70.0F;
        mob.xRot = -30.0F;
        renderer.render(mob);
        renderer.render(mob);
        GeoModel<CreepyMickeyEntity> model = renderer.getGeoModel();
        GeoBone head = model.getBone("head").orElseThrow();
        // The head bone must hang under the body bone.
        assertEquals(model.getBone("body").orElseThrow(), head.getParent());
        assertEquals(0.663, head.getRotY(), 0.001);
        assertEquals(Math.toRadians(-24.0), head.getRotX(), 0.001);
    }

    @Test
    void theAnimationFollowsAttackThenChaseOrStalkWhileMovingElseIdle() {
        renderer.render(mob);
        mob.setAttacking(true);
        renderer.render(mob);
        mob.setAttacking(false);
        // A 0.3-block move makes the mob count as moving, without which the chase and stalk states
        // would show idle.
        mob.m_6021_(mob.x + 0.3, mob.y, mob.z);
        mob.setChasing(true);
        renderer.render(mob);
        mob.setChasing(false);
        renderer.render(mob);
        // Exactly four lines must exist, so each render records one animation line and nothing
        // else records any.
        assertEquals(List.of("idle", "attack", "chase", "stalk"), GameRecord.LINES.stream()
                .map(line -> line.replace("animation creepymickey:creepy_mickey movement: animation.creepy_mickey.", "")).toList());
    }
}
