/*
 * Wraps a list of NearActivityModel items. Because the class is Serializable, serializing an
 * instance also writes that list, so the list and its elements must be serializable too.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * “我”-- 查询附近服务
 *
 */
public class NearActivityListModel extends Base implements Serializable{

    private List<NearActivityModel> Data;

    public void setData(List<NearActivityModel> Data) {
        this.Data = Data;
    }

    public List<NearActivityModel> getData() {
        return Data;
    }

}
