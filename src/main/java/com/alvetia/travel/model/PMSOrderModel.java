/*
 * Holds a response whose Data is a list of account entries, each a DataEntity with ids, room,
 * count, money and category names. Each entry carries the same ChainID and FolioID fields as the
 * guest model, which lets callers match them, but nothing in this class does that matching. Values
 * are only stored and returned, with no arithmetic or checks.
 */
package com.alvetia.travel.model;

import java.util.List;

public class PMSOrderModel extends Base{


    /**
     * "TransID":null,//转账公式ID
     * "ChainID":null,//PMS酒店ID
     * "FolioID":null,//账户ID
     * "ItemID":null,//一级类目ID
     * "SubItemID":null,//二级类目ID
     * "RoomNo":null,//房号
     * "Count":null,//消费数量
     * "Debit":null,//消费金额
     * "Credit":null,//付款金额
     * "ItemName":null,//一级类目名称
     * "SubItemName":null,//二级类目名称
     * "CreateTime":null//创建时间
     */

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * One account entry. ItemID with ItemName and SubItemID with SubItemName describe two levels
     * of a category. Ids and names are set separately, so nothing keeps a pair consistent.
     */
    public static class DataEntity {
        private int TransID;
        private int ChainID;
        private int FolioID;
        private int ItemID;
        private int SubItemID;
        /**
         * RoomNo is text, so a value such as "0801" keeps its leading zero.
         */
        private String RoomNo;
        private int Count;
        /**
         * Debit and Credit are separate doubles rather than one signed amount. Both default to
         * 0.0, so an entry that only sets Credit still reads Debit 0.0.
         */
        private double Debit;
        private double Credit;
        private String ItemName;
        private String SubItemName;
        /**
         * Creation time is stored as received text; no parsing or time-zone handling happens here.
         */
        private String CreateTime;

        public void setTransID(int TransID) {
            this.TransID = TransID;
        }

        public void setChainID(int ChainID) {
            this.ChainID = ChainID;
        }

        public void setFolioID(int FolioID) {
            this.FolioID = FolioID;
        }

        public void setItemID(int ItemID) {
            this.ItemID = ItemID;
        }

        public void setSubItemID(int SubItemID) {
            this.SubItemID = SubItemID;
        }

        public void setRoomNo(String RoomNo) {
            this.RoomNo = RoomNo;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setDebit(double Debit) {
            this.Debit = Debit;
        }

        public void setCredit(double Credit) {
            this.Credit = Credit;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public void setSubItemName(String SubItemName) {
            this.SubItemName = SubItemName;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getTransID() {
            return TransID;
        }

        public int getChainID() {
            return ChainID;
        }

        public int getFolioID() {
            return FolioID;
        }

        public int getItemID() {
            return ItemID;
        }

        public int getSubItemID() {
            return SubItemID;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public int getCount() {
            return Count;
        }

        public double getDebit() {
            return Debit;
        }

        public double getCredit() {
            return Credit;
        }

        public String getItemName() {
            return ItemName;
        }

        public String getSubItemName() {
            return SubItemName;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
