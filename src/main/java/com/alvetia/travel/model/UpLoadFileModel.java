/*
 * Upload response that extends Base and carries its Data payload as a list of strings.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 上传文件Model
 */

public class UpLoadFileModel extends Base {

    private List<String> Data;


    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> Data) {
        this.Data = Data;
    }
}
