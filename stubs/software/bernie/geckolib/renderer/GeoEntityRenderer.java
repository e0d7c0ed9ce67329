// Stand-in for GeckoLib's entity renderer: asks of the model what a frame needs and runs the animation controllers; draws nothing.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameRecord;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class GeoEntityRenderer<T extends LivingEntity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private JsonObject animations;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void render(T entity) {
        model.getBakedModel(model.getModelResource(entity));
        ResourceLocation texture = model.getTextureResource(entity);
        find(texture);
        model.getRenderType(entity, texture);
        // The animation file is read once per renderer, from the first entity drawn; GeckoLib
        // caches animation files by resource location.
        if (animations == null) {
            ResourceLocation file = model.getAnimationResource(entity);
            try (InputStream in = find(file).openStream()) {
                animations = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        model.getAnimationProcessor().resetBones();
        // Moving here means the position changed since the last tick; GeckoLib decides it from the
        // limb swing amount.
        AnimationState<T> state = new AnimationState<>(entity, entity.x != entity.xo || entity.y != entity.yo || entity.z != entity.zo);
        float netHeadYaw = ((entity.yHeadRot - entity.yBodyRot) % 360.0F + 540.0F) % 360.0F - 180.0F;
        // Head yaw and pitch are taken without partial-tick interpolation, unlike GeckoLib.
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(netHeadYaw, entity.xRot));
        for (AnimationController<?> each : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            AnimationController<T> controller = (AnimationController<T>) each;
            RawAnimation before = controller.getCurrentRawAnimation();
            controller.process(state);
            RawAnimation after = controller.getCurrentRawAnimation();
            if (after != before) {
                for (RawAnimation.Stage stage : after.getAnimationStages()) {
                    if (!animations.has(stage.animationName())) {
                        GameRecord.add("Unable to find animation: " + stage.animationName() + " for " + entity);
                    }
                    GameRecord.add("animation " + entity + " " + controller.getName() + ": " + stage.animationName());
                }
            }
        }
        model.setCustomAnimations(entity, entity.m_20148_().getMostSignificantBits(), state);
    }

    private static URL find(ResourceLocation location) {
        URL url = GeoEntityRenderer.class.getResource("/assets/" + location.namespace() + "/" + location.path());
        if (url == null) {
            throw new IllegalStateException("Missing resource: " + location);
        }
        return url;
    }
}
