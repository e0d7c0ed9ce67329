// Stand-in for the game's key of one synced entity value.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    private final int id;

    EntityDataAccessor(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "EntityDataAccessor" + id;
    }
}
