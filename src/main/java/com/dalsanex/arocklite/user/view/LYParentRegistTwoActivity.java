/*
 * Activity base for the second registration step. It offers a bottom popup for picking a birth
 * value, a popup for taking or choosing a profile photo, and a submit call that sends name, sex,
 * birth and the chosen photo path through LYUserHttpSendUtil.registTwo. Results flow out through
 * listeners the caller sets: the birth value goes to onConstellationFromBirthListeners, the photo
 * path to onPhotoImagePathListeners, and the submit outcome to loginOrRegist. Each setter
 * therefore has to run before its matching action.
 */
package com.dalsanex.arocklite.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dalsanex.arocklite.MResource;
import com.dalsanex.arocklite.createimg.CreateImagePopupWindow;
import com.dalsanex.arocklite.createimg.LYCreateImageUtil;
import com.dalsanex.arocklite.createimg.LYOnCreateImageListener;
import com.dalsanex.arocklite.threelinkagecity.LYThreeLinkPopWindow;
import com.dalsanex.arocklite.user.ParentActivity;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYSoftInputViewUtil;

public class LYParentRegistTwoActivity extends ParentActivity {

    public final static String TAG = "RegistTwoActivity";
    /**
     * Folder handed to LYCreateImageUtil for the captured or picked photo; setSaveIMageFolder must
     * be called before the user picks an option from the photo popup.
     */
    String saveIMageFolder;
    LYThreeLinkPopWindow birth;
    private String[] sex = {"男", "女"};
    private ArrayAdapter<String> adapter;
    LYUserHttpSendUtil.LoginOrRegist loginOrRegist;
    private OnConstellationFromBirthListeners onConstellationFromBirthListeners;
    private OnPhotoImagePathListeners onPhotoImagePathListeners;
    /**
     * Path of the last image reported by LYCreateImageUtil. It stays null until a photo is chosen,
     * and registTwo sends whatever it holds.
     */
    private String uploadImgePath;
    CreateImagePopupWindow menuWindow;
    LYLoadingDialog loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialog = new LYLoadingDialog(this);
        // The title is set once here, and the same dialog is reused by every registTwo call.
        loadDialog.setTitle("正在更新...");
    }

    public void setOnConstellationFromBirthListeners(OnConstellationFromBirthListeners onConstellationFromBirthListeners) {
        this.onConstellationFromBirthListeners = onConstellationFromBirthListeners;
    }

    /**
     * age is handed to the popup together with the "regist" string. parentViewId must name a view
     * in this activity's layout, because the popup is anchored to it at the bottom.
     */
    public void getConstellationFromBirth(String age, int parentViewId) {

        // 隐藏输入法键盘
        LYSoftInputViewUtil.hideSoftInputView(this);

        birth = new LYThreeLinkPopWindow(LYParentRegistTwoActivity.this, age, new LYThreeLinkPopWindow.OnClickSureListener() {
            @Override
            public void onClick(String age) {
                Log.i(TAG, age);
                // Called without a null check, so setOnConstellationFromBirthListeners must have
                // run before the user confirms.
                onConstellationFromBirthListeners.getConstellationFromBirth(age);
            }
        }, "regist");

        birth.showAtLocation((View) findViewById(parentViewId), Gravity.BOTTOM, 0, 0);
    }

    public void setLoginOrRegist(LYUserHttpSendUtil.LoginOrRegist loginOrRegist) {
        this.loginOrRegist = loginOrRegist;
    }

    public void registTwo(String peopleName, String peopleSex, String peopleBirth) {


        Log.e("传进的参数", "peopleName = " + peopleName +
                " peopleSex = " + peopleSex + " peopleBirth = " + peopleBirth);

        // The dialog is dismissed in both callbacks, so every reported outcome of the request
        // closes it before the caller's loginOrRegist is notified.
        loadDialog.show();
        LYUserHttpSendUtil.registTwo(this, peopleName, peopleSex, peopleBirth, uploadImgePath, new LYUserHttpSendUtil.LoginOrRegist() {
            @Override
            public void success() {

                loadDialog.dismiss();
                loginOrRegist.success();
            }

            @Override
            public void failure(Object object) {
                loadDialog.dismiss();
                // The failure payload must be a String, since any other type throws
                // ClassCastException here.
                String info = (String) object;
                loginOrRegist.failure(info);
            }
        });

    }

    public void setSaveIMageFolder(String saveIMageFolder) {
        this.saveIMageFolder = saveIMageFolder;
    }

    public void addUserPhoto(int viewId) {
        // 隐藏输入法键盘
        LYSoftInputViewUtil.hideSoftInputView(this);

        Log.d(TAG, "设置用户头像");

        menuWindow = new CreateImagePopupWindow(LYParentRegistTwoActivity.this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(viewId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The image listener is registered through a static setter on each call. It stores the
        // path for registTwo first, then notifies onPhotoImagePathListeners, which must already be
        // set.
        LYCreateImageUtil.setOnCreateImageListener(new LYOnCreateImageListener() {
            @Override
            public void getImgePath(String imgPath) {
                uploadImgePath = imgPath;
                onPhotoImagePathListeners.getOnPhotoImagePath(imgPath);
            }
        });
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup closes first, whatever was tapped; views other than the two buttons do
            // nothing more.
            menuWindow.dismiss();
            // Button ids are resolved by resource name through MResource at click time rather than
            // compared with generated constants.
            if (v.getId() == MResource.getIdByName(LYParentRegistTwoActivity.this,
                    "id", "btn_take_photo")) {
                LYCreateImageUtil.doPhotoCut(LYParentRegistTwoActivity.this, saveIMageFolder);
            } else if (v.getId() == MResource.getIdByName(LYParentRegistTwoActivity.this,
                    "id", "btn_pick_photo")) {
                LYCreateImageUtil.getPicCut(LYParentRegistTwoActivity.this, saveIMageFolder);
            }
        }
    };
    public void setOnPhotoImagePathListeners(OnPhotoImagePathListeners onPhotoImagePathListeners) {
        this.onPhotoImagePathListeners = onPhotoImagePathListeners;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult requestCode => " + requestCode +" resultCode => " + resultCode);
        // Every request code is forwarded unfiltered, so the capture and pick flows started in
        // itemsOnClick report back through this activity.
        LYCreateImageUtil.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnConstellationFromBirthListeners {
        void getConstellationFromBirth(String constellationString);
    }

    public interface OnPhotoImagePathListeners {
        void getOnPhotoImagePath(String imgPath);
    }
}
