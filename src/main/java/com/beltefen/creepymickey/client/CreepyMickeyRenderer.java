/*
 * Draws the entity through GeckoLib's entity renderer, giving each renderer its own
 * CreepyMickeyModel, and sets the inherited field f_114477_ to 0.78.
 */
package com.beltefen.creepymickey.client;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class CreepyMickeyRenderer extends GeoEntityRenderer<CreepyMickeyEntity> {
    public CreepyMickeyRenderer(EntityRendererProvider.Context context) {
        super(context, new CreepyMickeyModel());
        this.f_114477_ = 0.78F;
    }
}
