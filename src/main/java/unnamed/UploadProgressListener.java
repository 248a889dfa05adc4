/*
 * Receives upload progress as bytes written so far out of the total size.
 */
package unnamed;

/**
 * 上传进度, 在主线程上.
 */
public interface UploadProgressListener {
    void onProgress(long bytesWritten, long totalSize);
}
