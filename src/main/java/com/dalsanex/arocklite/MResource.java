/*
 * Looks up a resource id by type and name in the app's own package; Android returns 0 when none
 * exists.
 */
package com.dalsanex.arocklite;

import android.content.Context;

/**
 * 按名字取资源 id (库代码不直接引用 R)
 */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
