/*
 * Sets up the mod when the loader constructs it: it starts GeckoLib, attaches the entity and sound
 * deferred registers to the mod event bus, and listens for entity attribute creation to give the
 * custom entity its attribute set.
 */
package com.beltefen.creepymickey;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;
import com.beltefen.creepymickey.registry.ModEntities;
import com.beltefen.creepymickey.registry.ModSounds;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(CreepyMickeyMod.MODID)
public final class CreepyMickeyMod {
    public static final String MODID = "creepymickey";

    public CreepyMickeyMod() {
        GeckoLib.initialize();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);
        // Forge fires the attribute-creation event on the mod bus, not the game bus, so the
        // listener must be added here.
        modBus.addListener(this::registerAttributes);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.CREEPY_MICKEY.get(), CreepyMickeyEntity.createAttributes().m_22265_());
    }
}
