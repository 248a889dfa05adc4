/*
 * Builds each row of the hotel list: picture, name, lowest price, star class, distance or
 * popularity, address, and a strip of user avatars. Rows are recycled through a HotelListViewModel
 * kept in the view tag, and each field is rewritten on every bind. Tapping an avatar opens that
 * user's page. Tapping the row asks the hosting HotelListActivity to open the hotel's detail page,
 * so the adapter's context must be that activity.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.hotel.HotelListActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.viewmodel.HotelListViewModel;
import com.dalsanex.arocklite.image.LYRadiusImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.utils.LYStringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelListViewAdapter extends ArrayAdapter<HotelModel> {
    public static final String TAG = "HotelListViewAdapter";

    private ListView listView;

    /**
     * @param activity      Context
     * @param imageAndTexts 酒店列表
     * @param listView      显示酒店的ListView
     */
    public HotelListViewAdapter(Activity activity,
                                List<HotelModel> imageAndTexts, ListView listView) {
        super(activity, 0, imageAndTexts);
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.i(TAG, "position => " + position);
        // Check if an existing view is being reused, otherwise inflate the view
        final Activity activity = (Activity) getContext();
        View rowView = convertView;
        HotelListViewModel viewCache;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.list_hotel, null);

            // Cache the views
            viewCache = new HotelListViewModel(rowView);
            rowView.setTag(viewCache);
        } else {
            viewCache = (HotelListViewModel) rowView.getTag();
        }

        // 获取数据
        final HotelModel hotelModel = getItem(position);

        // 获取图标
        String images = hotelModel.getHotelPicUrl();
        LYRadiusImageView picImageView = viewCache.getPicture();
        // 图片地址为null时直接显示默认图片
        if(images != null){
            String picurl = images;
            LYImageManager.showImage(picurl, picImageView,
                    R.mipmap.ic_pic_default);
        } else {
            picImageView.setImageResource(R.mipmap.ic_pic_default);
        }

        // 获取酒店名称
        TextView hotelname = viewCache.getHotelName();
        hotelname.setText(hotelModel.getHotelName());

        // 获取酒店价格
        TextView money = viewCache.getMoney();
        // A price that LYStringUtil.isNULL rejects is shown as "暂无", so a recycled row never shows
        // another hotel's price.
        if (!LYStringUtil.isNULL(hotelModel.getLowestPrice())) {
            money.setText(hotelModel.getLowestPrice());
        } else {
            money.setText("暂无");
        }

        // 获取酒店类型
        String rating = hotelModel.getRating();
        TextView hotelType = viewCache.getHotelType();
        // The rating must be a decimal integer string, or parseInt throws. Ratings 1 and 2 share
        // one label, and a value outside 0 to 5 leaves the text from the row's previous use.
        switch (Integer.parseInt(rating)) {
            case 0:
                hotelType.setText("");
                break;
            case 1:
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
        }

        // 获取距离
        TextView distanceView = viewCache.getDistance();
        // Popularity takes precedence, so distance is shown only when no hot degree is set. A
        // latitude or longitude of exactly 0.0 counts as an unknown position.
        if(hotelModel.getHotDegree() == null){
            if(hotelModel.getLatitude() == 0.0 || hotelModel.getLontitude() == 0.0){
                distanceView.setText("未知");
            } else {
                distanceView.setText(hotelModel.getDistance());
            }
        } else {
            distanceView.setText("热度:" + hotelModel.getHotDegree());
        }

        // 获取地址
        String locationS;
        TextView location = viewCache.getLocation();

        if (LYStringUtil.isNULL(hotelModel.getLocation())) {
            locationS = "";
        } else {
            locationS = hotelModel.getLocation();
        }

        // Location and street are joined with a comma; for example, "朝阳区" and "建国路" give
        // "朝阳区,建国路". If only one is present it is shown alone, and with neither the text is empty.
        if (!LYStringUtil.isNULL(hotelModel.getStreet())) {
            if (locationS.length() > 0) {
                locationS = locationS + ',' + hotelModel.getStreet();
            } else {
                locationS = hotelModel.getStreet();
            }
        }

        location.setText(locationS);

        // 设置头像信息
        ArrayList<User> userUrl = new ArrayList<>();
        GridView userUrlView = viewCache.getGridview();
        userUrlView.getLayoutParams();
        // Each avatar is budgeted 80 px. For example, a width of 1080 gives (1080 - 40) / 80 = 13,
        // so at most 13 users are shown. When num is not positive, the list is not cut.
        int width = MainTabActivity.width-40; // 动态获取屏幕的
        int num = width/80;
        int length = hotelModel.getUsers().size();
        if(hotelModel.getUsers().size() > num && num > 0)
            length = num;
        for (int i = 0; i < length; i++) {
            userUrl.add(hotelModel.getUsers().get(i));
        }

        // A new inner adapter is built on every bind, so the grid shows this hotel's users even
        // when the row is recycled.
        final ImgGridViewAdapter imgGridViewAdapter = new ImgGridViewAdapter(activity,userUrl,userUrlView);
        userUrlView.setAdapter(imgGridViewAdapter);

        userUrlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Log.i(TAG, "index => " + index);
                // The clicked index points into userUrl, which keeps the users' original order, so
                // it matches hotelModel.getUsers() at the same index.
                User user = (User) imgGridViewAdapter.getItem(index);
                JumpPage.toUserInfoView(activity,user.getRealUserId());
            }
        });

        //点击查看酒店详情
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() != R.id.hotel_list_grid_user_photo)
                ((HotelListActivity)activity).toHOtelDetailActivity(hotelModel);
            }
        });


        return rowView;
    }
}
