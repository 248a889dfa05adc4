/*
 * Passes platform credentials to the share library's PlatformConfig, one method through setWeixin
 * and one through setQQZone.
 */
package unnamed;

import com.umeng.socialize.PlatformConfig;

/**
 * 第三方登录/分享平台的配置: 微信和 QQ.
 */
public class AppInitializer {

    public static void initPrimary(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    public static void initSecondary(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
    }
}
