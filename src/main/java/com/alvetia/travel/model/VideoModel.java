/*
 * Holds a list of videos on top of what Base carries, each entry a pair of strings for the video's
 * path and its thumbnail's path. Setters store the list and strings as given, and toString renders
 * each entry through DataEntity's toString.
 */
package com.alvetia.travel.model;

import java.util.List;

public class VideoModel extends Base {

    /**
     * Null until setData runs. An empty list stays empty rather than becoming null.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "VideoModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {

        private String VedioPath;
        private String ThumbnailPath;

        public String getVedioPath() {
            return VedioPath;
        }

        public void setVedioPath(String VedioPath) {
            this.VedioPath = VedioPath;
        }

        public String getThumbnailPath() {
            return ThumbnailPath;
        }

        public void setThumbnailPath(String ThumbnailPath) {
            this.ThumbnailPath = ThumbnailPath;
        }

        @Override
        public String toString() {
            // For example, an entry with both paths unset prints as DataEntity{VedioPath='null',
            // ThumbnailPath='null'}.
            return "DataEntity{" +
                    "VedioPath='" + VedioPath + '\'' +
                    ", ThumbnailPath='" + ThumbnailPath + '\'' +
                    '}';
        }
    }
}
