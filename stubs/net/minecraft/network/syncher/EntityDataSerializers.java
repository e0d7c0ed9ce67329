// Stand-in for the game's synced data serializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Serializer<Boolean> f_135035_ = new Serializer<>();

    public static final class Serializer<T> {
    }
}
