// 替身: afinal 的图片下载器接口
package net.tsz.afinal.bitmap.download;

public interface Downloader {
    byte[] download(String urlString);
}
