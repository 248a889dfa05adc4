// 轮播图的一项 (id, 标题, 图片, 链接, 类型)
package com.dalsanex.arocklite.scrollimg;

import java.io.Serializable;

/**
 * One carousel item as a plain bean. Every field is a String and stays null until its setter runs.
 * Because the class implements Serializable, an item can travel whole through Java serialization,
 * for example as an Intent extra.
 */
public class BannerModel implements Serializable {
    private String bannerType;
    private String id;
    private String imageUrl;
    private String title;
    private String url;

    public String getBannerType() {
        return bannerType;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
