/*
 * Account settings screen with rows for binding a phone number, changing the password, hiding from
 * nearby people, message reminders and the blacklist. Every row except message reminders first
 * checks isFree() and routes to toLogin() when it is true. The stored "mobile" value decides what
 * the number row shows in onResume. It also decides whether a tap binds a number, opens
 * ChangPasswordActivity or shows a confirm dialog. The invisible flag is read from UserPrefs in
 * updateInvisibleView on create and on every resume, and a tap on its switch posts the opposite
 * value through the shared request, with the reply going to invisibleCallback.
 */
package com.alvetia.travel.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.ApiUrls;
import unnamed.TopBarBackListener;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.InvisibleResponseCallback;
import unnamed.LoadingDialog2;
import unnamed.ResetDialogListener;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * @description 账户管理界面
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout resetPasswordLayout;
    RelativeLayout messageRemindLayout;
    RelativeLayout bindingLayout;
    /**
     * 是否在附近的人中不可见
     */
    public boolean invisible;
    private ImageView nearbyStateView;
    private Context context = this;
    private HttpRequester request;
    private ConfirmDialog resetDialog;
    ResponseCallback invisibleCallback;
    private TextView mobileText;

    RelativeLayout blackListLayout;

    /**
     * Builds invisibleCallback with this activity before any click can send a request.
     */
    public AccountManageActivity() {
        this.invisibleCallback = new InvisibleResponseCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manage);
        initTopBar();

        resetPasswordLayout = (RelativeLayout) findViewById(R.id.account_reset);
        blackListLayout = (RelativeLayout) findViewById(R.id.account_dark);
        bindingLayout = (RelativeLayout) findViewById(R.id.rl_bindingcellphone);
        messageRemindLayout = (RelativeLayout) findViewById(R.id.rl_message_remind);

        nearbyStateView = (ImageView) findViewById(R.id.iv_nearby_people_state);
        mobileText = (TextView) findViewById(R.id.tv_text);

        resetPasswordLayout.setOnClickListener(this);
        // Runs before request exists; it only reads prefs and sets the switch's selected state.
        updateInvisibleView();

        blackListLayout.setOnClickListener(this);
        messageRemindLayout.setOnClickListener(this);
        nearbyStateView.setOnClickListener(this);
        bindingLayout.setOnClickListener(this);

        // One requester is reused for every invisible toggle.
        request = HttpRequester.create(this);

        this.setPageNameTag("账户设置界面");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the stored flag each time the screen comes back.
        updateInvisibleView();

        // For a logged-in user, shows the stored number, or the default prompt when none is saved.
        // When isFree() is true the text is left as it is.
        if (!isFree()) {
            if (TextUtils.isEmpty(UserPrefs.getString("mobile"))) {
                mobileText.setText(getString(R.string.bindingcellphone_default));
            } else {
                mobileText.setText(UserPrefs.getString("mobile"));
            }
        }
    }

    public void initTopBar() {
        TopBarView topBarView = (TopBarView) this.findViewById(R.id.top_view);
        topBarView.setTitleVisible(View.VISIBLE);
        topBarView.setTitileText(getString(R.string.accountmanage_text1));
        topBarView.setLeftButtonOnClickListener(new TopBarBackListener(this));
    }

    @Override
    public void onClick(View paramAnonymousView) {
        switch (paramAnonymousView.getId()) {
            case R.id.rl_bindingcellphone:
                if (isFree()) {
                    toLogin();
                    return;
                }

                // Only an account with no saved number opens the binding screen; with a number
                // saved, the tap just shows a toast.
                if (TextUtils.isEmpty(UserPrefs.getString("mobile"))) {
                    this.startActivity(new Intent(this.context, BindingCellphoneActivity.class));
                    return;
                } else {
                    ToastUtil.show(this.context, getString(R.string.accountmanage_toast2));
                }
                return;
            case R.id.account_reset:
                if (isFree()) {
                    toLogin();
                    return;
                }
                // Without a saved number, a confirm dialog appears instead of the password screen.
                // It is created once and reused while the activity lives.
                if (TextUtils.isEmpty(UserPrefs.getString("mobile"))) {
                    if (resetDialog != null) {
                        if (!resetDialog.isShowing()) {
                            resetDialog.show();
                        }

                        return;
                    }

                    resetDialog = new ConfirmDialog(context, new ResetDialogListener(this), "", getString(R.string.accountmanage_dialog1), getString(R.string.no), getString(R.string.yes));

                    // Neither an outside tap nor back closes it, so the user must pick one of its
                    // two buttons.
                    this.resetDialog.setCanceledOnTouchOutside(false);
                    this.resetDialog.setCancelable(false);

                    resetDialog.show();
                    return;
                }
                // With a number saved, goes to ChangPasswordActivity, which finishes itself if it
                // finds no number.
                startActivity(new Intent(this.context, ChangPasswordActivity.class));

                return;

            case R.id.iv_nearby_people_state:
                if (isFree()) {
                    toLogin();
                    return;
                }
                // Shows its own loading dialog, so the requester's indicator is turned off below.
                LoadingDialog2.show(this.context, getString(R.string.accountmanage_toast1), 0);
                request.setShowLoading(false);
                request.setMethod(HttpRequester.HttpMethod.POST);
                // Sends the opposite of the current flag: with invisible false, the query ends in
                // "?isInvisible=true".
                request.execute(ApiUrls.INVISIBLE_URL + "?isInvisible=" + !invisible, invisibleCallback);
                return;

            case R.id.rl_message_remind:
                Intent messageRemindIntent = new Intent();
                messageRemindIntent.setClass(context, MessageRemindActivity.class);
                startActivity(messageRemindIntent);
                return;
            case R.id.account_dark:
                if (isFree()) {
                    toLogin();
                    return;
                }
                Intent darkIntent = new Intent();
                darkIntent.setClass(context, BlackListActivity.class);
                startActivity(darkIntent);

                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the base class tear-down and cancels the reset dialog whether or not it is
        // showing.
        if (resetDialog != null) {
            this.resetDialog.cancel();
            resetDialog = null;
        }
    }

    public void updateInvisibleView() {
        // The value read here is the one the next toggle request negates, and the switch's
        // selected state mirrors it.
        this.invisible = UserPrefs.getBoolean("invisible");
        ToastUtil.logDebug("invisible=" + invisible);
        if (invisible) {
            this.nearbyStateView.setSelected(true);
        } else {
            this.nearbyStateView.setSelected(false);
        }
    }
}
