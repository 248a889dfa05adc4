/*
 * Reply model holding a list of entries with a name, image and address string each; entries have
 * no setters, and getData() returns null when the payload is absent.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 酒店周边: 大众点评的分类
 */
public class DaZhongServiceModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String Name;
        private String Image;
        private String Url;

        public String getName() {
            return Name;
        }

        public String getImage() {
            return Image;
        }

        public String getUrl() {
            return Url;
        }
    }
}
