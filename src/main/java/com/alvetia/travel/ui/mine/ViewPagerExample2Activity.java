/*
 * Full-screen pager of zoomable images handed over in the launching intent. onCreate reads the
 * serializable "images" list and a starting "item" index that defaults to 0. It then attaches
 * TouchImageAdapter and jumps to that page. The adapter creates a new TouchImageView for each page
 * and loads its URL through LYImageManager.showImage with a black colour resource. It removes the
 * view when the pager discards the page.
 */
package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class ViewPagerExample2Activity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    /**
     * Points only at the most recently created page, since the pager builds neighbouring pages
     * ahead of time.
     */
    TouchImageView img;
    private ArrayList<ImageModel> imageMore;
    private int item;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        initToolBar();
        ExtendedViewPager mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        // The caller must supply "images"; getCount calls size() on this list, so a missing extra
        // fails as soon as the adapter is attached.
        imageMore = (ArrayList<ImageModel>) getIntent().getSerializableExtra("images");
        item = getIntent().getIntExtra("item",0);
        mViewPager.setAdapter(new TouchImageAdapter());
        // Set after the adapter so the index has pages to refer to; ViewPager clamps an
        // out-of-range index into the valid range.
        mViewPager.setCurrentItem(item);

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

    class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the list size, so an empty list gives an empty pager.
            return imageMore.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position){
            img = new TouchImageView(container.getContext());
            LYImageManager.showImage(imageMore.get(position).getUrl(), img,R.color.black);
            Log.d("ViewPAger",imageMore.get(position).getUrl());
            // The page is added to the container here, and destroyItem later removes that same
            // view.
            container.addView(img,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }
}
