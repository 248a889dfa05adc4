/*
 * Settings screen: onCreate inflates the layout, takes the requester from
 * HttpRequester.getInstance and builds the top bar, a login/logout text and a list whose rows come
 * from the setting_list_names string array, with row clicks handed to SettingItemClickListener.
 * The text's label depends on isFree() and is set both at setup and on every onResume, so it
 * matches the login state whenever the page comes back into view. Tapping it either goes to login
 * or opens a confirm dialog. logout() sends a silent GET to the logout URL whose reply goes to
 * LogoutResponseCallback. onDestroy dismisses the dialog and releases the requester.
 */
package com.alvetia.travel.activity.mine.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiUrls;
import unnamed.ConfirmClickListener;
import unnamed.ConfirmDialog;
import unnamed.FileUtils;
import unnamed.HttpRequester;
import unnamed.LogoutResponseCallback;
import unnamed.SettingItemClickListener;
import unnamed.SettingListAdapter;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.ToastUtil;
import unnamed.TopBarBackListener;

/**
 * SettingActivity
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TopBarView topBar;
    private TextView quitText;

    private ListView listView;
    private SettingListAdapter listAdapter;//adapter

    private ConfirmDialog confirmDialog;//dialog对话框
    private HttpRequester requestHelper;

    /**
     * Cancelled and cleared in onPause when set, so it never outlives the visible page.
     */
    private ShareDialog2 requestTask;
    private ShareContent fileHelper = new ShareContent();

    private int retryCount = 0;
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Starts true and is set false by ClearCacheTask when a delete fails; nothing in this class
     * sets it back to true.
     */
    public boolean cacheClearable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setPageNameTag("设置界面");
        requestHelper = HttpRequester.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same label choice as in initViews, repeated here so a login or logout made on
        // another screen shows up on return.
        if (isFree()) {
            quitText.setText(getString(R.string.login));
        } else {
            quitText.setText(getString(R.string.out_login));
        }
    }

    @Override
    protected void onPause() {

        // The task is cancelled before super.onPause runs.
        if (null != requestTask) {
            requestTask.cancel();
            requestTask = null;
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != confirmDialog) {
            // Only a dialog that is still showing is dismissed, but the reference is dropped
            // either way so the activity does not keep it.
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }

        // After release the field is nulled, so logout() must not be called once onDestroy has
        // run.
        if (requestHelper != null){
            requestHelper.release();
            requestHelper = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.setting_text1));
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
        quitText = (TextView) findViewById(R.id.tv_quit);
        quitText.setOnClickListener(this);
        if (isFree()){
            quitText.setText(getString(R.string.login));
        } else {
            quitText.setText(getString(R.string.out_login));
        }
        // The array is copied into a List because SettingListAdapter takes a List.
        List<String> list = new ArrayList<String>();
        String[] mStr = getResources().getStringArray(R.array.setting_list_names);
        for (int i = 0; i < mStr.length; i++) {
            list.add(mStr[i]);
        }
        listView = (ListView) findViewById(R.id.list);
        // The drawable is set before the height because ListView.setDivider resets the divider
        // height to the drawable's intrinsic height; reversing the two calls would undo the zero
        // height.
        ColorDrawable sage = new ColorDrawable(ContextCompat.getColor(this,R.color.color_0000));
        listView.setDivider(sage);
        listView.setDividerHeight(0);
        listAdapter = new SettingListAdapter(this, list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_quit:
                // The same tap means login when isFree() is true and logout otherwise, matching
                // the label set in initViews and onResume.
                if (isFree()){
                    toLogin();
                } else {
                    showLogoutDialog();
                }
                break;
            default:
                break;
        }
    }

    public void showLogoutDialog() {
        // A new dialog is built on each call and replaces the field, so onDestroy only sees the
        // most recent one; the empty string is passed as the first text argument.
        confirmDialog = new ConfirmDialog(this, new ConfirmClickListener(this), "",
                getString(R.string.setting_dialog1), getString(R.string.cancel),
                getString(R.string.public_ok));
        confirmDialog.show();
    }

    public void logout() {
        LogoutResponseCallback requestListener = new LogoutResponseCallback(this);
        // The loading flag and method are set on every call rather than once, so the request goes
        // as a silent GET whatever the requester was last set to.
        requestHelper.setShowLoading(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.GET);
        requestHelper.request(ApiUrls.LOGOUT_URL, requestListener);
    }

    /**
     * Deletes one path on whatever thread runs it and reports the outcome with a toast.
     */
    public class ClearCacheTask implements Runnable {
        private String path;

        public ClearCacheTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // A thread without a Looper cannot show a toast, so one is prepared first;
            // Looper.loop() then keeps this thread running its message queue after the toast.
            Looper.prepare();
            if (FileUtils.deleteFile(path)) {
                ToastUtil.showToast("清理本地文件成功 >> " + path);
            } else {
                ToastUtil.showToast("清理本地文件失败 >> " + path);
                // A failed delete also clears cacheClearable, which other code can read.
                cacheClearable = false;
            }
            Looper.loop();
        }
    }
}
