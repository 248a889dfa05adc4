/*
 * Carries a list of hot banners, each with an int ID, a title, an image string and a URL string,
 * reached through getData(). No field is assigned here, so getData() stays null until the object
 * is filled from outside.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 热门横幅 (酒店列表头部, 酒店周边列表)
 */
public class HotBannerModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private int ID;
        private String Title;
        private String Image;
        private String Url;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getImage() {
            return Image;
        }

        public String getUrl() {
            return Url;
        }
    }
}
