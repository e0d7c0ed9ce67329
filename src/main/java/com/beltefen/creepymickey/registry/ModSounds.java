/*
 * Registers the music, laugh and dweller_hurt sound events in a Forge deferred register under the
 * creepymickey namespace.
 */
package com.beltefen.creepymickey.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Declared before the sound fields because static initializers run in source order and
     * register() needs this field already set.
     */
    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "creepymickey");

    public static final RegistryObject<SoundEvent> MUSIC = register("music");
    public static final RegistryObject<SoundEvent> LAUGH = register("laugh");
    public static final RegistryObject<SoundEvent> DWELLER_HURT = register("dweller_hurt");

    /**
     * The location is built eagerly, but the event is created in the supplier; the same path names
     * both the registry entry and the sound location.
     */
    private static RegistryObject<SoundEvent> register(String path) {
        ResourceLocation location = new ResourceLocation("creepymickey", path);
        return REGISTER.register(path, () -> SoundEvent.m_262824_(location));
    }

    private ModSounds() {
    }
}
