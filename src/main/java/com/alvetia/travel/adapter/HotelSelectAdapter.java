/*
 * Fills rows of a hotel search list from HotelModel items using a view holder: getView inflates a
 * row once, stores a SelectHotelListViewModel in its tag, and on reuse takes that holder back so
 * each child view is looked up once per row. Each row shows the picture through the shared
 * Universal Image Loader with the options given to the constructor, the hotel name, a star-class
 * label from the rating, a distance text and "location,street".
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelModel;
import com.dalsanex.arocklite.image.LYRadiusImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 酒店列表适配器
 */

    public class HotelSelectAdapter extends ArrayAdapter<HotelModel> {

    public static final String TAG = "HotelSelectAdapter";
    /**
     * ImageLoader.getInstance returns the library's single shared loader, so every row uses the
     * same instance.
     */
    private ImageLoader imageLoader;
	/**
	 * Display options from the caller, applied to every picture this adapter loads.
	 */
	private DisplayImageOptions options;

    public HotelSelectAdapter(Activity activity, List<HotelModel> imageAndTexts, ListView listView, DisplayImageOptions options) {
        super(activity, 0, imageAndTexts);
        this.options = options;
        imageLoader = ImageLoader.getInstance();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        Log.i(TAG, "position => " + position);

        Activity activity = (Activity) getContext();
        View rowView = view;

        SelectHotelListViewModel viewCache = null;

        // Reuse views
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            //设置自定义的列布局
            rowView = inflater.inflate(R.layout.listview_hotel_select_item, null);

            // 配置视图对象缓存的当前行
            viewCache = new SelectHotelListViewModel(rowView);
            // The tag carries the holder so the reuse branch below can read it back; every row
            // this adapter inflates gets one.
            rowView.setTag(viewCache);
        } else {
            // 通过标签获得缓存
            viewCache = (SelectHotelListViewModel) rowView.getTag();
        }

        HotelModel hotelModel = getItem(position);

        String images =hotelModel.getHotelPicUrl();
        LYRadiusImageView picImageView = viewCache.getPicture();
		imageLoader.displayImage(images, picImageView, options);

        TextView hotelname =viewCache.getHotelName();
        hotelname.setText(hotelModel.getHotelName());

        TextView hotelType =viewCache.getHotelType();
        // The rating must be a numeric string or parseInt throws; 1 and 2 both give "经济/二星"
        // (economy/two-star), 3 to 5 give the three- to five-star labels, 0 sets empty text, and
        // any other value sets nothing.
        int rating=Integer.parseInt(hotelModel.getRating());
        switch (rating) {
            case 0:
                hotelType.setText("");
                break;
            case 1:
                hotelType.setText("经济/二星");
                break;
            case 2:
                hotelType.setText("经济/二星");
                break;
            case 3:
                hotelType.setText("舒适/三星");
                break;
            case 4:
                hotelType.setText("高档/四星");
                break;
            case 5:
                hotelType.setText("豪华/五星");
                break;
            default:
                break;
        }


        TextView hotelDistance =viewCache.getDistance();
        // The distance is written only when getHotDegree is null; in that case a null or empty
        // distance shows "未知" (unknown), since TextUtils.isEmpty treats both alike.
        if (hotelModel.getHotDegree()==null){
            if (TextUtils.isEmpty(hotelModel.getDistance())){
                hotelDistance.setText("未知");
            }else {
                hotelDistance.setText(hotelModel.getDistance());
            }
        }

        TextView hotellocation =viewCache.getLocation();
        // Joined with a comma by plain string concatenation, so a null part appears as the text
        // "null".
        hotellocation.setText(hotelModel.getLocation()+","+hotelModel.getStreet());

        return rowView;
    }

    /**
     * Holder for a row's child views: each getter calls findViewById on baseView the first time
     * and returns the stored view afterwards, so reused rows skip the lookups.
     */
    public class SelectHotelListViewModel {

        /**
         * These stay null until their getter is first called.
         */
        private LYRadiusImageView picture;
        private TextView hotelName;
        private TextView location;
        private TextView hotelType;
        private TextView distance;
        private View baseView;

        public SelectHotelListViewModel(View baseView) {
            this.baseView = baseView;
        }

        public View getBaseView() {
            return baseView;
        }

        public LYRadiusImageView getPicture() {
            if (picture == null) {
                picture = (LYRadiusImageView) baseView.findViewById(R.id.hotel_list_pic);
            }
            return picture;
        }

        public TextView getHotelName() {
            if (hotelName == null) {
                hotelName =(TextView) baseView.findViewById(R.id.hotel_list_title);
            }
            return hotelName;
        }

        public TextView getLocation() {
            if (location == null) {
                location =(TextView) baseView.findViewById(R.id.hotel_list_address);
            }
            return location;
        }

        public TextView getHotelType() {
            if (hotelType == null) {
                hotelType = (TextView) baseView.findViewById(R.id.hotel_list_type);
            }
            return hotelType;
        }

        public TextView getDistance() {
            if (distance == null) {
                distance =  (TextView) baseView.findViewById(R.id.hotel_list_distance);
            }
            return distance;
        }
    }



}
