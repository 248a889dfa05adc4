// 旧版本 (atrip) 的动态详情
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for one post with its images, sponsors and counters; comments_count and
 * likes_count are stored values, not derived from any list.
 */
public class DynamicDetailsModel implements Serializable {
    private int comments_count;
    private String content;
    private String created_at;
    private List<DynamicDetailsModel.Image> imgs;
    private int likes_count;
    /**
     * sponsor is a list here while DynamicListModel holds a single Sponsor, and the two Sponsor
     * classes differ in id type, int here and String there.
     */
    private List<DynamicDetailsModel.Sponsor> sponsor;
    private int id;
    private boolean is_likes;
    private double latitude;
    private double longitude;

    public int getComments_count() {
        return comments_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns the stored list itself, so edits through it change this object; null until setImgs
     * runs.
     */
    public List<DynamicDetailsModel.Image> getImgs() {
        return imgs;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public List<DynamicDetailsModel.Sponsor> getSponsor() {
        return sponsor;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgs(List<DynamicDetailsModel.Image> imgs) {
        this.imgs = imgs;
    }

    /**
     * The getter is named after the field, is_likes, rather than with a get or is prefix; it reads
     * false until setIs_likes runs.
     */
    public boolean is_likes() {
        return is_likes;
    }

    /**
     * Only the flag changes; likes_count keeps its value unless setLikes_count is called too.
     */
    public void setIs_likes(boolean is_likes) {
        this.is_likes = is_likes;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSponsor(List<DynamicDetailsModel.Sponsor> sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * Image, Like and Sponsor are non-static inner classes, so each needs an enclosing
     * DynamicDetailsModel to be built, and serializing one also serializes that enclosing object.
     */
    public class Image implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class Like implements Serializable {
    }

    public class Sponsor implements Serializable {
        private String avatar_url;
        private int id;
        private String show_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getId() {
            return id;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }
}
