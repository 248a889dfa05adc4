package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.bumptech.glide.Glide;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

/**
 * 大图预览 ("photos", "position"); 从发布页进来 (REVIEW_INTO = COMMUNITYPUBLISHING_INTO) 时可删除, 返回剩下的 "photos"
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {

    /**
     * Serializable extra under "photos"; a missing list becomes empty rather than null.
     */
    private ArrayList<PhotoModel> photos;
    private ViewPager viewPager;
    private TextView titleView;
    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopreview);
        Bundle extras = getIntent().getExtras();
        photos = (ArrayList<PhotoModel>) extras.getSerializable("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Deleting, and returning the list, is allowed only for this exact REVIEW_INTO value.
        editable = "COMMUNITYPUBLISHING_INTO".equals(extras.getString("REVIEW_INTO"));
        titleView = (TextView) findViewById(R.id.tv_percent_app);
        findViewById(R.id.btn_back_app).setOnClickListener(this);
        View deleteButton = findViewById(R.id.btn_delete_app);
        deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_base_app);
        viewPager.setAdapter(new PreviewAdapter());
        // Keeps the "n/total" title in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // An index past the end is clamped by ViewPager to the last page.
        viewPager.setCurrentItem(extras.getInt("position", 0));
        // Sets the title for the opening page whether or not a selection event fires for it.
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText((viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete_app) {
            // Index of the shown photo, removed from the same list the adapter reads.
            int current = viewPager.getCurrentItem();
            photos.remove(current);
            // Deleting the last photo leaves at once and returns the empty list.
            if (photos.isEmpty()) {
                back();
                return;
            }
            // A new adapter forces every page to be rebuilt; PagerAdapter's default position
            // handling would keep showing the removed page.
            viewPager.setAdapter(new PreviewAdapter());
            // Stays at the same index, or steps back if the last was deleted: 3 photos, delete
            // index 2, show index 1 of 2.
            viewPager.setCurrentItem(Math.min(current, photos.size() - 1));
            updateTitle();
        } else {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only editable previews set RESULT_OK with the remaining photos; others finish with no result
     * data.
     */
    private void back() {
        if (editable) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", photos);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            Glide.with(PhotoPreviewActivity.this).load(photos.get(position).getOriginalPath())
                    .fitCenter().into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
