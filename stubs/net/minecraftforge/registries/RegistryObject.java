// Stand-in for Forge's registry object: empty until its registry event has run.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    void fill(ForgeRegistries.Registry<?> registry, Object object) {
        ((ForgeRegistries.Registry<Object>) registry).entries.put(id, object);
        value = (T) object;
    }
}
