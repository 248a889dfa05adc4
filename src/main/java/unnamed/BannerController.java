/*
 * Drives a banner carousel. setData fills the gallery and builds one dot per banner,
 * onItemSelected keeps the checked dot in step with the gallery, and run, posted on a Handler
 * every INTERVAL ms, moves one page forward. In loop mode the adapter reports Integer.MAX_VALUE
 * items and maps each position onto the list by modulo. Call setLoop before setData, since the
 * start position is computed there.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.model.Banner;
import com.alvetia.travel.view.FocusGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: FocusGallery 显示图片, RadioGroup 是页码点; 可自动翻页, 可循环
 */
public class BannerController implements AdapterView.OnItemSelectedListener, Runnable {

    private static final long INTERVAL = 3000;

    private final Context context;
    private final FocusGallery gallery;
    private final RadioGroup indicator;
    /**
     * Created without a Looper argument, so it posts to the thread that built the controller.
     */
    private final Handler handler = new Handler();
    private final BannerAdapter adapter = new BannerAdapter();
    private List<Banner.Data> banners = new ArrayList<>();
    private boolean autoPlay = true;
    private boolean loop;
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public BannerController(Context context, FocusGallery gallery, RadioGroup indicator) {
        this.context = context;
        this.gallery = gallery;
        this.indicator = indicator;
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Clearing first keeps at most one run pending. With 0 or 1 banners nothing is posted.
        handler.removeCallbacks(this);
        if (autoPlay && banners.size() > 1) {
            handler.postDelayed(this, INTERVAL);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        setAutoPlay(autoScroll);
    }

    /** 翻到最后一张后接着第一张 */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCircular(boolean circular) {
        setLoop(circular);
    }

    /** 每张图的宽高 (px) */
    public void setSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    /** 图片列表; params 不为空时给 gallery 用, width/height 是每张图的大小 */
    public void setData(List<Banner.Data> banners, ViewGroup.LayoutParams params, int width, int height) {
        this.banners = banners == null ? new ArrayList<Banner.Data>() : banners;
        if (params != null) {
            gallery.setLayoutParams(params);
        }
        setSize(width, height);
        indicator.removeAllViews();
        // Dots are made only when there is more than one banner. Ids start at 1 to match the
        // position % size + 1 used in onItemSelected.
        for (int i = 0; i < this.banners.size() && this.banners.size() > 1; i++) {
            RadioButton dot = new RadioButton(context);
            dot.setId(i + 1);
            dot.setClickable(false);
            indicator.addView(dot);
        }
        adapter.notifyDataSetChanged();
        // Loop mode starts far from 0, on a multiple of the size. For example, 5 banners start at
        // 5000, which is 0 modulo 5, so the first banner shows and there are thousands of pages to
        // swipe back through.
        int start = loop && this.banners.size() > 1 ? this.banners.size() * 1000 : 0;
        gallery.setSelection(start);
        // Re-arms the timer for the new list.
        setAutoPlay(autoPlay);
    }

    /**
     * Must be called when the banner leaves the screen, or run keeps reposting itself.
     */
    public void stop() {
        handler.removeCallbacks(this);
    }

    public void release() {
        stop();
    }

    @Override
    public void run() {
        int next = gallery.getSelectedItemPosition() + 1;
        // Wraps to the first banner when not looping. In loop mode the count is Integer.MAX_VALUE,
        // so the position keeps counting up.
        if (next >= adapter.getCount()) {
            next = 0;
        }
        gallery.setSelection(next, true);
        handler.postDelayed(this, INTERVAL);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!banners.isEmpty() && indicator.getChildCount() > 0) {
            // For example, position 5003 with 5 banners checks dot id 4. With one banner there are
            // no dots, so nothing is checked.
            indicator.check(position % banners.size() + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class BannerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loop && banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public Object getItem(int position) {
            return banners.get(position % banners.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
            // Layout params are reset on each bind, since setSize may have changed the size after
            // the view was created.
            imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(context, banners.get(position % banners.size()).getCoverImg(),
                    imageView, 0);
            return imageView;
        }
    }
}
