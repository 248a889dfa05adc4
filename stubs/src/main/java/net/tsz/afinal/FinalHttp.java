// 替身: afinal 的 FinalHttp: 下载到文件 (已存在且 isResume 时报 416, 同 afinal)
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FinalHttp {
    /**
     * Ignored in this stub, so the default SSL setup of java.net.URL applies.
     */
    public void configSSLSocketFactory(SSLSocketFactory factory) {
    }

    public void download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                final File file = new File(target);
                try {
                    // Unlike afinal, which resumes an existing file with a Range request, any
                    // existing file fails here with 416.
                    if (isResume && file.exists()) throw new IllegalStateException("file exists");
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e instanceof IllegalStateException ? 416 : 0, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
