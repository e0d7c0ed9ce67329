/*
 * Declares the mod's entity types in a Forge deferred register under the creepymickey namespace,
 * so the creepy_mickey type is built only when the entity-type registry event runs.
 */
package com.beltefen.creepymickey.registry;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTER =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "creepymickey");

    /**
     * The supplier builds a MONSTER-category type whose instances come from the CreepyMickeyEntity
     * constructor; the final string repeats the namespace and path of this registry entry.
     */
    public static final RegistryObject<EntityType<CreepyMickeyEntity>> CREEPY_MICKEY =
            REGISTER.register("creepy_mickey", () -> EntityType.Builder.m_20704_(CreepyMickeyEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.0F, 3.15F)
                    .m_20702_(12)
                    .m_20717_(2)
                    .m_20712_("creepymickey:creepy_mickey"));

    private ModEntities() {
    }
}
