package com.alvetia.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** 基础接口: 应用配置 (协议地址), 版本检查, 短信密钥, 上报推送设备号. */
public class CoreApi implements Api {
    // 与 app 的 unnamed.ApiUrls 一致
    static final String APP_CONFIG = "/api/App/Config";
    static final String VERSION_URL = "/api/App/Version";
    static final String VERIFY_TOKEN = "/api/User/SmsKey";
    static final String UPLOAD_DEVICE_TOKEN = "/api/User/DeviceToken";

    @Override
    public void register(BackendServer s) {
        s.store().load("versions", "/versions.json");
        s.route(APP_CONFIG, r -> {
            // AboutModel.DataEntity
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AgreementUrl", r.store().baseUrl() + "/agreement.html");
            data.put("PrivacyUrl", r.store().baseUrl() + "/privacy.html");
            return data;
        });
        s.route(VERSION_URL, r -> {
            // CheckVersionModel.DataEntity: 该平台最新的版本
            Map<String, Object> latest = null;
            for (Map<String, Object> v : r.store().findAll("versions", "Platform", r.param("platformId"))) {
                if (latest == null || ((Number) v.get("Version")).intValue() > ((Number) latest.get("Version")).intValue()) latest = v;
            }
            if (latest == null) throw new ApiException(1001, "没有该平台的版本");
            return latest;
        });
        s.route(VERIFY_TOKEN, r -> {
            // 发验证码前取的密钥: ValidateKEY = 大写(hash(密钥_手机号_类型))
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Key", r.store().newToken());
            r.store().insert("sms_keys", row);
            return row.get("Key");
        });
        s.route(UPLOAD_DEVICE_TOKEN, r -> {
            Map<String, Object> user = r.user();
            if (user == null) throw new ApiException(1002, "请先登录");
            user.put("DeviceToken", r.param("DeviceToken"));
            return null;
        });
    }
}
