/*
 * A base activity for screens that show chosen photos in a grid and launch PhotoSelectorActivity
 * to pick more. A subclass calls photoModule after its layout is set, because it looks up gv_photo
 * to build the grid and a PhotoAdapter over aDatas. An add button calls addPicButtonAction, which
 * requests storage read permission when missing and then starts the selector with a request code
 * chosen from photoType. onActivityResult dispatches on that request code. List results refill or
 * extend aDatas and refresh the adapter, while single paths, cropped bitmaps and multi-select
 * lists go to the empty hooks updateUserPhoto, selectSingglePhoto and addAlbumPhoto for subclasses
 * to override.
 */
package com.photoselector.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PhotoSelectorR;
import unnamed.ToastUtil;
import unnamed.ImageItem;
import unnamed.PhotoAdapter;
import unnamed.PhotoItemClickListener;

/**
 * 图片选择框
 */

public class PictureBaseActivity extends AppCompatActivity {

    public GridView photoGrid; // 显示图片的GridView
    public PhotoAdapter mAdapter; // 图片显示Adapter
    /**
     * Default of 3 is overwritten by photoModule and passed on to each PhotoAdapter built here.
     */
    public int maxPhotosSum = 3; // 默认最多3张图片
    public String addPhotoType;
    private int numColumns;
    private int horizentalSpace;
    private int screenSpace;
    /**
     * Saved by addPicButtonAction so that onRequestPermissionsResult can repeat the same launch
     * once permission is granted.
     */
    private int photoType, needPhotoMaxSum;// 图片选择类型，需要图片数量
    /**
     * Used only for the permission request; onRequestPermissionsResult matches on it.
     */
    private final int MY_REND_REQUEST_CODE = 100;

    /**
     * PhotoAdapter 中的 ImageItems
     */
    public ArrayList<ImageItem> aDatas = new ArrayList<>();
    /**
     * 已选 图片callback
     */
    private AdapterView.OnItemClickListener onItemClickListener = new PhotoItemClickListener
            (this);

    /**
     * Request codes line up with addPicButton: photo types 3, 6, 8 and 7 launch with the same
     * number as the code, and any other type launches with code 1. Codes 5 and 7 replace the list
     * contents, while code 1 appends to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:// 照相
                if (resultCode != RESULT_OK) {
                    ToastUtil.show(this, "数据出错");
                    break;
                }
                // Replaces the list with the returned photos. If no adapter exists yet, one is
                // built with the layout values photoModule stored and attached to the grid
                // together with the item click listener.
                if (data.getExtras().getSerializable("photos") != null) {
                    // 得到照相的图片
                    List<ImageItem> addImages = (ArrayList<ImageItem>) data.getExtras()
                            .getSerializable("photos");
                    if (addImages == null || addImages.size() <= 0) {
                        break;
                    }
                    aDatas.clear();
                    for (int i = 0; i < addImages.size(); i++) {
                        aDatas.add(addImages.get(i));
                    }
                    if (mAdapter != null) {
                        mAdapter.setData(aDatas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (aDatas != null) {
                            mAdapter = new PhotoAdapter(PictureBaseActivity.this, aDatas,
                                    maxPhotosSum, horizentalSpace, screenSpace, numColumns);
                            photoGrid.setAdapter(mAdapter);
                            photoGrid.setOnItemClickListener(onItemClickListener);
                        }
                    }
                }
                break;
            case 1:// 选择图片的返回值
                if (resultCode == RESULT_OK) {
                    // Appends rather than replaces: with 2 photos already shown and 1 more picked,
                    // the grid shows 3. addPicButton sent the existing count as select_sum for
                    // this launch.
                    List<ImageItem> addImages = (ArrayList<ImageItem>) data.getExtras()
                            .getSerializable("photos");
                    if (addImages != null && addImages.size() > 0) {
                        for (int i = 0; i < addImages.size(); i++) {
                            aDatas.add(addImages.get(i));
                        }
                        if (mAdapter != null) {
                            mAdapter.setData(aDatas);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (aDatas != null) {
                                mAdapter = new PhotoAdapter(PictureBaseActivity.this,
                                        aDatas, maxPhotosSum, horizentalSpace,
                                        screenSpace, numColumns);
                                photoGrid.setAdapter(mAdapter);
                                photoGrid.setOnItemClickListener(onItemClickListener);
                            }
                        }
                    } else {
                        ToastUtil.show(this, "请选择图片");
                    }
                }
                break;
            case 6:// 选择拍照的图片
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The path may be null or empty; it is handed to the subclass hook
                        // unchecked.
                        String filePath = data.getStringExtra("photo");
                        selectSingglePhoto(filePath);
                    }
                } else {
                    ToastUtil.show(this, "取消发送照片");
                }
                break;
            case 3://裁剪图片
                if (resultCode == RESULT_OK && null != data) {
                    // The cropped image arrives as a Parcelable Bitmap under "crop" and is only
                    // passed to the updateUserPhoto hook.
                    Bitmap bitmap = data.getParcelableExtra("crop");
                    updateUserPhoto(bitmap);
                }
                break;
            case 7:// 选择多张图片的返回值
                if (resultCode == RESULT_OK) {
                    List<ImageItem> addImages = (ArrayList<ImageItem>) data.getExtras()
                            .getSerializable("photos");
                    if (addImages != null && addImages.size() > 0) {
                        // The list is replaced and handed to addAlbumPhoto, but the grid adapter
                        // is not refreshed here, so any grid update is left to the override.
                        aDatas.clear();
                        for (int i = 0; i < addImages.size(); i++) {
                            aDatas.add(addImages.get(i));
                        }
                        addAlbumPhoto(aDatas);
                    } else {
                        ToastUtil.show(this, "请选择图片");
                    }
                }
                break;
            case 8:// 选择拍照的图片
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Same as code 6, except that the path is logged first.
                        String filePath = data.getStringExtra("photo");
                        if (!TextUtils.isEmpty(filePath)) {
                            ToastUtil.logDebug("PictureBaseActivity filePaths = " + filePath);
                        } else {
                            ToastUtil.logDebug("PictureBaseActivity filePaths = null");
                        }
                        selectSingglePhoto(filePath);
                    }
                } else {
                    ToastUtil.show(this, "取消发送照片");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 图片选择转发
     *
     * @param fragment      被转发的 Fragment
     * @param requestCode   requestCode 取低16位
     * @param resultCode    resultCode
     * @param data          intent
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Masks the request code to its low 16 bits before delivery, e.g. 0x00010005 becomes 5. It
        // then recurses into every non-null child fragment, passing the unmasked code, which each
        // level masks again.
        fragment.onActivityResult(0x0000ffff & requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 获取需要显示的照片
     *
     * @param maxPhotosSum     选择照片的最大张数
     * @param horizentalSpace  行距 分割线
     * @param screenSpace      左右 padding
     * @param numColumns       显示列数
     */
    public void photoModule(Context context, int maxPhotosSum, int horizentalSpace, int screenSpace,
                            int numColumns) {
        // horizentalSpace is used for both horizontal and vertical spacing. Each call builds a new
        // adapter, replacing any earlier one while keeping the same aDatas list.
        this.maxPhotosSum = maxPhotosSum;
        this.horizentalSpace = horizentalSpace;
        this.screenSpace = screenSpace;
        this.numColumns = numColumns;
        photoGrid = (GridView) findViewById(PhotoSelectorR.id.gv_photo);
        photoGrid.setNumColumns(numColumns);
        photoGrid.setHorizontalSpacing(horizentalSpace);
        photoGrid.setVerticalSpacing(horizentalSpace);
        if (aDatas != null) {
            mAdapter = new PhotoAdapter(context, aDatas, this.maxPhotosSum, horizentalSpace, screenSpace, numColumns);
            photoGrid.setAdapter(mAdapter);
            photoGrid.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * @param photoType         图片的选择类型
     * @param needPhotoMaxSum   限制图片最大选择数量
     * 添加按钮的点击事件
     */
    public void addPicButtonAction(int photoType, int needPhotoMaxSum) {
        // Both arguments are stored first, because when permission is missing the launch happens
        // later in onRequestPermissionsResult rather than here.
        this.photoType = photoType;
        this.needPhotoMaxSum = needPhotoMaxSum;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, MY_REND_REQUEST_CODE);
        } else {
            addPicButton(photoType, needPhotoMaxSum);
        }
    }

