/*
 * Holds one eagerly created shared instance, returned by getInstance; the class has no other
 * members.
 */
package unnamed;

/**
 * 当前位置 (来自设置里保存的经纬度)
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }
}
