package com.alvetia.travel.ui.mine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.popupwindow.ExitDialog;
import com.alvetia.travel.popupwindow.PasswordSetDialog;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.user.ResetPasswordActivity;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/*
* @description 账号设置
*/
public class AccountManageActivity extends LYParentActivity implements View.OnClickListener {
    private Context context = this;
    RelativeLayout accountReset;
    RelativeLayout accountExit;
    RelativeLayout accountDark;
    RelativeLayout rl_message_remind;
    private LYCustomToolbar mToolbar;
    private NotificationManager notiManager;
    private ExitDialog exitDialog;
    RelativeLayout rl_state;
    private ImageView iv_location;
    private SimpleDialog simpleDialog;
    private boolean loactionState;
    private PasswordSetDialog passwordSetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage_activity);
        initToolBar();
        notiManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        accountReset = (RelativeLayout) findViewById(R.id.account_reset);
        accountExit = (RelativeLayout) findViewById(R.id.account_exit);
        accountDark=(RelativeLayout)findViewById(R.id.account_dark);
        rl_message_remind=(RelativeLayout)findViewById(R.id.rl_message_remind);
        rl_state=(RelativeLayout)findViewById(R.id.rl_state);
        iv_location=(ImageView)findViewById(R.id.iv_location);
        // Password reset is offered only for the "cellphone" login type. A null or other type
        // hides the row, so the account_reset click case never runs for those users.
        if (LoginUser.getLoginType() != null && LoginUser.getLoginType().equals("cellphone")){
            accountReset.setOnClickListener(this);
        }else{
            accountReset.setVisibility(View.GONE);
        }

        accountDark.setOnClickListener(this);
        accountExit.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        rl_state.setOnClickListener(this);
        rl_message_remind.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The state is re-read on every resume, so the icon reflects changes the user made in
        // system settings before coming back.
        loactionState=isOPen(context);
        setLoactionViewState(loactionState);
    }
    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("账号设置");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_reset:
                passwordSetDialog = new PasswordSetDialog(context, clickListener);
                passwordSetDialog.show();
                break;
            case R.id.rl_state:
                Intent stateIntent = new Intent();
                stateIntent.setClass(context, StateActivity.class);
                startActivity(stateIntent);
                break;
            case R.id.rl_message_remind:
                Intent messageIntent = new Intent();
                messageIntent.setClass(context, MessageRemindActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.iv_location:
                String content=null;
                // The prompt text follows the state read at the last onResume, not a fresh check.
                if(loactionState){
                     content="是否前往系统设置关闭定位？";
                }else{
                     content="是否前往系统设置打开定位？";
                }
                simpleDialog = new SimpleDialog(context, mClickListener, "", content, "否", "是");
                simpleDialog.show();
                break;
            case R.id.account_dark:
                Intent darkIntent = new Intent();
                darkIntent.setClass(context, BlackListActivity.class);
                startActivity(darkIntent);
                break;
            case R.id.account_exit:
                toExit();
                break;
        }

    }

    public void toExit() {
        exitDialog = new ExitDialog(context, exitClickListener);
        exitDialog.show();
    }

    ExitDialog.ClickListener exitClickListener = new ExitDialog.ClickListener() {

        // Logs out first, then closes the dialog. The null check covers a dialog already cleared
        // in onDestroy.
        @Override
        public void cancellationClick() {
            JumpPage.logoutTO(context);
            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        }

        @Override
        public void exitClick() {
            // Removes the notification posted under id 1 before exiting, so it does not stay in
            // the shade after the app closes.
            notiManager.cancel(1);
            LYAppManager.getAppManager().AppExit(context);
            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        }
    };
    SimpleDialog.ClickListener mClickListener=new SimpleDialog.ClickListener() {
        @Override
        public void yesClick(int position) {

        }

        @Override
        public void noClick() {
            // The app cannot switch location itself; this only opens the system settings screen.
            // The icon updates in onResume when the user returns.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            if (simpleDialog != null) {
                simpleDialog.dismiss();
                simpleDialog.cancel();
            }

        }
    };
    PasswordSetDialog.ClickListener clickListener=new PasswordSetDialog.ClickListener() {
        @Override
        public void yesClick(String password) {
           // Empty input or a wrong password shows a toast and leaves the dialog open for another
           // try. Only a match with the stored USER_PASSWORD opens the reset screen and closes the
           // dialog.
           if(TextUtils.isEmpty(password)){
               Toast.makeText(context, "请输入原密码", Toast.LENGTH_SHORT).show();
           }else{
               if(password.equals(SharedPreferencesHelper.getInstance(context).getStringValue(ServerKey.USER_PASSWORD))){
                   Intent resetIntent = new Intent();
                   resetIntent.setClass(context, ResetPasswordActivity.class);
                   startActivity(resetIntent);

                   if (passwordSetDialog != null) {
                       passwordSetDialog.dismiss();
                       passwordSetDialog.cancel();
                   }
               }else{
                   Toast.makeText(context, "输入的原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
               }
           }

        }

        @Override
        public void noClick() {

        }
    };
    /**
     * Reports true when either the GPS or the network provider is enabled. Other providers are not
     * checked.
     */
    public boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // gps定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }
    public void toggleGPS(Context context) {

        Intent gpsIntent = new Intent();

        gpsIntent.setClassName("com.android.settings",

                "com.android.settings.widget.SettingsAppWidgetProvider");

        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");

        gpsIntent.setData(Uri.parse("custom:3"));

        try {
            PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();

        } catch (PendingIntent.CanceledException e) {

            e.printStackTrace();
        }

    }
    /**
     * The selected state drives the icon's on/off look. It is set on every call, so a stale state
     * is overwritten.
     */
    private void setLoactionViewState(boolean loactionState){
        if(loactionState){
            iv_location.setSelected(true);
        }else{
            iv_location.setSelected(false);
        }
    }
    /**
     * Showing dialogs are dismissed and the references cleared, so no dialog stays attached to the
     * finished window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            if (passwordSetDialog != null) {
                if (passwordSetDialog.isShowing()) {
                    passwordSetDialog.dismiss();
                    passwordSetDialog.cancel();
                }
                passwordSetDialog = null;
            }
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    exitDialog.cancel();
                }
                exitDialog = null;
            }

    }
}
