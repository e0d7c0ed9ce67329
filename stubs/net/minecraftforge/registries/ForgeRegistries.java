// Stand-in for Forge's registries: each keeps its objects by ResourceLocation.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public final class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>();

    public static final class Registry<T> {
        final Map<ResourceLocation, T> entries = new HashMap<>();

        public T getValue(ResourceLocation id) {
            return entries.get(id);
        }
    }
}
