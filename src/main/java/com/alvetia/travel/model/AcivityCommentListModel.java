/*
 * List reply whose items add nothing to CommentModel.DataEntity, so each item carries exactly the
 * same comment fields.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 活动评论列表
 */
public class AcivityCommentListModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity extends CommentModel.DataEntity {
    }
}
