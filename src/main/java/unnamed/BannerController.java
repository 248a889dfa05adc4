package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.model.Banner;
import com.alvetia.travel.view.FocusGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅: FocusGallery 显示图片, RadioGroup 做页码圆点; 可循环, 可自动翻页
 */
public class BannerController implements AdapterView.OnItemSelectedListener {
    private static final int LOOP_SIZE = 1000;
    private final Activity activity;
    private final FocusGallery gallery;
    private final RadioGroup indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Banner.Data> banners = new ArrayList<>();
    private ViewGroup.LayoutParams params;
    private boolean autoScroll, circular;
    private int imageWidth = ViewGroup.LayoutParams.MATCH_PARENT, imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) gallery.setSelection(gallery.getSelectedItemPosition() + 1);
            handler.postDelayed(this, 4000);
        }
    };
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return circular && banners.size() > 1 ? banners.size() * LOOP_SIZE : banners.size();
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
            ImageView image = convertView == null ? new ImageView(activity) : (ImageView) convertView;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));
            ImageLoader.getInstance().loadImage(activity, banners.get(position % banners.size()).getCoverImg(), image,
                    R.mipmap.ic_default);
            return image;
        }
    };

    public BannerController(Activity activity, FocusGallery gallery, RadioGroup indicator) {
        this.activity = activity;
        this.gallery = gallery;
        this.indicator = indicator;
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    /** 图片的宽高 (像素) */
    public void setSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** 填入横幅; params 不为空时用作画廊的布局参数, width/height 为画廊的宽高 */
    public void setData(List<Banner.Data> banners, ViewGroup.LayoutParams params, int width, int height) {
        this.banners = banners;
        if (params != null) {
            gallery.setLayoutParams(params);
        }
        indicator.removeAllViews();
        for (int i = 0; banners.size() > 1 && i < banners.size(); i++) {
            RadioButton dot = new RadioButton(activity);
            dot.setId(i + 1);
            dot.setClickable(false);
            indicator.addView(dot);
        }
        adapter.notifyDataSetChanged();
        if (circular && banners.size() > 1) {
            gallery.setSelection(banners.size() * LOOP_SIZE / 2);
        }
        handler.removeCallbacks(next);
        if (autoScroll) {
            handler.postDelayed(next, 4000);
        }
    }

    public void release() {
        handler.removeCallbacks(next);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (banners.size() > 1) {
            indicator.check(position % banners.size() + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
