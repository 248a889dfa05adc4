package com.alvetia.travel.ui.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.popupwindow.CallPhonePopupWindow;
import com.alvetia.travel.util.DeviceUtil;
import com.alvetia.travel.util.UpdateOperation;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import org.apache.http.Header;
import org.json.JSONObject;

/*
* @description 关于我们 更多 关于
*/
public class AboutApplicationActivity extends LYParentActivity implements View.OnClickListener {
    private Context context = this;
    String appName;
    String desc;
    String lastVersionCode;
    boolean force;
    boolean foucs;
    String lastVersionUrl;
    String releasedAt;
    private LYCustomToolbar mToolbar;
    private TextView textView;
    private Handler handler = new Handler();
    private Thread downThread = null;
    private ProgressDialog pBar;
    private boolean threadCanceled = false;
    /**
     * Static, so once any instance sees a newer version it stays true for the rest of the process.
     * Nothing here sets it back to false.
     */
    public static boolean changeVersion = false;
    CallPhonePopupWindow menuWindow;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_application);
        initToolBar();
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.customer_service_phone).setOnClickListener(this);
        textView = (TextView) findViewById(R.id.check_version_result);
        ((TextView) findViewById(R.id.version_code)).setText("v" + DeviceUtil.getVersionName(this));
        // The check runs on every creation. Until the reply arrives, the result label keeps
        // whatever the layout gives it.
        getVersion();
    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("关于欢旅");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_version:
                // A tap does nothing until getVersion has reported a newer code. Before the reply,
                // or when already up to date, the tap is ignored.
                if (changeVersion) {
                    UpdateOperation update = new UpdateOperation(this);
                    update.checkUpdateNow();
                }
                break;

            case R.id.protocol:
                Intent protocolIntent = new Intent();
                protocolIntent.setClass(this, ApplicationProtocolActivity.class);
                startActivity(protocolIntent);
                break;
            case R.id.customer_service_phone:
                showCallphoneWindow(R.id.customer_service_phone);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the update service for the latest package for this package name and version name. Every
     * non-positive outcome shows the same "latest version" text: an unsuccessful reply, a missing
     * or empty package_Info, a parse exception, or a network failure.
     */
    private void getVersion() {

        String url = "https://updates.example/api/v1/versions/get_last?package_name=" + context.getPackageName() + "&version=" + DeviceUtil.getVersionName(context) + "&chn=" ;
        LYHttpClientUtil.get(context, url,new LYHttpClientUtil.OnRequestSuccess(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("updateVersion","updateVersion => " + response.toString());
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONObject json = response.getJSONObject("package_Info");
                        if (json != null && json.length() > 0) {
                            // The update counts only when the server code is strictly greater. For
                            // example, server 12 against installed 11 marks an update, but 11
                            // against 11 does not.
                            if (json.getInt("code") > DeviceUtil.getVersionCode(context)) {
                                textView.setText("有新版本");
                                textView.setTextColor(getResources().getColor(R.color.switch_btn));
                                changeVersion = true;
                            } else {
                                textView.setText("已是最新版本");
                            }
                        } else {
                            textView.setText("已是最新版本");
                        }
                    } else {
                        textView.setText("已是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    textView.setText("已是最新版本");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                textView.setText("已是最新版本");
            }
        });

    }

    /**
     * The id only selects the view whose window hosts the popup. The popup itself is always placed
     * at the bottom centre of that window.
     */
    public void showCallphoneWindow(int id) {
        // 实例化CallPhonePopupWindow
        menuWindow = new CallPhonePopupWindow(AboutApplicationActivity.this,
                itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation(
                (View) AboutApplicationActivity.this.findViewById(id),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // 隐藏弹出窗口
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    callphone();
                    break;
                default:
                    break;
            }
        }
    };

    //打电话
    private void callphone() {
        // ACTION_CALL places the call directly instead of opening the dialer. It needs the
        // CALL_PHONE permission, or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
        startActivity(intent);
    }

}
