/*
 * Checks a version endpoint for a newer build of this app, offers it in a dialog, downloads the
 * package into Const.HOME_DIR with progress shown in a notification, then opens the installer.
 * startUpdate sends the HTTP request, and its callback turns the response into message code 100,
 * 101 or 102 and posts it to handler. handler parses the package info, compares version codes and
 * picks a dialog or a toast. Choosing to update calls myNotification and then starts
 * DownLoadThread, which runs downloadUpdateFile and reads updateCount to choose between
 * downSuccess and a failure status.
 */
package com.alvetia.travel.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.alvetia.travel.ui.mine.AboutApplicationActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.utils.LYLoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class UpdateOperation {
	/**
	 * Used as both the connect and the read timeout of the download, in milliseconds (30,000 ms =
	 * 30 s).
	 */
	private static final int TIMEOUT = 30 * 1000;// 超时时间
	/**
	 * 86,400,000 ms; checkUpdateOnceADay contacts the server when the stored check time is older
	 * than this.
	 */
	public static final long VERSION_INTERNAL = 24 * 60 * 60 * 1000;// 两次版本更新检测最小间隔1天
	/**
	 * A stored check time equal to this value also triggers a check, whatever the interval.
	 */
	public static final long DEFUALT=1;
	private RemoteViews contentView;
    private LYLoadingDialog loadDialog;
	ProgressDialog m_progressDlg;
	private Context context;

	/**
	 * Content length reported by the server, or -1 when it sends none; in that case the download
	 * counts as complete once the stream ends.
	 */
	int totalSize;
	String verName = "";
	String fileName = "";
	int verCode = 0;
	int serverCode = 0;
	String downPath = "";
	String whatNew = "";
	/**
	 * True for checkUpdateNow; it makes handler dismiss loadDialog and show the up-to-date dialog,
	 * which the daily check never shows.
	 */
	private boolean isManualUpdate = false;
	/**
	 * Bytes written so far and the last percentage shown; updateCount reaching 100 is what
	 * DownLoadThread reads as success.
	 */
	int downloadCount = 0;
	int updateCount = 0;
	private Notification notification;
	private NotificationManager notificationManager = null;
	/**
	 * Percentage step by which the notification progress bar advances.
	 */
	private static final int down_step_custom = 2;

	public UpdateOperation(Context context) {
		this.context = context;
	}

	/**
	 * Only the up-to-date dialog is kept in a field, so dimissDialog can close it; the new-version
	 * dialog stays local to doNewVersionUpdate.
	 */
	private SimpleDialog updateDialog;

	/**
	 * 检查更新
	 */
	public void checkUpdateOnceADay() {
		// Cleared so handler stays quiet when no newer version exists. Example: a check stored 20
		// hours ago gives 72,000,000 ms, which is below VERSION_INTERNAL, so no request is sent.
		isManualUpdate = false;
		SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(context);
		long lastUpdateTime = sph.getLongValue("version_time");
		if (lastUpdateTime==DEFUALT||System.currentTimeMillis() - lastUpdateTime > VERSION_INTERNAL) {
            startUpdate();

		}
	}

	public void checkUpdateNow() {
        // Must exist before startUpdate, because handler calls loadDialog.dismiss for every result
        // of a manual check.
        loadDialog = new LYLoadingDialog(context);
        loadDialog.setTitle("正在检测");
	    isManualUpdate = true;
	    startUpdate();
	  }

	/**
	 * 显示更新对话框
	 */
	private void doNewVersionUpdate() {

		// fileName holds the server's version string, set by handler before this dialog is built.
		String content = "发现新版本v" + fileName;
		SimpleDialog.ClickListener mClickListener = new SimpleDialog.ClickListener() {

			@Override
			public void yesClick(int result) {
			}

			@Override
			public void noClick() {
				// The flag is cleared and the notification built before the thread starts, because
				// the download writes to notification, contentView and notificationManager.
				AboutApplicationActivity.changeVersion = false;
				myNotification();
				new DownLoadThread().start();
			}

		};
		SimpleDialog dialog = new SimpleDialog(context, mClickListener, content,
				whatNew, "下次再说", "立即更新");
		dialog.setTitltColor(R.color.switch_btn);
		dialog.setContentGravity(Gravity.LEFT);
		dialog.show();
	}

	private void notNewVersionDlgShow() {
		String verName = DeviceUtil.getVersionName(context);
		String content = "已是最新版本：V" + verName;
		SimpleDialog.ClickListener mClickListener = new SimpleDialog.ClickListener() {
			@Override
			public void yesClick(int result) {

			}
			@Override
			public void noClick() {

			}
		};
		updateDialog = new SimpleDialog(context, mClickListener, "", content,
				"确定", "");
		updateDialog.show();
	}

	public void dimissDialog() {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
			updateDialog = null;
		}
	}

	/**
	 * Streams down_url into file, overwriting it, and updates the notification as bytes arrive.
	 * Exceptions are caught here: they set changeVersion and the failure status, and the running
	 * byte total is still returned, so callers learn of success only through updateCount.
	 */
	public long downloadUpdateFile(String down_url, String file)
			{

		int down_step = down_step_custom;// 提示step设置

		System.out.println("url:" + down_url);
		try {
			URL url = new URL(down_url);

			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setConnectTimeout(TIMEOUT);
			httpURLConnection.setReadTimeout(TIMEOUT);
			totalSize = httpURLConnection.getContentLength();
			InputStream is = httpURLConnection.getInputStream();
			OutputStream os = new FileOutputStream(file, false);

			byte buffer[] = new byte[1024];
			int readsize = 0;

			while ((readsize = is.read(buffer)) != -1) {

				os.write(buffer, 0, readsize);
				downloadCount += readsize;
				/* 是否需要更新进度 */
				if (updateCount == 0
						|| ((long) downloadCount * 100 / totalSize - down_step) >= updateCount) {
					// Moves one 2% step per qualifying read. Example with totalSize 10,000 and
					// 1,024-byte reads: the first read passes because updateCount is 0, giving 2.
					// After the second read, 2,048*100/10,000 = 20, and 20-2 >= 2, giving 4. The
					// long cast keeps downloadCount*100 from overflowing an int for files above
					// about 21 MB.
					updateCount += down_step;

					contentView.setTextViewText(R.id.tv_progress,updateCount + "%");
					contentView.setProgressBar(R.id.progressbar, 100,
							updateCount, false);
					notification.contentView = contentView;
					// Every notify uses the same id, so the existing notification is updated in
					// place rather than stacked.
					notificationManager
							.notify(R.layout.download_notification_layout,
									notification);

				}
			}
			// With no content length (totalSize -1), any stream that ends without an exception
			// counts as complete.
			if (totalSize <= 0 || downloadCount >= totalSize) {
				updateCount = 100;
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			is.close();
			os.close();
		} catch (Exception e) {
			AboutApplicationActivity.changeVersion = true;
			setStatus("下载失败！");
			e.printStackTrace();
		}
		return downloadCount;
	}

	/**
	 * Runs the download off the calling thread; the target path here must match the one
	 * downSuccess passes to the installer.
	 */
	private class DownLoadThread extends Thread {
		@Override
		public void run() {
		
		
			try {
				downloadUpdateFile(downPath, Const.HOME_DIR + fileName
						+ ".apk");
				// downloadUpdateFile swallows its own errors, so success is read from updateCount
				// rather than from an exception.
				if (updateCount == 100)
				{
					setStatus("下载完成！");
					downSuccess();
				} else {
                    setStatus("下载失败！");
					AboutApplicationActivity.changeVersion = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AboutApplicationActivity.changeVersion = true;
				setStatus("下载失败！");
			}
		}
	}

	/**
	 * Points both the notification tap and an immediate activity start at the package installer
	 * for the downloaded file; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
	 * context.
	 */
	private void downSuccess() {
		Intent installIntent = new Intent(
				"android.intent.action.VIEW");
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(
				Uri.fromFile(new File(Const.HOME_DIR,
						fileName + ".apk")),
				"application/vnd.android.package-archive");

		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
				installIntent, 0);

		// Auto-cancel removes the finished notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(context, "欢旅 v" + fileName,
				"下载完成！点击安装.", resultPendingIntent);

		notificationManager.notify(
				R.layout.download_notification_layout, notification);
		context.startActivity(installIntent);
	}

	/**
	 * Creates the notification, its custom progress layout and the manager. It must run before
	 * setStatus or downloadUpdateFile, both of which dereference all three.
	 */
	public void myNotification() {

		notification = new Notification();

		notification.icon = R.mipmap.ic_launcher;

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "欢旅 v" + fileName);
		contentView.setTextViewText(R.id.tv_progress, "0%");
		contentView.setProgressBar(R.id.progressbar, 100, 0, false);
		notification.contentView = contentView;
		setStatus("正在下载...");

	}

	/**
	 * Puts status into the ticker, prefixed with fileName, and into the layout's status text, then
	 * re-posts under the same id.
	 */
	public void setStatus(String status) {
		notification.tickerText = fileName + status;
		contentView.setTextViewText(R.id.tv_status, status);
		notificationManager.notify(
				R.layout.download_notification_layout, notification);
	}




	/**
	 * Asks for the latest-version record for this package and installed version name. The result
	 * maps to handler codes: 100 with the package info as obj, 101 when success is true but
	 * package_Info is empty, and 102 when success is false, parsing throws or the request fails.
	 */
	private void startUpdate() {
        String url =   "https://versions.example/api/v1/versions/get_last?package_name=" + context.getPackageName() + "&version=" + DeviceUtil.getVersionName(context) + "&chn=";
        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("updateVersion", "updateVersion => " + response.toString());
                // Results go through handler so that the dialogs and toasts run on handler's
                // looper thread instead of in the callback.
                Message msg = new Message();
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONObject jsonObject = response.getJSONObject("package_Info");
                        if (jsonObject != null && jsonObject.length() > 0) {
                            msg.obj = jsonObject;
                            msg.what = 100;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 101;
                            handler.sendMessage(msg);
                        }
                    } else {
                        msg.what = 102;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 102;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Message msg = new Message();
                msg.what = 102;
                handler.sendMessage(msg);
            }


        });
}


	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * UpdateOperation; handleMessage and the dialogs it opens run there.
	 */
	@SuppressLint("NewApi")
   Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isManualUpdate) {
               loadDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    // The check time is stored only when package info arrived, so empty or failed
                    // checks are retried on the next daily call.
                    SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(context);
                    sph.putLongValue("version_time", System.currentTimeMillis());
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        serverCode = jsonObject.getInt("code");
                        fileName = jsonObject.getString("version");
                        whatNew = jsonObject.getString("what_new");
                        verCode = DeviceUtil.getVersionCode(context);
                        downPath = jsonObject.getString("url");
                        // Compares the server's integer code with the installed version code; an
                        // equal or lower code counts as up to date.
                        if (serverCode > verCode) {
                            doNewVersionUpdate();
                        } else {
                            if (isManualUpdate) {
                                notNewVersionDlgShow();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing key in the package info lands here and only shows a toast,
                        // after the check time has already been stored.
                        Toast.makeText(context,"检测失败",Toast.LENGTH_LONG).show();
                    }
                    break;
                case 101:
                    if (isManualUpdate) {
                        notNewVersionDlgShow();
                    }
                    break;
                case 102:
                    // Failures show a toast in both manual and daily mode.
                    Toast.makeText(context,"检查失败",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
