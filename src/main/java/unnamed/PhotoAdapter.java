/*
 * Shows the selected images as square grid cells, sized so numColumns of them fit across the
 * screen. A trailing add cell follows while fewer than max images are chosen. Photos load through
 * Glide, and the add cell cancels any Glide load on its view before showing the plus icon. setData
 * only swaps the list reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.bumptech.glide.Glide;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;

/**
 * 已选图片的格子, 不满 max 张时最后一格是 "+"
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ImageItem> items;
    private final int max;
    /**
     * Side length of each square cell in pixels, fixed at construction.
     */
    private final int itemWidth;

    public PhotoAdapter(Context context, ArrayList<ImageItem> items, int max, int horizentalSpace,
                        int screenSpace, int numColumns) {
        this.context = context;
        this.items = items;
        this.max = max;
        // The width comes from the activity helper when the context is an Activity, otherwise from
        // the display metrics.
        int width = context instanceof Activity ? CommonUtils.getWidthPixels((Activity) context)
                : context.getResources().getDisplayMetrics().widthPixels;
        // Subtracts both outer margins and the gaps between columns from the width, then divides
        // evenly. For example, width 1080, screenSpace 20, spacing 10 and 3 columns gives (1080 -
        // 40 - 20) / 3 = 340.
        this.itemWidth = (width - screenSpace * 2 - horizentalSpace * (numColumns - 1)) / numColumns;
    }

    public void setData(ArrayList<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        int size = items == null ? 0 : items.size();
        // The extra slot is the add cell. With max 9, four items give 5 cells and nine items give
        // 9.
        return size < max ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
            // Square layout params are set only on new views; recycled views already carry them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
        if (position < items.size()) {
            Glide.with(context).load(items.get(position).getPath()).centerCrop().into(imageView);
        } else {
            // Clearing stops a pending photo load, left over from the recycled cell, from later
            // replacing the plus icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.ic_add_photo);
        }
        return convertView;
    }
}
