/*
 * Holds a response whose Data is a list of typed entries. Each entry has a type id, name, default
 * title, sort number, code and image path, stored and read through plain accessors with no checks.
 */
package com.alvetia.travel.model;

import java.util.List;

public class PublicActivitesModels extends Base{


    /**
     * TypeID : 6
     * Name : 动态发起页
     * DefaultTitle : 智能计算结果
     * SortNO : 1
     * Code : JSJSJG
     * Image : xx/xx/1.png
     */

    private List<DataEntity> Data;

    /**
     * Nothing here sorts entries by SortNO; list order is whatever the setter received.
     */
    public  static class DataEntity {
        private int TypeID;
        private String Name;
        private String DefaultTitle;
        private int SortNO;
        /**
         * Code is text while TypeID is an int. Both identify the type and are set separately, so
         * nothing keeps them consistent.
         */
        private String Code;
        /**
         * Image holds a path string, relative in the sample, not a loaded image.
         */
        private String Image;

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setDefaultTitle(String DefaultTitle) {
            this.DefaultTitle = DefaultTitle;
        }

        public void setSortNO(int SortNO) {
            this.SortNO = SortNO;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public int getTypeID() {
            return TypeID;
        }

        public String getName() {
            return Name;
        }

        public String getDefaultTitle() {
            return DefaultTitle;
        }

        public int getSortNO() {
            return SortNO;
        }

        public String getCode() {
            return Code;
        }

        public String getImage() {
            return Image;
        }

    }
    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }
}
