/*
 * Reply nested two levels deep: Data holds a DataEntity whose List holds the group entries, so a
 * reader must check both getData() and getList() for null.
 */
package com.alvetia.travel.model;

import java.util.List;

/** 城市的酒店圈群组, 自己的群组 (一页) */
public class GroupListModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * The field is named List; as a field name it does not clash with the java.util.List type.
         */
        private List<ListEntity> List;

        public List<ListEntity> getList() {
            return List;
        }

        public static class ListEntity {
            private String RoomJID;
            private String Avtar;
            private String Title;

            public String getRoomJID() {
                return RoomJID;
            }

            public String getAvtar() {
                return Avtar;
            }

            public String getTitle() {
                return Title;
            }
        }
    }
}
