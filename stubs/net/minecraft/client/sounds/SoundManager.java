// Stand-in for the game's sound output: an event plays the file its namespace's sounds.json names for it.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameRecord;
import net.minecraft.sounds.SoundEvent;

public final class SoundManager {
    public static String describe(SoundEvent sound) {
        ResourceLocation id = sound.m_11660_();
        try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json")) {
            JsonObject entry = in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(id.path());
            if (entry == null) {
                GameRecord.add("Missing sound for event: " + id);
                return id + " (no sound)";
            }
            // Only the first listed file is named here, while the game picks among all of an
            // event's sounds by weight.
            String name = entry.getAsJsonArray("sounds").get(0).getAsString();
            String namespace = name.contains(":") ? name.substring(0, name.indexOf(':')) : id.namespace();
            return id + " (assets/" + namespace + "/sounds/" + name.substring(name.indexOf(':') + 1) + ".ogg)";
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