    /**
     * @param photoType         图片的选择类型
     * @param needPhotoMaxSum   限制图片最大选择数量
     */
    private void addPicButton(int photoType, int needPhotoMaxSum) {
        // Types 3, 6 and 8 pass only the type. Type 7 adds the Max limit. Any other type is sent
        // as type 4 with Max, page 101, and select_sum only when photos are already chosen, and it
        // returns under request code 1.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        if (photoType == 3) {
            intent.putExtra("photoType", 3);
            startActivityForResult(intent, 3);
        } else if (photoType == 6) {
            intent.putExtra("photoType", 6);
            startActivityForResult(intent, 6);
        } else if (photoType == 8) {
            intent.putExtra("photoType", 8);
            startActivityForResult(intent, 8);
        }else if (photoType == 7) {
            intent.putExtra("photoType", 7);
            intent.putExtra("Max", needPhotoMaxSum);
            startActivityForResult(intent, 7);
        } else {
            intent.putExtra("photoType", 4);
            intent.putExtra("Max", needPhotoMaxSum);
            if (aDatas != null && aDatas.size() > 0) {
                intent.putExtra("select_sum", aDatas.size());
            }
            intent.putExtra("page", 101);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 返回照片的名字
     */
    public static String getPhotoFileName() {
        // The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg in the
        // default locale and time zone; two calls within the same second return the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 修改头像
     */
    public void updateUserPhoto(Bitmap bitmap) {

    }

    /**
     * 选择相册返回一张图片
     */
    public void selectSingglePhoto(String filePath) {

    }

    /**
     * 选择返回多张图片
     */
    public void addAlbumPhoto(ArrayList<ImageItem> imageItems) {

    }

    @Override
    protected void onDestroy() {
        // Drops this activity's reference to the photo list before the framework destroy step
        // runs.
        if (aDatas != null) {
            aDatas = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case MY_REND_REQUEST_CODE: {
                // Only one permission is requested, so this loop runs once: a grant repeats the
                // stored launch, and a denial only logs and shows a toast.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.logInfo("Permissions Granted: " + permissions[i]);
                        addPicButton(photoType, needPhotoMaxSum);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ToastUtil.logInfo("Permissions Denied: " + permissions[i]);
                        ToastUtil.show(this, "获取相册权限失败");
                    }
                }
            }
            break;
            default:
                // Codes other than the storage request are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only stores the value in the public field, where subclasses can read it.
     */
    public void setAddPhotoType(String addPhotoType) {
        this.addPhotoType = addPhotoType;
    }
}
