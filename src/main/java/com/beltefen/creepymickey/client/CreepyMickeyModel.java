/*
 * Supplies GeckoLib with the entity's model, texture, animation file and render type, but builds
 * the baked geometry itself. It reads a binary mesh straight from the classpath on the first
 * request, caches it and registers it with the animation processor. Every frame,
 * setCustomAnimations adds a clamped head turn to the "head" bone. A missing resource, bad header,
 * out-of-range count or read error stops loading with an IllegalStateException.
 */
package com.beltefen.creepymickey.client;

import com.beltefen.creepymickey.CreepyMickeyMod;
import com.beltefen.creepymickey.entity.CreepyMickeyEntity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class CreepyMickeyModel extends GeoModel<CreepyMickeyEntity> {
    /**
     * Points at the same file loadMesh opens; getBakedModel ignores the location it is passed.
     */
    private static final ResourceLocation MODEL = new ResourceLocation(CreepyMickeyMod.MODID, "mesh/creepy_mickey.cmx");
    private static final ResourceLocation TEXTURE = new ResourceLocation(CreepyMickeyMod.MODID, "textures/entity/creepy_mickey.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation(CreepyMickeyMod.MODID, "animations/creepy_mickey.animation.json");
    /**
     * Built on the first getBakedModel call, then reused for every entity this model instance
     * serves; it is never reset.
     */
    private BakedGeoModel cachedModel;

    @Override
    public ResourceLocation getModelResource(CreepyMickeyEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CreepyMickeyEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CreepyMickeyEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public RenderType getRenderType(CreepyMickeyEntity animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public BakedGeoModel getBakedModel(ResourceLocation ignored) {
        // Only the first call reads the mesh. Setting it as the processor's active model makes the
        // animation processor work on these bones, and later calls just return the cache.
        if (cachedModel == null) {
            cachedModel = loadMesh();
            getAnimationProcessor().setActiveModel(cachedModel);
        }
        return cachedModel;
    }

    @Override
    public void setCustomAnimations(CreepyMickeyEntity animatable, long instanceId, AnimationState<CreepyMickeyEntity> animationState) {
        // Either value can be absent. If the data or the "head" bone is missing, the rotation is
        // left untouched.
        EntityModelData modelData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        GeoBone head = getBone("head").orElse(null);
        if (head != null && modelData != null) {
            // Angles arrive in degrees, are clamped, converted to radians and added to the bone's
            // current rotation rather than replacing it. For example, netHeadYaw 50 clamps to 38,
            // about 0.663 rad, while headPitch -10 stays -10, about -0.175 rad.
            float yaw = Math.max(-38.0F, Math.min(38.0F, modelData.netHeadYaw()));
            float pitch = Math.max(-24.0F, Math.min(24.0F, modelData.headPitch()));
            head.setRotY(head.getRotY() + (float) Math.toRadians(yaw));
            head.setRotX(head.getRotX() + (float) Math.toRadians(pitch));
        }
    }

    /**
     * Reads the binary "CMX2" mesh: a bone count, then per bone its name, parent index, pivot
     * and quads (four vertices with position and UV, followed by a normal).
     */
    private static BakedGeoModel loadMesh() {
        // The absolute path is resolved on the classpath by Class.getResourceAsStream, not through
        // the game's resource manager.
        String path = "/assets/" + CreepyMickeyMod.MODID + "/mesh/creepy_mickey.cmx";
        try (InputStream raw = CreepyMickeyModel.class.getResourceAsStream(path)) {
            if (raw == null) {
                throw new IllegalStateException("Missing exact Mickey mesh resource: " + path);
            }
            // DataInputStream reads ints, unsigned shorts and floats in big-endian order. Both
            // streams close through try-with-resources.
            try (DataInputStream input = new DataInputStream(new BufferedInputStream(raw))) {
                // readNBytes returns fewer bytes at end of stream, so a file shorter than four
                // bytes fails the length check.
                byte[] magic = input.readNBytes(4);
                if (magic.length != 4 || magic[0] != 'C' || magic[1] != 'M' || magic[2] != 'X' || magic[3] != '2') {
                    throw new IllegalStateException("Invalid Creepy Mickey mesh format");
                }
                int boneCount = input.readInt();
                // Bone count must be between 1 and 256.
                if (boneCount <= 0 || boneCount > 256) {
                    throw new IllegalStateException("Invalid Creepy Mickey bone count: " + boneCount);
                }
                GeoBone[] bones = new GeoBone[boneCount];
                List<GeoBone> roots = new ArrayList<>();
                for (int boneIndex = 0; boneIndex < boneCount; boneIndex++) {
                    int nameLength = input.readUnsignedShort();
                    // Names must be 1 to 128 bytes and are decoded as UTF-8.
                    if (nameLength <= 0 || nameLength > 128) {
                        throw new IllegalStateException("Invalid bone name length: " + nameLength);
                    }
                    String name = new String(input.readNBytes(nameLength), StandardCharsets.UTF_8);
                    int parentIndex = input.readInt();
                    float pivotX = input.readFloat();
                    float pivotY = input.readFloat();
                    float pivotZ = input.readFloat();
                    int quadCount = input.readInt();
                    // The parent must be -1 (a root) or an earlier index, so bones[parentIndex] is
                    // already filled and no cycle can form. For bone 3, parent 1 passes, but
                    // parent 3 or 5 is rejected.
                    if (parentIndex >= boneIndex || parentIndex < -1) {
                        throw new IllegalStateException("Invalid parent for bone " + name);
                    }
                    // Each quad takes 23 floats (four vertices of five floats plus a three-float
                    // normal), or 92 bytes, so the cap of 200000 bounds one bone at about 18.4 MB.
                    if (quadCount < 0 || quadCount > 200000) {
                        throw new IllegalStateException("Invalid quad count for bone " + name + ": " + quadCount);
                    }
                    GeoBone parent = parentIndex < 0 ? null : bones[parentIndex];
                    GeoBone bone = new GeoBone(parent, name, false, 0.0, false, false);
                    bone.setPivotX(pivotX);
                    bone.setPivotY(pivotY);
                    bone.setPivotZ(pivotZ);
                    GeoQuad[] quads = new GeoQuad[quadCount];
                    for (int quadIndex = 0; quadIndex < quadCount; quadIndex++) {
                        GeoVertex[] vertices = new GeoVertex[4];
                        for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
                            float x = input.readFloat();
                            float y = input.readFloat();
                            float z = input.readFloat();
                            float u = input.readFloat();
                            float v = input.readFloat();
                            // Positions are divided by 16, so a file coordinate of 8 becomes 0.5.
                            // UVs are stored unchanged.
                            vertices[vertexIndex] = new GeoVertex(new Vector3f(x / 16.0F, y / 16.0F, z / 16.0F), u, v);
                        }
                        float normalX = input.readFloat();
                        float normalY = input.readFloat();
                        float normalZ = input.readFloat();
                        // Each quad takes its normal from the file but is tagged Direction.NORTH
                        // regardless of which way it faces.
                        quads[quadIndex] = new GeoQuad(vertices, new Vector3f(normalX, normalY, normalZ), Direction.NORTH);
                    }
                    // All of a bone's quads go into one GeoCube with a (1,1,1) size vector. A bone
                    // with no quads gets no cube.
                    if (quads.length > 0) {
                        bone.getCubes().add(new GeoCube(quads, Vec3.f_82478_, Vec3.f_82478_, new Vec3(1.0, 1.0, 1.0), 0.0, false));
                    }
                    if (parent == null) {
                        roots.add(bone);
                    } else {
                        parent.getChildBones().add(bone);
                    }
                    // Records the rest state after the pivot and cube are set and the bone is
                    // linked, before the next bone is read.
                    bone.saveInitialSnapshot();
                    bones[boneIndex] = bone;
                }
                // Fixed values, not read from the file, apart from the geometry identifier string.
                ModelProperties properties = new ModelProperties(
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        "geometry.creepy_mickey_true_fbx_mesh",
                        false,
                        4096.0,
                        4096.0,
                        3.6,
                        new double[]{0.0, 1.65, 0.0},
                        4.2
                );
                // Only bones with parent -1 are top level. The others are reachable through their
                // parents' child lists.
                return new BakedGeoModel(List.copyOf(roots), properties);
            }
        } catch (IOException exception) {
            // Read failures, including a truncated file, surface as the same IllegalStateException
            // type as the format checks.
            throw new IllegalStateException("Failed to load exact Creepy Mickey mesh", exception);
        }
    }
}
