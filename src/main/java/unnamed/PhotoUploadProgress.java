/*
 * Logs the avatar upload progress as bytes written over total size, for example "upload avatar
 * 2048/8192".
 */
package unnamed;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 头像上传的进度 (记在日志里)
 */
public class PhotoUploadProgress implements UploadProgressListener {
    private UserEditActivity userEditActivity;

    public PhotoUploadProgress(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        ToastUtil.log("upload avatar " + bytesWritten + "/" + totalSize);
    }
}
