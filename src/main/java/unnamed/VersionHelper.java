/*
 * Reads the version code from BuildConfig; the Context is ignored, and getVersion returns the same
 * number.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.BuildConfig;

/**
 * 应用的版本.
 */
public class VersionHelper {

    public VersionHelper(Context context) {
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public int getVersion() {
        return getVersionCode();
    }
}
