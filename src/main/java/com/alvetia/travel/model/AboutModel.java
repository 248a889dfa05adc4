/*
 * Reply model carrying one DataEntity with two address strings; both getters return null until a
 * reply or setter fills them, and getData() is null when the payload is absent.
 */
package com.alvetia.travel.model;

/**
 * 应用配置: 用户协议和隐私政策的地址.
 */
public class AboutModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity data) {
        Data = data;
    }

    public static class DataEntity {
        private String AgreementUrl;    // 用户协议
        private String PrivacyUrl;      // 隐私政策

        public String getAgreementUrl() {
            return AgreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            AgreementUrl = agreementUrl;
        }

        public String getPrivacyUrl() {
            return PrivacyUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            PrivacyUrl = privacyUrl;
        }
    }
}
