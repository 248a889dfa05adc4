/*
 * Full-screen pager of zoomable, centre-cropped photos passed in the launching intent. onCreate
 * first records the screen size, then sets up the toolbar. It reads the serializable "images" list
 * and a starting "item" index (default 0), attaches TouchImageAdapter and jumps to that page. Each
 * page is a new TouchImageView filled through LYImageManager.showPhoto and removed again when the
 * pager discards it. dp2px is a static helper that converts density-independent pixels to pixels
 * for this display.
 */
package com.alvetia.travel.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class ViewPagerExampleActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    TouchImageView img;
    private ArrayList<ImageModel> imageMore;
    private int item;
    /**
     * Filled by ScreenThing; in this class they are read only by the log line in instantiateItem.
     */
    int width,height;
    ExtendedViewPager mViewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        // Runs before the adapter is attached, so width and height are already set when the first
        // page is logged.
        ScreenThing(ViewPagerExampleActivity.this);
        initToolBar();
        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        imageMore = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");
        item = getIntent().getIntExtra("item",0);
        mViewPager.setAdapter(new TouchImageAdapter());
        mViewPager.setCurrentItem(item);

    }
    /**
     * Reads the default display's metrics and stores the pixel size. density and densityDpi are
     * read into locals that go no further.
     */
    public  void ScreenThing (Activity act){//读取屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
        float density = metric.density;
        int densityDpi = metric.densityDpi;

    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());

        mToolbar.setNavigationIcon(R.mipmap.black_back);
        //返回到上一级菜单
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LYAppManager.getAppManager().finishLastActivity();

            }
        });
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: val 10 at density 1.5
     * gives 15.5, which truncates to 15; val 16 at density 2.75 gives 44.5, which truncates to 44.
     */
    public static int dp2px(Context context, int val) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (val * density + 0.5f);
    }


    class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The list must be non-null, since the pager calls this as soon as the adapter is set.
            return imageMore.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position){
            Log.d("ViewPager",height+"/"+width);
            img = new TouchImageView(container.getContext());
            // CENTER_CROP scales the image to fill the view and crops whatever overflows, unlike
            // the default scale type.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LYImageManager.showPhoto(imageMore.get(position).getUrl(),img,R.color.black);
            container.addView(img,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object is the page view itself, so identity comparison matches it.
            return view == object;
        }
    }
}
