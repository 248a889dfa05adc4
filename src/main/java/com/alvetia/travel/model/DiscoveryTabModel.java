/*
 * Describes the tabs of a discovery screen. Data holds DataEntity items, each with a title, type,
 * code, URL, fixed flag and sort number matching the sample keys, plus an isSelector flag. Values
 * are stored exactly as given; no sorting or filtering happens here, so any ordering by SortNo is
 * left to the caller.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * func:逛 类型model
 */

public class DiscoveryTabModel extends Base {

    /**
     * Data : [{"Title":"全部","Type":"DiscoveryLevel1","Code":"100001","URL":"100001","IsFixed":1,"SortNo":1},{"Title":"精选","Type":"DiscoveryLevel1","Code":"200001","URL":"200001","IsFixed":1,"SortNo":2},{"Title":"酒店","Type":"DiscoveryLevel1","Code":"100002","URL":"100002","IsFixed":1,"SortNo":3},{"Title":"我的","Type":"DiscoveryLevel1","Code":"100003","URL":"100003","IsFixed":1,"SortNo":4},{"Title":"关注","Type":"DiscoveryLevel1","Code":"400001","URL":"400001","IsFixed":1,"SortNo":5},{"Title":"夫妻","Type":"DiscoveryLevel1","Code":"300001","URL":"300001","IsFixed":0,"SortNo":7}]
     */

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "DiscoveryTabModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {
        /**
         * Title : 全部
         * Type : DiscoveryLevel1
         * Code : 100001
         * URL : 100001
         * IsFixed : 1
         * SortNo : 1
         */

        private String Title;
        /**
         * Code and URL are separate strings. In the sample they carry the same digits, but the
         * class keeps them as independent fields.
         */
        private String Type;
        private String Code;
        private String URL;
        /**
         * IsFixed is an int rather than a boolean; the sample uses 1 and 0, and nothing here
         * checks the range.
         */
        private int IsFixed;
        /**
         * SortNo is stored as is. The sample runs 1 to 5 and then 7, so the numbers need not be
         * contiguous.
         */
        private int SortNo;

        // 是否能选
        private int isSelector;

        /**
         * isSelector is absent from the sample data and starts at 0. It stays 0 until
         * setIsSelector is called.
         */
        public int getIsSelector() {
            return isSelector;
        }

        public void setIsSelector(int isSelector) {
            this.isSelector = isSelector;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public void setIsFixed(int IsFixed) {
            this.IsFixed = IsFixed;
        }

        public void setSortNo(int SortNo) {
            this.SortNo = SortNo;
        }

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public String getCode() {
            return Code;
        }

        public String getURL() {
            return URL;
        }

        public int getIsFixed() {
            return IsFixed;
        }

        public int getSortNo() {
            return SortNo;
        }

        /**
         * Prints isSelector as well, so logged output shows that flag next to the sample fields.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "Title='" + Title + '\'' +
                    ", Type='" + Type + '\'' +
                    ", Code='" + Code + '\'' +
                    ", URL='" + URL + '\'' +
                    ", IsFixed=" + IsFixed +
                    ", SortNo=" + SortNo +
                    ", isSelector=" + isSelector +
                    '}';
        }
    }
}
