/*
 * Sends the launcher badge broadcast with the given count, this package and a fixed activity class
 * name. The count goes out unchanged, so 0 is sent as 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** 桌面图标上的未读数 (启动器的 BADGE_COUNT_UPDATE 广播) */
public class BadgeUtil {

    public static void setBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.alvetia.travel.activity.sign.LoadActivity");
        context.sendBroadcast(intent);
    }
}
