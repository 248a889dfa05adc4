/*
 * Settings screen for the shake feature: resetting or choosing the background image, switching the
 * sound on or off, and opening the greeting and history screens. Both settings are kept in
 * SharedPreferencesHelper under the keys "shake_bg" and "shake_sound". Choosing an image runs in
 * stages: addUserPhoto shows a camera/gallery popup and registers a path listener, itemsOnClick
 * starts LYCreateImageUtil's cropping flow into saveIMageFolder, and onActivityResult hands the
 * result back to LYCreateImageUtil, whose listener then stores the path. Leaving through the
 * toolbar arrow or a key press sets RESULT_OK for the caller.
 */
package com.alvetia.travel.ui.fond;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.createimg.CreateImagePopupWindow;
import com.dalsanex.arocklite.createimg.LYCreateImageUtil;
import com.dalsanex.arocklite.createimg.LYOnCreateImageListener;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYSoftInputViewUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

public class ShakeSettingActivity extends LYParentActivity implements View.OnClickListener {
    public static final String TAG = "ShakeSettingActivity";
    private Context context;
    private LYCustomToolbar mToolbar;
    private TextView tvDefaultBg, tvSettingBg, tvPeople, tvMsg, tvHistory;
    private ImageView ivSound;
    SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(context);

    /**
     * 相机、相册
     */
    String saveIMageFolder;
    /**
     * Kept in a field so itemsOnClick can dismiss the popup that addUserPhoto opened.
     */
    CreateImagePopupWindow menuWindow;

    /**
     * Holds the last image path reported to the listener set up in addUserPhoto.
     */
    private String uploadImgePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_setting);
        context = this;
        initToolBar();
        initView();
        // Per-user folder for captured and cropped images; for user id 42 it is
        // "/atrip/own/user_42/". It is only read when a popup button is clicked, so setting it
        // after initView is enough.
        saveIMageFolder = "/atrip/own/user_" + LoginUser.getUserId() + "/";
    }

    private void initView() {
        tvDefaultBg = (TextView) findViewById(R.id.tv_setting_default_bg);
        tvSettingBg = (TextView) findViewById(R.id.tv_setting_bg);
        tvPeople = (TextView) findViewById(R.id.tv_shake_people);
        tvMsg = (TextView) findViewById(R.id.tv_shake_msg);
        tvHistory = (TextView) findViewById(R.id.tv_shake_history);
        ivSound = (ImageView) findViewById(R.id.iv_setting_sound);
        tvDefaultBg.setOnClickListener(this);
        tvSettingBg.setOnClickListener(this);
        tvPeople.setOnClickListener(this);
        tvMsg.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        ivSound.setOnClickListener(this);

        // The icon's selected state mirrors the stored flag, and onClick later reads that state as
        // the current value when toggling.
        if (preferencesHelper.getBooleanValue("shake_sound")) {
            ivSound.setSelected(true);
        } else {
            ivSound.setSelected(false);
        }
    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("摇一摇设置");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets RESULT_OK for the starting activity before this screen is finished through
                // the app manager.
                setResult(RESULT_OK);
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_default_bg:
                // Overwrites the stored background path with an empty string before the notice
                // appears; both dialog callbacks do nothing, so the dialog only confirms.
                preferencesHelper.putStringValue("shake_bg", "");
                new SimpleDialog(this, new SimpleDialog.ClickListener() {
                    @Override
                    public void yesClick(int yesType) {
                    }

                    @Override
                    public void noClick() {
                    }
                }, null, "已恢复默认背景图片", null, "确定").show();
                break;
            case R.id.tv_setting_bg:
                // The clicked row's id is passed through so the popup is anchored to that row.
                addUserPhoto(R.id.tv_setting_bg);
                break;
            case R.id.iv_setting_sound:
                // Flips whichever state the icon shows now, writing the new value to preferences
                // and to the icon so the two stay equal.
                if (ivSound.isSelected()) {
                    preferencesHelper.putBooleanValue("shake_sound", false);
                    ivSound.setSelected(false);
                } else {
                    preferencesHelper.putBooleanValue("shake_sound", true);
                    ivSound.setSelected(true);
                }
                break;
            case R.id.tv_shake_people:
                Intent intentPeople = new Intent(this, ShakeGreetActivity.class);
                startActivity(intentPeople);
                break;
            case R.id.tv_shake_history:
                Intent intent = new Intent(this, ShakeHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置摇一摇背景图
     */
    public void addUserPhoto(int resId) {
        // Hides any open soft keyboard before the bottom popup is shown.
        LYSoftInputViewUtil.hideSoftInputView(this);
        Log.d(TAG, "设置摇一摇背景图");
        menuWindow = new CreateImagePopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(resId), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // A fresh listener is registered each time the popup opens; it saves the path it receives
        // as the background under "shake_bg" and confirms with a toast.
        LYCreateImageUtil.setOnCreateImageListener(new LYOnCreateImageListener() {
            @Override
            public void getImgePath(String imgaePath) {
                uploadImgePath = imgaePath;
                Log.e(TAG, "摇一摇图片路径：" + uploadImgePath);
                preferencesHelper.putStringValue("shake_bg", uploadImgePath);
                Toast.makeText(context, "设置背景图成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is closed first; then the button id picks camera capture (doPhotoCut) or
            // gallery pick (getPicCut), both cropping into saveIMageFolder, and any other id just
            // closes the popup.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    LYCreateImageUtil.doPhotoCut(ShakeSettingActivity.this, saveIMageFolder);
                    break;
                case R.id.btn_pick_photo:
                    LYCreateImageUtil.getPicCut(ShakeSettingActivity.this, saveIMageFolder);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera or gallery are passed to LYCreateImageUtil here, which is how
        // the path listener set in addUserPhoto gets its image.
        LYCreateImageUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, and then lets the parent handle the key as usual.
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }
}
