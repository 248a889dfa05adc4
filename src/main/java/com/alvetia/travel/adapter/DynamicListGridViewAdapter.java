/*
 * Sizes and loads the photos of one post for a grid inside a feed row. The constructor turns the
 * screen width, a margin given in dp and a fixed 6 dp spacing into pixel sizes. getView then gives
 * every cell a square of width_one when the post has one image, or width_more for a three-column
 * layout. For example, at 1080 px width, density 3 and a 20 dp margin, the margin is 60 px, a
 * single image is 1020 px wide, the spacing is 18 px and each of the three squares is 334 px.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.model.DynamicListModel;
import com.alvetia.travel.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class DynamicListGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<DynamicListModel.imges> arrayList = new ArrayList<DynamicListModel.imges>();
    private LinearLayout.LayoutParams params;
    private DisplayImageOptions options;
    private float scale;
    private boolean isOneImage;
    //总长度和ｐａｄｄｉｎｇ总和
    private int totalMarginWidth;
    private int length, width_more, width_one, width_more_horizontalSpacing;
    private int screenWidth;

    public DynamicListGridViewAdapter(Context context, ArrayList<DynamicListModel.imges> arrayList, int screenWidth, boolean isOneImage, int totalMarginWidth) {
        super();
        this.context = context;
        this.arrayList = arrayList;
        this.isOneImage = isOneImage;
        this.screenWidth = screenWidth;
        // A zero width falls back to the Activity's pixel width, so the context must then be an
        // Activity.
        if (this.screenWidth == 0) {
            this.screenWidth = DeviceUtil.getWidthPixels((Activity) context);
        }
        this.totalMarginWidth = totalMarginWidth;
        this.inflater = LayoutInflater.from(context);
        this.scale = context.getResources().getDisplayMetrics().density;
        // Multiplying dp by density and adding 0.5 before the int cast rounds to the nearest pixel
        // rather than truncating.
        length = (int) (totalMarginWidth * scale + 0.5f);
        this.width_one = this.screenWidth - length;
        this.width_more_horizontalSpacing = (int) (6.0f * scale + 0.5f);
        // The 6 dp spacing and the margin are subtracted from the width before dividing by three,
        // giving one square cell size shared by all three columns.
        this.width_more = (this.screenWidth - length - width_more_horizontalSpacing) / 3;
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_pic_default)
                .showImageOnFail(R.mipmap.ic_pic_default)
                .showImageOnLoading(R.mipmap.ic_pic_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheOnDisk(true).cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .build();

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_image_auto, null);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            // These first LayoutParams are replaced just below on every call, because isOneImage
            // can change when the row is reused.
            params = new LinearLayout.LayoutParams(width_more, width_more);
            viewHolder.imageView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // One flag sizes every cell, so a post's images are either all full width or all third
        // width.
        if (isOneImage) {
            params = new LinearLayout.LayoutParams(width_one, width_one);
        } else {
            params = new LinearLayout.LayoutParams(width_more, width_more);
        }
        viewHolder.imageView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(arrayList.get(position).getImg(),
                viewHolder.imageView, options);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
    }

    /**
     * Swaps the images without redrawing; the caller invalidates the grid afterwards.
     */
    public void setArrayList(ArrayList<DynamicListModel.imges> arrayList) {
        this.arrayList = arrayList;
    }

    public void setOneImage(boolean isOneImage) {
        this.isOneImage = isOneImage;
    }
}
