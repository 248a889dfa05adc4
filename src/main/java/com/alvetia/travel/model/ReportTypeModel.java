/*
 * Holds the list of report types, each an int ID plus a name and a type value kept as text, on top
 * of Base.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 举报类型数据
 *
 */
public class ReportTypeModel extends Base {
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private int ID;
        private String ReportTypeName;
        /**
         * ReportType is a String even though ID is an int, so any match against it is by text.
         */
        private String ReportType;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setReportTypeName(String ReportTypeName) {
            this.ReportTypeName = ReportTypeName;
        }

        public void setReportType(String ReportType) {
            this.ReportType = ReportType;
        }

        public int getID() {
            return ID;
        }

        public String getReportTypeName() {
            return ReportTypeName;
        }

        public String getReportType() {
            return ReportType;
        }
    }
}
