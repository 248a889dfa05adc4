/*
 * Wraps a list of hotel service types, each an int ID, a name and an image string, returned by
 * getData(). The entries implement Serializable on their own, so a single DataEntity can be
 * serialized without the wrapper.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店提供的服务类型 (ID 1-12)
 */
public class HotelServiceModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity implements Serializable {
        private int ID;
        private String Name;
        private String Image;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getImage() {
            return Image;
        }
    }
}
