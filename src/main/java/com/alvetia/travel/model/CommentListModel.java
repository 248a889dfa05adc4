/*
 * Holds a list of CommentModel.DataEntity entries and prints it through List.toString.
 */
package com.alvetia.travel.model;

import java.util.List;

public class CommentListModel extends Base {

    /**
     * This field is public as well as behind accessors, so code can replace it without calling
     * setData.
     */
    public List<CommentModel.DataEntity> Data;

    public void setData(List<CommentModel.DataEntity> Data) {
        this.Data = Data;
    }

    public List<CommentModel.DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "CommentListModel{" +
                "Data=" + Data +
                '}';
    }
}
