/*
 * Shows a three-page full-screen introduction. onCreate inflates the page layouts and starts a
 * background thread running GuideLoadRunnable, while GuideHandler and the static accessors give
 * outside code access to this activity. showPages, reachable from outside only through
 * runShowPages, puts the three bitmaps into the page images and calls setupPager, which builds one
 * indicator dot per page and attaches the adapter and page listener. onDestroy recycles the
 * bitmaps, interrupts the thread and drops pending handler messages, and the back key ends the
 * whole process.
 */
package com.alvetia.travel.activity.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.LoginInfoModel;

import java.util.ArrayList;

import unnamed.AnalyticsHelper;
import unnamed.GuideHandler;
import unnamed.GuideLoadRunnable;
import unnamed.CloseClickListener;

/**
 *  引导页
 */
public class GuideActivity extends BaseActivity {

    private Context context = this;                                       // 本页面的上下文

    private LoginInfoModel loginInfo = new LoginInfoModel();		      // 登录信息数据模型

    private ViewPager guidePager;									      // viewPager 引索控件
    /**
     * Created in showPages in page order 1, 2, 3; the adapter reads it by position, so it must be
     * filled before setupPager runs.
     */
    private ArrayList<View> pageViews;								      // List, 保存每个 Page 页面 controller
    /**
     * Public fields; showPages sets whatever they hold at that moment, null included, and
     * onDestroy recycles them.
     */
    public Bitmap bitmapFirst;										      // 位图
    public Bitmap bitmapSecond;										  	  // 位图
    public Bitmap bitmapThird;										 	  // 位图

    View pageView1;													      // 所有 Page 组件的 View 类型
    View pageView2;
    View pageView3;
    ImageView guideImage1;											      // 每个 Page 父控件的  ImageView
    ImageView guideImage2;
    ImageView guideImage3;
    private ViewGroup pagesContainer;								      // 最上面 所有 Page 的父容器
    private ViewGroup dotsContainer;								      // 下面的点的父容器
    private LayoutInflater inflater;								      // 布局加载器
    private View[] dotViews;                                              // 下面的点的 View 的 数组容器

    /**
     * Interrupted and cleared in onDestroy.
     */
    private Thread loadThread;                                            // 加载线程



    /**
     * All its pending callbacks and messages are removed in onDestroy so none reach the destroyed
     * activity.
     */
    private Handler handler = new GuideHandler(this);

    /**
     * 加载 “关闭” 按钮
     */
    private View.OnClickListener closeListener = new CloseClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);

        // 设置页面标签
        setPageNameTag(getResources().getString(R.string.guide_page));

        inflater = getLayoutInflater();

        // Inflated with a null parent, so each page stays detached until the adapter adds it to
        // the pager.
        pageView1 = inflater.inflate(R.layout.viewpager_page1, null);
        guideImage1 = (ImageView) pageView1.findViewById(R.id.img_guide1);

        pageView2 = inflater.inflate(R.layout.viewpager_page2, null);
        guideImage2 = (ImageView) pageView2.findViewById(R.id.img_guide2);

        pageView3 = inflater.inflate(R.layout.viewpager_page3, null);
        guideImage3 = (ImageView) pageView3.findViewById(R.id.img_guide3);

        // Loading runs off the UI thread; onCreate returns with no adapter set, and the pager is
        // filled only when setupPager runs.
        loadThread = new Thread(new GuideLoadRunnable(this));
        loadThread.start();
    }

    /**
     * 将 viewPager 引索所有的 Page 页面添加到 ArrayList 容器中
     */
    private void showPages() {

        pageViews = new ArrayList<>();

        guideImage1.setImageBitmap(bitmapFirst);
        pageViews.add(pageView1);

        guideImage2.setImageBitmap(bitmapSecond);
        pageViews.add(pageView2);

        guideImage3.setImageBitmap(bitmapThird);
        pageViews.add(pageView3);

        // Runs after all three pages are in the list, since setupPager sizes the dot array from
        // it.
        setupPager();
    }

    /**
     * 设置 viewPager 的适配器和相关属性
     */
    public void setupPager() {
        // One dot per page: with three pages, three 20 by 20 pixel image views, of which only the
        // first starts selected.
        dotViews = new ImageView[pageViews.size()];
        dotsContainer = (ViewGroup) findViewById(R.id.viewGroup);
        guidePager = (ViewPager) findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            dotViews[i] = imageView;
            if (i == 0)
                dotViews[i].setBackgroundResource(R.mipmap.ic_dotsselect);
            else
                dotViews[i].setBackgroundResource(R.mipmap.ic_dotsunselect);
            // 设置dot 图片的上下左右的偏移量
            imageView.setPadding(20, 0, 20, 0);
            // Dots are added in page order, so dot i matches page i.
            dotsContainer.addView(dotViews[i]);
        }
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if present and not already recycled, so an image that never
        // loaded is skipped.
        if (bitmapFirst != null && !bitmapFirst.isRecycled()) {
            bitmapFirst.recycle();
            System.gc();
            bitmapFirst = null;
        }
        if (bitmapSecond != null && !bitmapSecond.isRecycled()) {
            bitmapSecond.recycle();
            System.gc();
            bitmapSecond = null;
        }
        if (bitmapThird != null && !bitmapThird.isRecycled()) {
            bitmapThird.recycle();
            System.gc();
            bitmapThird = null;
        }

        loginInfo = null;
        recycleImageView(guideImage1);
        recycleImageView(guideImage2);
        recycleImageView(guideImage3);
        if (loadThread != null) {
            // interrupt only requests a stop; the running code has to check for it.
            loadThread.interrupt();
            loadThread = null;
        }

        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);

        context = null;
        pageViews = null;
        pageView1 = null;
        pageView2 = null;
        pageView3 = null;

        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Analytics is told of the process end first; System.exit(0) then ends the process, so
            // super.onKeyDown is reached only for other keys.
            AnalyticsHelper.onKillProcess(context);
            finish();
            System.exit(0);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * List 容器的适配器
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            // The count follows pageViews, which must not be null while the pager is attached.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((pageViews.get(position)));
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(pageViews.get(position));
            // Only when the last page is added is the close button looked up through the pager and
            // given closeListener.
            if (position == pageViews.size() - 1) {
                Button close = (Button) container.findViewById(R.id.btn_close_guide);
                close.setOnClickListener(closeListener);
            }
            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable src, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so the pager has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * 引索事件监听器
     *
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // After the loop only dot arg0 shows the selected image: for arg0 = 2 of three, dots 0
            // and 1 become unselected and dot 2 stays selected.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[arg0].setBackgroundResource(R.mipmap.ic_dotsselect);
                if (arg0 != i) {
                    dotViews[i].setBackgroundResource(R.mipmap.ic_dotsunselect);
                }
            }
        }
    }

    /**
     * Static accessors that let outside code, given the activity, read or replace its private
     * state.
     */
    public static LoginInfoModel setLoginInfo(GuideActivity activity, LoginInfoModel loginInfo) {
        activity.loginInfo = loginInfo;
        return activity.loginInfo;
    }

    /**
     * The only outside route to showPages, which changes views and so must run on the UI thread.
     */
    public static void runShowPages(GuideActivity activity) {
        activity.showPages();
    }

    public static Handler getHandler(GuideActivity activity) {
        return activity.handler;
    }

    public static LoginInfoModel getLoginInfo(GuideActivity activity) {
        return activity.loginInfo;
    }

    public static Context getContext(GuideActivity activity) {
        return activity.context;
    }
}
