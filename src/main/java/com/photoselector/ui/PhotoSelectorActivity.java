/*
 * Lets the user pick images from the device gallery and returns them through the activity result.
 * onCreate reads the mode and the limit from the Intent, loads every image path from MediaStore
 * into photos and shows them in a grid. In single mode, a tap finishes at once with either a
 * cropped bitmap or the path. In multi mode, taps toggle items into selected, and the top-right
 * button returns that list. The back button cancels.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import unnamed.ImageItem;
import unnamed.ToastUtil;

/**
 * 从相册 (MediaStore) 选图.
 * photoType: 3 选一张裁成方形头像 ("crop"), 6/8 选一张 ("photo" 路径), 4/7 选多张 ("photos")
 */
public class PhotoSelectorActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Edge length in px of the square bitmap returned in mode 3.
     */
    private static final int CROP_SIZE = 300;

    private int photoType;
    /**
     * How many more photos may be picked: Max minus select_sum. Example: Max 9 with 3 already
     * chosen gives 6. With both extras absent it is 1. At 0 or below, no photo can be checked.
     */
    private int max;
    private final ArrayList<ImageItem> photos = new ArrayList<>();
    /**
     * Items in the order they were checked; the OK button returns this list.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView okButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoselector);
        // Without a photoType extra, the screen runs in multi-select mode.
        photoType = getIntent().getIntExtra("photoType", 4);
        max = getIntent().getIntExtra("Max", 1) - getIntent().getIntExtra("select_sum", 0);
        okButton = (TextView) findViewById(R.id.btn_right_lh);
        okButton.setOnClickListener(this);
        okButton.setVisibility(isMulti() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_back_ar).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gv_photos_ar);
        adapter = new PhotoGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Runs synchronously in onCreate, so photos is filled before the empty-label check below.
        loadPhotos();
        findViewById(R.id.tv_empty_ar).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        updateOkButton();
    }

    /**
     * Only types 4 and 7 allow several photos; every other value takes the single-tap path in
     * onItemClick.
     */
    private boolean isMulti() {
        return photoType == 4 || photoType == 7;
    }

    /** 查询设备上的图片, 最新的在前 */
    private void loadPhotos() {
        // Requests only the DATA column, the file path. A null cursor leaves photos empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path != null) {
                    photos.add(new ImageItem(path));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading throws.
            cursor.close();
        }
    }

    private void updateOkButton() {
        // Example: 2 chosen with max 6 shows the complete text followed by "(2/6)". The button
        // stays disabled while nothing is selected.
        okButton.setText(getString(R.string.complete) + "(" + selected.size() + "/" + max + ")");
        okButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = photos.get(position);
        if (!isMulti()) {
            Intent data = new Intent();
            // Type 3 returns a decoded CROP_SIZE bitmap under "crop"; the other single modes
            // return only the path under "photo".
            if (photoType == 3) {
                Bitmap crop = cropSquare(item.getPath());
                // An unreadable file keeps the screen open with a toast instead of returning a
                // result.
                if (crop == null) {
                    ToastUtil.show(this, getString(R.string.photo_selector_unreadable));
                    return;
                }
                data.putExtra("crop", crop);
            } else {
                data.putExtra("photo", item.getPath());
            }
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Tapping a checked item always unchecks it, even when the limit has been reached.
        if (item.isChecked()) {
            item.setChecked(false);
            selected.remove(item);
        } else if (selected.size() >= max) {
            ToastUtil.show(this, getString(R.string.photo_selector_max, max));
        } else {
            item.setChecked(true);
            selected.add(item);
        }
        // Redraws the grid so the check marks follow the checked flags.
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right_lh) {
            Bundle bundle = new Bundle();
            // Put as a Serializable under "photos". updateOkButton disables the button while the
            // selection is empty.
            bundle.putSerializable("photos", selected);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        } else {
            // Any other click, which here is the back button, returns RESULT_CANCELED with no
            // data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** 取图片中间的正方形, 缩成 CROP_SIZE 见方 */
    static Bitmap cropSquare(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving once more would still leave the short side at
        // least CROP_SIZE. Example: for 4000x3000, the loop stops at sample 8 because 3000/16 =
        // 187, so the decode is about 500x375. Images with a short side under 600 keep sample 1.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= CROP_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the file cannot be decoded; onItemClick shows a toast in
        // that case.
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Cuts out the centred square. Example: for 500x375, side is 375 and the offsets are (62,
        // 0).
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        // Scales the square to exactly CROP_SIZE on each side, so small sources are enlarged.
        return Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
    }

    /**
     * Reads photos directly, so it shows the list filled by loadPhotos and the checked flags set
     * in onItemClick.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells; a new cell is inflated only when convertView is missing.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoSelectorActivity.this)
                        .inflate(R.layout.layout_photoitem, parent, false);
            }
            ImageItem item = photos.get(position);
            // Glide loads the path into the cell's image each time the cell is bound, cropping it
            // to fill.
            Glide.with(PhotoSelectorActivity.this).load(item.getPath()).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.iv_photo_lpsi));
            // Visibility is set in both directions so a recycled cell does not keep an old check
            // mark.
            convertView.findViewById(R.id.tv_check_lpsi)
                    .setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
