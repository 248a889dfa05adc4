/*
 * Shows the about screen: the installed version name, links to the protocol and privacy pages in
 * AdvanceWebActivity, a store rating link, a customer-service call and an optional version check.
 * onCreate wires every row to onClick and then sends two requests on one HttpRequester.
 * fetchProtocolUrl creates the requester and sends a GET whose reply goes to versionCallback, and
 * fetchAppConfig reuses it for a POST answered by pageCallback. The call flow has three steps:
 * onClick builds phoneDialog and asks for CALL_PHONE, and onRequestPermissionsResult shows the
 * dialog only when the permission is granted.
 */
package com.alvetia.travel.activity.mine.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.ApiUrls;
import unnamed.TopBarBackListener;
import unnamed.AppConfigResponseCallback;
import unnamed.CallDialogListener;
import unnamed.CallPermissionListener;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.MarketHelper;
import unnamed.PermissionHelper;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.DisplayUtils;
import unnamed.VersionChecker;
import unnamed.VersionCheckCallback;
import unnamed.VersionHelper;
import unnamed.VersionResponseCallback;

/**
 * @description 关于界面
 */
public class AboutApplicationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it. It defaults to false, and while it is false a tap on
     * the check-version row does nothing.
     */
    static public boolean checkVersionEnabled = false;
    private TextView cellView;
    public TextView checkVersionResultView;
    private Context context = this;
    private HttpRequester request;

    private ResponseCallback pageCallback;

    ResponseCallback versionCallback;
    public String updateUrl;
    public ConfirmDialog phoneDialog;
    /**
     * clauseUrl and protocolUrl are read in onClick but never assigned in this class, so they stay
     * null until something outside it sets them.
     */
    public String clauseUrl;
    public String protocolUrl;

    /**
     * Builds the four listeners before onCreate, each holding this activity, so they exist before
     * any row or request can use them.
     */
    public AboutApplicationActivity() {
        this.versionCallback = new VersionResponseCallback(this);
        this.pageCallback = new AppConfigResponseCallback(this);
        this.dialogListener = new CallDialogListener(this);
        this.permissionListener = new VersionCheckCallback(this);
    }

    ConfirmDialog.Listener dialogListener;
    private VersionChecker.Listener permissionListener;

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.check_version:
                //check version
                if (checkVersionEnabled) {
                    // Each tap builds a fresh VersionChecker and hands it permissionListener.
                    VersionChecker versionChecker = new VersionChecker(this);
                    versionChecker.check();
                    versionChecker.setListener(permissionListener);
                }
                return;

            case R.id.protocol:
                //protocol page
                Intent protocolIntent = new Intent();
                protocolIntent.setClass(this, AdvanceWebActivity.class);
                // The web screen gets its address under "url" and its title under "titel"; the
                // same two keys are used for the clause row.
                protocolIntent.putExtra("url", protocolUrl);
                protocolIntent.putExtra("titel", getString(R.string.about_application_protocol_text));
                startActivity(protocolIntent);
                return;
            case R.id.clause:
                //user clause
                Intent clauseIntent = new Intent();
                clauseIntent.setClass(this, AdvanceWebActivity.class);
                clauseIntent.putExtra("url", clauseUrl);
                clauseIntent.putExtra("titel", getString(R.string.privacy_policy));
                startActivity(clauseIntent);
                return;

            case R.id.score:
                //download Market
                MarketHelper marketHelper = new MarketHelper();
                // Builds the market intent; canResolve below decides whether any installed app can
                // handle it.
                Intent intentToMarket = marketHelper.buildIntent(context);

                //fall back to the web page when no market app can handle the intent
                if(marketHelper.canResolve(context, intentToMarket))
                {
                    this.startActivity(intentToMarket);
                }
                else
                {
                    // With no market app, opens the store web page in whatever app handles a plain
                    // VIEW intent.
                    Uri uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.alvetia.travel");
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                return;
            case R.id.customer_service_phone:
                //customer service phone call
                phoneDialog = new ConfirmDialog(context, this.dialogListener, "", getString(R.string.aboutapplication_dialog1) + this.context.getResources().getString(R.string.customer_service_phone), getString(R.string.cancel), getString(R.string.aboutapplication_dialog2));
                // Asks for CALL_PHONE with a toast text as the explanation and hands
                // CallPermissionListener this activity.
                PermissionHelper.requestPermission(this.context, Manifest.permission.CALL_PHONE, getString(R.string.aboutapplication_toast1), true, new CallPermissionListener(this));
                return;
            default:
                return;
        }

    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_about_application);

        this.initTopBar();

        this.setPageNameTag("关于欢旅界面");

        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.clause).setOnClickListener(this);
        findViewById(R.id.score).setOnClickListener(this);

        findViewById(R.id.customer_service_phone).setOnClickListener(this);

        checkVersionResultView = (TextView) findViewById(R.id.check_version_result);
        cellView = (TextView) findViewById(R.id.tv_cell);
        findViewById(R.id.line_view);
        RelativeLayout checkUpdateLayout = (RelativeLayout) findViewById(R.id.score);

        TextView versionText = (TextView) findViewById(R.id.version_code);
        versionText.setText("v" + DisplayUtils.getVersionName(this));

        // Order matters: fetchProtocolUrl creates request, and fetchAppConfig uses it without
        // creating one. Swapping these two calls would dereference a null request.
        fetchProtocolUrl();
        fetchAppConfig();
    }

    public void initTopBar() {
        TopBarView topBarView = (TopBarView) this.findViewById(R.id.top_view);
        topBarView.setTitleVisible(View.VISIBLE);
        topBarView.setTitileText(getString(R.string.aboutapplication_text1));
        topBarView.setLeftButtonOnClickListener(new TopBarBackListener(this));
        topBarView.setViewLineVisible(View.GONE);
    }

    private void fetchProtocolUrl() {
        // Creates the single requester that fetchAppConfig reuses.
        this.request = HttpRequester.create(this.context);
        this.request.setMethod(HttpRequester.HttpMethod.GET);
        // GET with platformId=0 in the query; versionCallback handles the reply.
        this.request.execute(ApiUrls.VERSION_URL + "?platformId=0", this.versionCallback);
    }

    private void fetchAppConfig() {
        // Form-encoded headers. token and uid are sent as empty strings, and version carries the
        // numeric version code, so code 12 becomes the header value "12".
        ArrayMap<String, String> headerMap = new ArrayMap<String, String>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headerMap.put("token", "");
        headerMap.put("version", String.valueOf(new VersionHelper(this.context).getVersionCode()));
        headerMap.put("uid", "");
        // Switches the shared requester from GET to POST and turns its loading indicator on, after
        // the GET has already been sent.
        this.request.setShowLoading(true);
        this.request.setHeaders(headerMap);
        this.request.setMethod(HttpRequester.HttpMethod.POST);
        this.request.execute(ApiUrls.APP_CONFIG_URL, this.pageCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 77 is handled here; any other code goes to the base class.
            case 77:
                // An empty grantResults array counts as a denial, so the dialog built in onClick
                // appears only after an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.phoneDialog.show();
                } else {
                    ToastUtil.show(this.context, getString(R.string.aboutapplication_toast2));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a call dialog that is still showing so it does not outlive the activity window.
        if (this.phoneDialog != null && this.phoneDialog.isShowing()) {
            this.phoneDialog.dismiss();
            this.phoneDialog.cancel();
        }
        super.onDestroy();
    }
}
