/*
 * Checks what loading the mod leaves in the registries: the entity type's size, the three sound
 * events and the attribute values of a freshly built mob. It also runs a console command to show
 * that the command tree was registered.
 */
package com.beltefen.creepymickey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends ModWorld {
    @Test
    void loadingRegistersTheMobWithItsAttributesTheSoundsAndTheHandlers() {
        // The type is looked up by the id creepymickey:creepy_mickey, not through ModEntities, so
        // the check covers the registry itself.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("creepymickey", "creepy_mickey"));
        assertEquals(1.0F, type.width());
        assertEquals(3.15F, type.height());
        for (String sound : new String[] {"music", "laugh", "dweller_hurt"}) {
            ResourceLocation id = new ResourceLocation("creepymickey", sound);
            // Each event found under an id must report that same id through m_11660_.
            assertEquals(id, ForgeRegistries.SOUND_EVENTS.getValue(id).m_11660_());
        }
        // The mob is only built, not added to the level, so its values are the defaults from its
        // attributes.
        CreepyMickeyEntity mob = (CreepyMickeyEntity) type.m_20615_(server.m_129783_());
        assertEquals(100.0F, mob.getHealth());
        assertEquals(10.0, mob.getAttributeValue(Attributes.f_22281_));
        assertEquals(0.34, mob.getAttributeValue(Attributes.f_22279_));
        assertEquals(64.0, mob.getAttributeValue(Attributes.f_22277_));
        assertEquals(0.55, mob.getAttributeValue(Attributes.f_22278_));
        assertEquals(4.0, mob.getAttributeValue(Attributes.f_22284_));
        // The command exists only if EncounterManager heard RegisterCommandsEvent on the Forge bus.
        assertEquals(0, run(null, "creepymickey status"));
        // The console runs status at level 4 and gets the count line with the next spawn time
        // appended.
        assertTrue(recorded("to Server: Creepy Mickey count: 0 | Next spawn: "));
    }
}
