// 替身: afinal 的 FinalBitmap: 用配置的下载器在后台取图, 在主线程显示
package net.tsz.afinal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.download.Downloader;

public class FinalBitmap {
    private Downloader downloader;
    private int loadingImage;

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void configDownlader(Downloader downloader) {
        this.downloader = downloader;
    }

    public void configLoadingImage(int resId) {
        loadingImage = resId;
    }

    /**
     * Unlike afinal, there is no memory or disk cache here; every call downloads the image again
     * on a new thread.
     */
    public void display(final ImageView imageView, final String url) {
        if (loadingImage != 0) imageView.setImageResource(loadingImage);
        if (downloader == null || url == null) return;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                final byte[] data = downloader.download(url);
                if (data == null) return;
                handler.post(new Runnable() {
                    public void run() {
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    }
                });
            }
        }.start();
    }
}
