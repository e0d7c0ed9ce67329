// Stand-in for the game's reasons a mob is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    COMMAND,
    EVENT
}
