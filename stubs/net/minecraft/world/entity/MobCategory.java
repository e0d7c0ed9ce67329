// Stand-in for the game's entity categories.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
