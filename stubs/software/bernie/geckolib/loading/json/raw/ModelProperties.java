// Stand-in for GeckoLib's model description: ten animation flags, the geometry id, texture size and visible bounds.
package software.bernie.geckolib.loading.json.raw;

public record ModelProperties(Boolean armsDown, Boolean armsOut, Boolean crossedArms, Boolean headDisabled, Boolean noHeadBob,
        Boolean singleArm, Boolean singleLeg, Boolean stationaryLegs, Boolean statueOfLimbs, Boolean upperBodyBob, String identifier,
        Boolean preserveModelPose, Double textureHeight, Double textureWidth, Double visibleBoundsHeight, double[] visibleBoundsOffset,
        Double visibleBoundsWidth) {
}
