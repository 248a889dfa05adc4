/*
 * Holds a response whose Data is a single hotel guest record rather than a list. The record type
 * implements Serializable itself, so it can be serialized without the enclosing model.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

public class PMSGuestInfoModel extends Base{

    /**
     * "GuestID":null,//酒店宾客ID
     "ChainID":null,//PMS酒店ID
     "FolioID":null,//账户ID
     "Name":null,//宾客姓名
     "DocNo":null,//证件号码
     "Sex":null,//性别 1-男 0-女
     "Birthday":null,//出生日期
     "Mobile":null,//手机号
     "MebID":null//会员中心ID
    */
    private DataEntity Data;

  /**
   * Field names follow the sample keys, capitals included. Sex uses 1 and 0 here, unlike the 1 and
   * 2 in the nearby-people model. An unset Sex reads 0, the same value the sample gives for
   * female.
   */
  public static class DataEntity implements Serializable{
      private int GuestID;
      private int ChainID;
      private int FolioID;
      private String Name;
      private String DocNo;
      private int Sex;
      /**
       * Birthday is kept as a string, so no date format is enforced.
       */
      private String Birthday;
      /**
       * Mobile is text, so leading zeros or a plus sign survive as set.
       */
      private String Mobile;
      private int MebID;

      public void setGuestID(int GuestID) {
          this.GuestID = GuestID;
      }

      public void setChainID(int ChainID) {
          this.ChainID = ChainID;
      }

      public void setFolioID(int FolioID) {
          this.FolioID = FolioID;
      }

      public void setName(String Name) {
          this.Name = Name;
      }

      public void setDocNo(String DocNo) {
          this.DocNo = DocNo;
      }

      public void setSex(int Sex) {
          this.Sex = Sex;
      }

      public void setBirthday(String Birthday) {
          this.Birthday = Birthday;
      }

      public void setMobile(String Mobile) {
          this.Mobile = Mobile;
      }

      public void setMebID(int MebID) {
          this.MebID = MebID;
      }

      public int getGuestID() {
          return GuestID;
      }

      public int getChainID() {
          return ChainID;
      }

      public int getFolioID() {
          return FolioID;
      }

      public String getName() {
          return Name;
      }

      public String getDocNo() {
          return DocNo;
      }

      public int getSex() {
          return Sex;
      }

      public String getBirthday() {
          return Birthday;
      }

      public String getMobile() {
          return Mobile;
      }

      public int getMebID() {
          return MebID;
      }
  }

    /**
     * Replaces the whole record; passing null leaves getData returning null.
     */
    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }
}
