// Stand-in for GeckoLib's entry point; nothing needs setting up here.
package software.bernie.geckolib;

public final class GeckoLib {
    public static void initialize() {
    }
}
