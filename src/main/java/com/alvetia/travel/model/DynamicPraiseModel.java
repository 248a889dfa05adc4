/*
 * Holds a list of likes together with an is_like flag read through is_like(). Each like is a
 * Praise carrying its own id, a user id, a user name and an avatar URL string.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPraiseModel implements Serializable {

    /**
     * Null until setLikes is called; in that case toString prints likes=null.
     */
    private ArrayList<Praise> likes;
    private boolean is_like;

    public ArrayList<Praise> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<Praise> likes) {
        this.likes = likes;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    @Override
    public String toString() {
        // ArrayList.toString calls each element's toString, so every Praise in the list is printed
        // through the Praise method below.
        return "DynamicPraiseModel{" +
                "likes=" + likes +
                ", is_like=" + is_like +
                '}';
    }

    /**
     * Praise is an inner class, not a static one. Creating one takes an existing outer instance
     * (outer.new Praise()), and serializing a Praise also writes that enclosing
     * DynamicPraiseModel.
     */
    public class Praise implements Serializable {

        private String like_user_avater_Url;
        private int like_user_id;
        private int id;
        private String like_user_name;

        public String getLike_user_avater_Url() {
            return like_user_avater_Url;
        }

        public void setLike_user_avater_Url(String like_user_avater_Url) {
            this.like_user_avater_Url = like_user_avater_Url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLike_user_id() {
            return like_user_id;
        }

        public void setLike_user_id(int like_user_id) {
            this.like_user_id = like_user_id;
        }

        public String getLike_user_name() {
            return like_user_name;
        }

        public void setLike_user_name(String like_user_name) {
            this.like_user_name = like_user_name;
        }

        @Override
        public String toString() {
            return "Praise{" +
                    "like_user_avater_Url='" + like_user_avater_Url + '\'' +
                    ", like_user_id=" + like_user_id +
                    ", id=" + id +
                    ", like_user_name='" + like_user_name + '\'' +
                    '}';
        }
    }
}
