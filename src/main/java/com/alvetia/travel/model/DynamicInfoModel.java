/*
 * Wraps one NearDynamicModel.DataEntity in Data for a dynamic-detail response. The field is
 * public, so it can be assigned directly as well as through setData.
 */
package com.alvetia.travel.model;

/**
 * 查询动态的详细信息
 */
public class DynamicInfoModel extends Base {

    public NearDynamicModel.DataEntity Data;

    public NearDynamicModel.DataEntity getData() {
        return Data;
    }

    public void setData(NearDynamicModel.DataEntity data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "DynamicInfoModel{" +
                "Data=" + Data +
                '}';
    }

}
