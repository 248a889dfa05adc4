// 旧版本 (atrip) 的动态列表项
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable list item for one post; id is a String here, unlike the int id in
 * DynamicDetailsModel, so carrying an id between them needs a conversion.
 */
public class DynamicListModel implements Serializable {
    private int comments_count;
    private String content;
    private String id;
    /**
     * The element type is the inner class imges, named in lower case as it stands.
     */
    private ArrayList<DynamicListModel.imges> images;
    private int likes_count;
    /**
     * A single sponsor, not a list as in DynamicDetailsModel.
     */
    private DynamicListModel.Sponsor sponsor;
    private String time;
    private double distance;
    private boolean is_like;

    public int getComments_count() {
        return comments_count;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy; null until setImages runs.
     */
    public ArrayList<DynamicListModel.imges> getImages() {
        return images;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public DynamicListModel.Sponsor getSponsor() {
        return sponsor;
    }

    public String getTime() {
        return time;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(ArrayList<DynamicListModel.imges> images) {
        this.images = images;
    }

    /**
     * Reads false until setIs_like runs; toggling it leaves likes_count unchanged, so both need
     * setting together.
     */
    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setSponsor(DynamicListModel.Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Sponsor and imges are non-static inner classes: each needs an enclosing DynamicListModel to
     * be constructed, and serializing one also serializes that enclosing item.
     */
    public class Sponsor implements Serializable {
        private String avatar_url;
        /**
         * Sponsor id is a String, matching the item id type.
         */
        private String id;
        private String show_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getId() {
            return id;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }

    /**
     * Wraps a single img string per image.
     */
    public class imges implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
