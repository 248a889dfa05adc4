// 旧版本 (atrip) 的动态评论页 (评论列表与计数)
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a list of comments plus two counters; setComments never updates
 * comments_count or page_count, so they need not equal the list size.
 */
public class DynamicCommentModel implements Serializable {
    private ArrayList<DynamicCommentModel.Comment> comments;
    private int comments_count;
    private int page_count;

    /**
     * Returns the stored list itself, so edits through it change this object; null until
     * setComments runs.
     */
    public ArrayList<DynamicCommentModel.Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<DynamicCommentModel.Comment> comments) {
        this.comments = comments;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    /**
     * Non-static inner class: each Comment holds a hidden reference to the enclosing
     * DynamicCommentModel, needs one to be constructed, and serializing a Comment also serializes
     * that enclosing object with all its comments.
     */
    public class Comment implements Serializable {
        /**
         * The field and getter spell avater_Url with a capital U while the target field uses
         * avater_url; each setter name follows its field exactly.
         */
        private String comment_user_avater_Url;
        private int comment_user_id;
        private String comment_user_name;
        private String content;
        /**
         * id, target_comment_id and target_user_id are ints that read 0 until set, so 0 is also
         * what a comment with no target reports.
         */
        private int id;
        private int target_comment_id;
        /**
         * target_user_name is independent of target_user_id; setting one leaves the other
         * unchanged.
         */
        private String target_user_name;
        private int dynamic_id;
        private String target_user_avater_url;
        private int target_user_id;

        public String getComment_user_avater_Url() {
            return comment_user_avater_Url;
        }

        public int getComment_user_id() {
            return comment_user_id;
        }

        public String getComment_user_name() {
            return comment_user_name;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getTarget_comment_id() {
            return target_comment_id;
        }

        public String getTarget_user_name() {
            return target_user_name;
        }

        public void setComment_user_avater_Url(String comment_user_avater_Url) {
            this.comment_user_avater_Url = comment_user_avater_Url;
        }

        public void setComment_user_id(int comment_user_id) {
            this.comment_user_id = comment_user_id;
        }

        public void setComment_user_name(String comment_user_name) {
            this.comment_user_name = comment_user_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTarget_comment_id(int target_comment_id) {
            this.target_comment_id = target_comment_id;
        }

        public void setTarget_user_avater_url(String target_user_avater_url) {
            this.target_user_avater_url = target_user_avater_url;
        }

        public void setTarget_user_id(int target_user_id) {
            this.target_user_id = target_user_id;
        }

        public void setTarget_user_name(String target_user_name) {
            this.target_user_name = target_user_name;
        }
    }
}
