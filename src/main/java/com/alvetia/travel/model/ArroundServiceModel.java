/*
 * Reply model holding a list of nearby service entries, each with name, type, address, phone and
 * an integer distance. Entries are read-only and the model reorders nothing, so the list keeps the
 * order it was received in.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 周边服务 (按距离排序)
 */
public class ArroundServiceModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String Name;
        private String Type;
        private String Address;
        private String Phone;
        private int Distance;

        public String getName() {
            return Name;
        }

        public String getType() {
            return Type;
        }

        public String getAddress() {
            return Address;
        }

        public String getPhone() {
            return Phone;
        }

        public int getDistance() {
            return Distance;
        }
    }
}
