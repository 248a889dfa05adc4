/*
 * Binds a list of banners around the hotel to rows that show a title and an image. The image is
 * loaded through the app's ImageLoader, with a default placeholder. The list reference is held as
 * given. setData swaps it but does not notify the view, so notifyDataSetChanged is needed
 * afterwards.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotBannerModel;

import java.util.List;

/**
 * 酒店周边的横幅列表
 */
public class PeripheryListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<HotBannerModel.DataEntity> banners;

    public PeripheryListAdapter(Activity activity, List<HotBannerModel.DataEntity> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    public void setData(List<HotBannerModel.DataEntity> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Recycled rows get both their
        // title and their image rebound for the new banner below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_periphery, parent, false);
        }
        HotBannerModel.DataEntity banner = banners.get(position);
        ((TextView) convertView.findViewById(R.id.tv_periphery_title)).setText(banner.getTitle());
        ImageLoader.getInstance().loadImage(activity, banner.getImage(),
                (ImageView) convertView.findViewById(R.id.iv_periphery_image), R.mipmap.ic_default);
        return convertView;
    }
}
