/*
 * Fills one hotel-room row of a list from a HotelRoomModel: getView inflates or reuses the row,
 * loads the room picture, builds a description from breakfast, bed type and WIFI amenities,
 * averages the nightly rates into a price, picks a prepay or guarantee label, and styles the book
 * button by availability. Both click handlers cast the stored context to HotelDetailsActivity and
 * pass the room to it, so the adapter must be created with that activity.
 */
package com.alvetia.travel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelRoomModel;
import com.alvetia.travel.model.RoomPriceModel;
import com.alvetia.travel.ui.hotel.HotelDetailsActivity;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.List;

/**
 * 酒店详情适配器
 *
 */

    public class HotelRoomListViewAdapter extends ArrayAdapter<HotelRoomModel> {

    /**
     * Kept from the constructor for the click handlers; it must be a HotelDetailsActivity or the
     * casts in them throw ClassCastException.
     */
    Context nContext = null;
    public static final String TAG = "HotelRoomListViewAdapter";
    private ListView listView;

    public HotelRoomListViewAdapter(Context activity, List<HotelRoomModel> imageAndTexts, ListView listView) {
        super(activity, 0, imageAndTexts);
        nContext = (Context) activity;
        this.listView = listView;
    }
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        // getContext must be an Activity here, since its layout inflater builds new rows.
        Activity activity = (Activity) getContext();
        View rowView = convertView;

        // Reuse views
        if (rowView == null) {

            LayoutInflater inflater = activity.getLayoutInflater();

            // 给转换视图设置自定义的布局
            rowView = inflater.inflate(R.layout.list_hotel_detail_room_item, null);
        }

        final HotelRoomModel hotelRoom = getItem(position);
        Log.i(TAG,hotelRoom.toString());
        String roompicurl=hotelRoom.getRoomPicUrl();
        ImageView roomPic=(ImageView)rowView.findViewById(R.id.hotel_detail_rooom_picture);
        LYImageManager.showImage(roompicurl, roomPic, R.mipmap.roomm);
        TextView roomName=(TextView)rowView.findViewById(R.id.hotel_detail_rooom_name);
        roomName.setText(hotelRoom.getRoomTypeName());
        TextView roomDescript=(TextView)rowView.findViewById(R.id.hotel_detail_rooom_descript);
        String descript=hotelRoom.getBreakfast();
        // The bed type code is parsed as an integer and used as the key into DefaultDate.bedType,
        // so a non-numeric code throws NumberFormatException; the literal string "null" is treated
        // like a missing code.
        if(hotelRoom.getBedTypeCode()!=null&&!hotelRoom.getBedTypeCode().equals("null")){
            descript=descript+"/"+DefaultDate.bedType.get(Integer.parseInt(hotelRoom.getBedTypeCode()));
        }
        // Each amenity whose code parses to 5 or 6 appends "/WIFI"; every amenity code must be
        // numeric or parseInt throws.
        for(int i=0;i<hotelRoom.getRoomAmenities().size();i++){
            if(Integer.parseInt(hotelRoom.getRoomAmenities().get(i).getCode())==5||Integer.parseInt(hotelRoom.getRoomAmenities().get(i).getCode())==6){
                descript=descript+"/"+"WIFI";
            }
        }
        roomDescript.setText(descript);
        int nn=0;
        boolean ispay=false;
        boolean isNeedGuarantee=false;
        Double price=0.0;
        // Prices are summed only over rates with a usable amountBeforeTax, with nn counting them,
        // so the shown price is their mean: rates of 300 and 500 give 800 / 2 = 400.0.
        for(int i=0;i<hotelRoom.getRates().size();i++){
            RoomPriceModel roomPriceModel=hotelRoom.getRates().get(i);
            Log.i(TAG,roomPriceModel.toString());
            if(roomPriceModel.getAmountBeforeTax()!=null&&!roomPriceModel.getAmountBeforeTax().equals("null")){
                Double p=Double.valueOf(roomPriceModel.getAmountBeforeTax());
                price=price+p;
                nn++;
            }
            // A rate marks the room as prepaid when its payType is 501 or 502, or when payType is
            // null, the string "null" or empty.
            if(roomPriceModel.getPayType()!=null&&!roomPriceModel.getPayType().equals("null")&&!roomPriceModel.getPayType().equals("")){
            if(roomPriceModel.getPayType().equals("501")||roomPriceModel.getPayType().equals("502")){
                ispay=true;
            }
            }else{
                ispay=true;
            }
            // Guarantee code "4" on any rate marks the room as needing a guarantee.
            if(roomPriceModel.getGuaranteeCode().equals("4")){
                isNeedGuarantee=true;
            }
        }
           TextView roomPrice=(TextView)rowView.findViewById(R.id.hotel_detail_rooom_price);
        // With no priced rates the text is "未知" (unknown), which also keeps the division below
        // from using nn = 0.
        if(nn==0){
            roomPrice.setText("未知");
        }else {
            roomPrice.setText(""+price/nn);
        }
        TextView roomAssure=(TextView)rowView.findViewById(R.id.hotel_detail_rooom_assure);
        // Prepay takes precedence, so "预付" (prepay) is shown even if a guarantee is needed; with
        // neither, the text is cleared so a reused row shows no old label.
        if(ispay){
            roomAssure.setText("预付");
        }
        else if(isNeedGuarantee){
            roomAssure.setText("担保");

        }else{
            roomAssure.setText("");
        }
        TextView roomSchedule=(TextView)rowView.findViewById(R.id.hotel_detail_rooom_schedule);
        // Availability only picks the button background here; the click handler checks it again,
        // so tapping an unavailable room does nothing.
        if(hotelRoom.isAvailable()){
            roomSchedule.setBackgroundResource(R.drawable.button_circle_blue);
            }
        else{
            roomSchedule.setBackgroundResource(R.drawable.button_circle_blue_cancel);
        }
            roomSchedule.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if(hotelRoom.isAvailable()) {
                        ((HotelDetailsActivity) nContext).toHotelReserveMainActivity(hotelRoom);
                    }
                }
            });

        // Tapping the picture opens the room information dialog in the hosting activity whether or
        // not the room is available.
        roomPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((HotelDetailsActivity) nContext).showRoomInfomationDialog(hotelRoom);
            }
        });
        return rowView;
    }
}
