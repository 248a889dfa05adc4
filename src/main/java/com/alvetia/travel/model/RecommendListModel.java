/*
 * Holds a list of recommended entries, each an image link, a link to open and a sort number, on
 * top of whatever Base supplies.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 热门推荐列表数据
 *
 */
public class RecommendListModel extends Base {
    /**
     * Null until setData is called; the setter stores the caller's list reference and the getter
     * returns that same list.
     */
    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String ImgUrl;
        private String H5Url;
        /**
         * SortNo is only carried; nothing here sorts Data by it, so the list keeps the order it
         * was set in.
         */
        private int SortNo;

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public void setH5Url(String H5Url) {
            this.H5Url = H5Url;
        }

        public void setSortNo(int SortNo) {
            this.SortNo = SortNo;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getH5Url() {
            return H5Url;
        }

        public int getSortNo() {
            return SortNo;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "ImgUrl='" + ImgUrl + '\'' +
                    ", H5Url='" + H5Url + '\'' +
                    ", SortNo=" + SortNo +
                    '}';
        }
    }

    /**
     * Data prints through the list's own toString, which calls DataEntity.toString on each
     * element, or prints null when unset.
     */
    @Override
    public String toString() {
        return "RecommendListModel{" +
                "Data=" + Data +
                '}';
    }
}
