// Stand-in for the game's Entity: position and rotation, size from its type, synced data, ticking and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.GameRecord;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public int f_19797_;
    public boolean f_19862_;
    public double x;
    public double y;
    public double z;
    public double xo;
    public double yo;
    public double zo;
    public float yRot;
    public float xRot;
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.m_216327_();
    private final UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    /**
     * Ticking only saves the previous position and counts ticks here; the game's entity tick also
     * handles fire, fluids and portals.
     */
    public void m_8119_() {
        xo = x;
        yo = y;
        zo = z;
        f_19797_++;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float m_20205_() {
        return type.width();
    }

    protected float eyeHeight() {
        return type.height() * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight(), z);
    }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20270_(Entity other) {
        return new Vec3(x - other.x, y - other.y, z - other.z).length();
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6021_(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_20096_() {
        return level.m_8055_(m_20183_().m_7495_()) == BlockState.SOLID;
    }

    public void m_274367_(float maxUpStep) {
    }

    public void m_20225_(boolean silent) {
    }

    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
        GameRecord.add("removed " + this + " (" + reason + ")");
    }

    protected void m_7355_(BlockPos position, BlockState state) {
    }

    /**
     * Only the type id here, whereas the game's entity text also holds its class, id, name and
     * position.
     */
    @Override
    public String toString() {
        return type.toString();
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
