/*
 * Registers the renderer for the Creepy Mickey entity type, on the client only and through the mod
 * event bus. The renderer is built by passing each renderer context to the CreepyMickeyRenderer
 * constructor.
 */
package com.beltefen.creepymickey.client;

import com.beltefen.creepymickey.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "creepymickey", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ModEntities.CREEPY_MICKEY is read with get() only when the renderer event fires, not
        // when this class loads.
        event.registerEntityRenderer(ModEntities.CREEPY_MICKEY.get(), CreepyMickeyRenderer::new);
    }
}
