// Stand-in for GeckoLib's model: the resources of an animatable and the animation processor that indexes its bones.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoEntity> {
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public abstract RenderType getRenderType(T animatable, ResourceLocation texture);

    /**
     * Abstract here, so setActiveModel runs only if the subclass calls it, and getBone finds
     * nothing until then; GeckoLib's version loads the model from its cache and activates it
     * itself.
     */
    public abstract BakedGeoModel getBakedModel(ResourceLocation location);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor getAnimationProcessor() {
        return processor;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(processor.bones.get(name));
    }

    public static final class AnimationProcessor {
        private final Map<String, GeoBone> bones = new HashMap<>();

        public void setActiveModel(BakedGeoModel model) {
            bones.clear();
            index(model.topLevelBones());
        }

        public void resetBones() {
            bones.values().forEach(GeoBone::resetToInitialSnapshot);
        }

        private void index(List<GeoBone> level) {
            for (GeoBone bone : level) {
                bones.put(bone.getName(), bone);
                index(bone.getChildBones());
            }
        }
    }
}
