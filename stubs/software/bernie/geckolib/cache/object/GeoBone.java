// Stand-in for GeckoLib's bone: parent, name, pivot, rotation, cubes, child bones and the pose it resets to.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> childBones = new ArrayList<>();
    private float pivotX;
    private float pivotY;
    private float pivotZ;
    private float rotX;
    private float rotY;
    private float[] initialSnapshot;

    /**
     * Mirror, inflate, dontRender and reset are dropped here, unlike GeckoLib.
     */
    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, boolean dontRender, boolean reset) {
        this.parent = parent;
        this.name = name;
    }

    public GeoBone getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return childBones;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setPivotZ(float pivotZ) {
        this.pivotZ = pivotZ;
    }

    public float getRotX() {
        return rotX;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    /**
     * Only the X and Y rotations are saved; GeckoLib's snapshot also holds the Z rotation,
     * position and scale.
     */
    public void saveInitialSnapshot() {
        initialSnapshot = new float[] {rotX, rotY};
    }

    public void resetToInitialSnapshot() {
        rotX = initialSnapshot[0];
        rotY = initialSnapshot[1];
    }
}
