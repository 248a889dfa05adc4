// 相册里的一张照片 (id, url)
package com.dalsanex.arocklite.user.model;

import java.io.Serializable;

/**
 * One photo of a user album, as held in LoginUser's album list. It is Serializable, so lists of it
 * can go through Java serialization.
 */
public class ImageModel implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
