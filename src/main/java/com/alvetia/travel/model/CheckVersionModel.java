/*
 * Holds one version record with platform, app and version identifiers, a file name, size and
 * download path, a description, an MD5 string, a boolean flag and publish details. Data is set and
 * read as a whole object. The DataEntity fields are independent values, and the class itself
 * compares, checks or verifies nothing.
 */
package com.alvetia.travel.model;

public class CheckVersionModel extends Base {

    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {

        private String Platform;
        private String AppName;
        /**
         * Version is an int and VersionName a String. They are stored separately, and nothing
         * keeps them consistent.
         */
        private int Version;
        private String VersionName;
        private String FileName;
        /**
         * This is an int, so sizes above 2,147,483,647 cannot be held, and no unit is fixed here.
         */
        private int FileSize;
        private String DownloadPath;
        private String Description;
        /**
         * Kept as the given text. No case normalisation and no comparison against any file happens
         * here.
         */
        private String Md5;
        private boolean IfOpenUpdate;
        private String PublishTime;
        private int PublishUserId;

        public void setPlatform(String Platform) {
            this.Platform = Platform;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public void setVersion(int Version) {
            this.Version = Version;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public void setFileSize(int FileSize) {
            this.FileSize = FileSize;
        }

        public void setDownloadPath(String DownloadPath) {
            this.DownloadPath = DownloadPath;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setMd5(String Md5) {
            this.Md5 = Md5;
        }

        public void setIfOpenUpdate(boolean IfOpenUpdate) {
            this.IfOpenUpdate = IfOpenUpdate;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public void setPublishUserId(int PublishUserId) {
            this.PublishUserId = PublishUserId;
        }

        public String getPlatform() {
            return Platform;
        }

        public String getAppName() {
            return AppName;
        }

        public int getVersion() {
            return Version;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getFileName() {
            return FileName;
        }

        public int getFileSize() {
            return FileSize;
        }

        public String getDownloadPath() {
            return DownloadPath;
        }

        public String getDescription() {
            return Description;
        }

        public String getMd5() {
            return Md5;
        }

        /**
         * The getter puts is in front of the field name as it stands, giving isIfOpenUpdate; it
         * reads false until set.
         */
        public boolean isIfOpenUpdate() {
            return IfOpenUpdate;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public int getPublishUserId() {
            return PublishUserId;
        }
    }
}
