/*
 * Reply model for one group's avatar, title, location and description, all read-only strings; the
 * spellings Avtar and Descption are kept in field and getter alike, and getData() is null when
 * absent.
 */
package com.alvetia.travel.model;

/** 群详情 */
public class GroupDetailModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private String Avtar;
        private String Title;
        private String Location;
        private String Descption;

        public String getAvtar() {
            return Avtar;
        }

        public String getTitle() {
            return Title;
        }

        public String getLocation() {
            return Location;
        }

        public String getDescption() {
            return Descption;
        }
    }
}
