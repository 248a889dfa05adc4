/*
 * Holds only Data, a non-static inner class, so each Data needs an enclosing Banner instance.
 */
package com.alvetia.travel.model;

/**
 * 轮播图: BannerController 显示的每一张.
 */
public class Banner {

    public class Data {
        private String CoverImg;

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String coverImg) {
            CoverImg = coverImg;
        }
    }
}
