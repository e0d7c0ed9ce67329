// Stand-in for GeckoLib's entity render data: head yaw relative to the body and head pitch, in degrees.
package software.bernie.geckolib.model.data;

public record EntityModelData(float netHeadYaw, float headPitch) {
}
