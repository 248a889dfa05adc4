/*
 * Carries a user's tags grouped by category. The model wraps one DataEntity holding a user id and
 * a list of groups, each group holds a code, a name and a list of TagsEntity, and each tag holds a
 * name, a system flag and an id. This tree has the same shape as
 * UserTagsListViewModel.TagListEntity, but its tags also carry a selection flag, a TagID and a
 * GroupCode. All setters store references as given, so lists are shared with the caller, and each
 * level's toString embeds the text of the level below it.
 */
package com.alvetia.travel.model;

import java.util.List;

public class UserTagListModel extends Base {

    /**
     * Null until setData runs, in which case getData also returns null.
     */
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // Embeds DataEntity's own text, so an empty DataEntity yields
        // UserTagListModel{Data=DataEntity{UserID=0, Groups=null}}.
        return "UserTagListModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {

        /**
         * UserID is an int here, so a missing value reads as 0.
         */
        private int UserID;
        /**
         * A null Groups list and an empty one are kept distinct; getGroups returns whichever was
         * set.
         */
        private List<GroupsEntity> Groups;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public List<GroupsEntity> getGroups() {
            return Groups;
        }

        public void setGroups(List<GroupsEntity> Groups) {
            this.Groups = Groups;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "UserID=" + UserID +
                    ", Groups=" + Groups +
                    '}';
        }

        /**
         * One category of tags: a code and a name plus the list of tags in it. The code and the
         * list are stored independently, and nothing checks that each tag's own GroupCode matches
         * the group's.
         */
        public static class GroupsEntity {

            private String GroupCode;
            private String GroupName;
            private List<TagsEntity> Tags;

            public String getGroupCode() {
                return GroupCode;
            }

            public void setGroupCode(String GroupCode) {
                this.GroupCode = GroupCode;
            }

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String GroupName) {
                this.GroupName = GroupName;
            }

            public List<TagsEntity> getTags() {
                return Tags;
            }

            public void setTags(List<TagsEntity> Tags) {
                this.Tags = Tags;
            }

            @Override
            public String toString() {
                return "GroupsEntity{" +
                        "GroupCode='" + GroupCode + '\'' +
                        ", GroupName='" + GroupName + '\'' +
                        ", Tags=" + Tags +
                        '}';
            }

            public static class TagsEntity {

                private String TagName;
                private boolean IsSys;
                private int ID;
                /**
                 * The selection flag starts false and is written only through setSelect. Unlike
                 * the other tag fields, it appears under the same name in toString.
                 */
                private boolean isSelect;

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public String getTagName() {
                    return TagName;
                }

                public void setTagName(String TagName) {
                    this.TagName = TagName;
                }

                public boolean isIsSys() {
                    return IsSys;
                }

                public void setIsSys(boolean IsSys) {
                    this.IsSys = IsSys;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                @Override
                public String toString() {
                    // Prints TagName, IsSys, ID and isSelect, so for example
                    // TagsEntity{TagName='x', IsSys=false, ID=3, isSelect=true}. TagID and
                    // GroupCode, declared further down, do not appear in this text.
                    return "TagsEntity{" +
                            "TagName='" + TagName + '\'' +
                            ", IsSys=" + IsSys +
                            ", ID=" + ID +
                            ", isSelect=" + isSelect +
                            '}';
                }

                /**
                 * TagID is a separate field from ID. Each has its own setter, and nothing copies
                 * one into the other.
                 */
                private int TagID;
                private String GroupCode;

                public int getTagID() {
                    return TagID;
                }

                public void setTagID(int TagID) {
                    this.TagID = TagID;
                }

                /**
                 * GroupCode gets a setter here but no getter, so within this class the value can
                 * be written but not read back.
                 */
                public void setGroupCode(String GroupCode) {
                    this.GroupCode = GroupCode;
                }
            }
        }
    }
}
