/*
 * Fills rows of the user's activity list from Activities items with a view-holder tag, and
 * attaches handlers per row: the hotel name opens the hotel, the delete text opens a confirm
 * dialog, the row opens the edit screen for the owner or the detail screen for others, and a
 * nested ImgGridViewAdapter shows as many participant avatars as fit the screen width. Ownership
 * is decided by comparing the activity's user id with USER_ID from the USER_INFO preferences. When
 * a delete or leave succeeds and leaves the list empty, the ActivityListener is called.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.activities.NearActDetActivity;
import com.alvetia.travel.ui.activities.NearbyActivitiesEditActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.travel.viewmodel.ActivitiesListModel;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter的缩略页
 */
public class MineActivitiesAdapter extends ArrayAdapter<Activities> {

    public static final String TAG = "ThemeListViewAdapter";
    private List<Activities> items;
    private Context mContext;
    /**
     * Preferences for ServerKey.USER_INFO, read on each click to get the current user's id.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Removes only the first activity whose id equals activityId and then stops; nothing changes
     * if no id matches.
     */
    public void deleteItem(String activityId){
        for(int i=0;i<items.size();i++){
            if(items.get(i).getId().equals(activityId)){
                items.remove(i);
                break;
            }
        }
    }
    /**
     * Called when a successful delete or leave leaves the list empty; it can be replaced through
     * setListener.
     */
    private ActivityListener listener;
    public MineActivitiesAdapter(Context context, List<Activities> imageAndTexts,ActivityListener listener) {
        super(context, 0, imageAndTexts);
        this.items = imageAndTexts;
        this.mContext = context;
        this.listener=listener;
        // getContext returns the context given to super, so this is the same context as mContext.
        sharedPreferencesHelper=SharedPreferencesHelper.getInstance(getContext(), ServerKey.USER_INFO);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // Reuse views
        ActivitiesListModel viewCache;
        if (rowView == null) {

            // mContext must be an Activity, both for its inflater here and for
            // startActivityForResult in the row click.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

            //设置自定义的列布局
            rowView = inflater.inflate(R.layout.listview_mine_activities, null);
            viewCache = new ActivitiesListModel(rowView);
            rowView.setTag(viewCache);

        } else {
            //使用标记获得缓存
            viewCache = (ActivitiesListModel) rowView.getTag();
        }

        final Activities activities = getItem(position);
        String davatarurl=activities.getUrl();
        ImageView userImageView=viewCache.getPicture();
        LYImageManager.showImage(davatarurl, userImageView, R.mipmap.default_room);

        String title=activities.getTitle();
        TextView titleView=viewCache.getTitle();
        titleView.setText(title);

        String hotelName=activities.getHotelName();
        TextView hotelNameView =viewCache.getHotelName();
        hotelNameView.setText(hotelName);
        // Opens the hotel page through JumpPage with the activity's own hotel object.
        hotelNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelModel hotelModel = new HotelModel();
                hotelModel.setHotelName(activities.getHotelName());
                hotelModel.setId(activities.getHotelId());
                JumpPage.toHotelInfoView(mContext,activities.getHotel());
            }
        });

        String theme=activities.getStage();
        TextView themeView=viewCache.getStage();
        themeView.setText(theme);

        TextView delete = viewCache.getDelete();
        // Each tap builds a new dialog from dialog_delete_activities; its confirm button deletes
        // or leaves the activity depending on ownership.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建删除对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                //获取对话框布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_activities, null);
                TextView delete_ok=(TextView)view.findViewById(R.id.tv_delete_activities_ok);
                TextView delete_no=(TextView)view.findViewById(R.id.tv_delete_activities_no);
                //设置布局
                builder.setView(view);
                final Dialog dialog=builder.create();
                Log.i(TAG,activities.toString());
                delete_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,activities.toString());
                        TripApplication.getInstance().setupLoginUser(mContext);
                        // The owner deletes the activity on the server, while anyone else only
                        // leaves it through unJoinActivities; both callbacks act only on a true
                        // result.
                        if (activities.getUserId().equals(sharedPreferencesHelper.getStringValue(ServerKey.USER_ID))) {
                            ActivitiesHttpSendUtil.deleteActivities(mContext, activities.getId(), new LYOnResponseDataListener() {
                                @Override
                                public void responseData(Object o) {
                                    // On success the item at the row's captured position is
                                    // removed, the list is refreshed, and an emptied list triggers
                                    // the listener; a false result or a failure leaves the list
                                    // unchanged.
                                    if ((boolean) o) {
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        if(items.size()==0){
                                            listener.listener();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(int arg0) {

                                }
                            });
                        } else {
                            Log.i(TAG,theme.toString());
                            ActivitiesHttpSendUtil.unJoinActivities(mContext, activities.getId(), new LYOnResponseDataListener() {
                                @Override
                                public void onFailure(int i) {

                                }

                                @Override
                                public void responseData(Object o) {
                                    if ((boolean)o){
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        if(items.size()==0){
                                            listener.listener();
                                        }
                                    }
                                }
                            });
                        }

                        // Dismissed as soon as confirm is tapped, whatever the request's outcome.
                        dialog.dismiss();
                    }
                });

                delete_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        String charde=activities.getCharge();
        TextView chardeView=viewCache.getCharge();
        // A null charge or the text "null" shows "免费" (free).
        if(charde!=null&&!charde.equals("null")){
           chardeView.setText(charde);
        }else{
            chardeView.setText("免费");
        }

        String distence=activities.getDistance();
        TextView distenceView=viewCache.getDistance();
        distenceView.setText(distence);

        String date=activities.getDate();
        String date1=activities.getEndDate();
        // The start date must have at least 10 characters or substring throws
        // StringIndexOutOfBoundsException; only its first 10 characters follow "开始时间:" (start
        // time).
        StringBuffer sb = new StringBuffer(date);
        StringBuffer sb1 = new StringBuffer(date1);
        TextView dateView=viewCache.getDate();
        dateView.setText("开始时间:"+sb.substring(0,10).toString());

        String address=activities.getAddress();
        TextView addressView=viewCache.getAddress();
        addressView.setText(address);


        TextView responseNumView=viewCache.getResponseNum();
        // The count is the size of the full participant list, even when the grid below shows fewer
        // avatars.
        responseNumView.setText(String.valueOf(activities.getUserUrl().size()));
        LinearLayout lay = viewCache.getLay();
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TripApplication.getInstance().setupLoginUser(mContext);
                // Owners get NearbyActivitiesEditActivity through startActivity, others get
                // NearActDetActivity started for a result with request code 100; in both cases the
                // bundle is attached under "data" and also merged into the extras, so "activities"
                // is a direct extra too.
                if(activities.getUserId().equals(sharedPreferencesHelper.getStringValue(ServerKey.USER_ID))) {
                    Intent intent = new Intent(mContext, NearbyActivitiesEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activities", activities);
                    intent.putExtra("data", bundle);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, NearActDetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activities", activities);
                    intent.putExtra("data", bundle);
                    intent.putExtras(bundle);
                    ((Activity)mContext).startActivityForResult(intent, 100);
                }
            }

        });
        ArrayList<User> UserUrl=new ArrayList<User>();
        GridView userUrlView=viewCache.getUserUrl();
        ViewGroup.LayoutParams params = userUrlView.getLayoutParams();

        // Number of avatars that fit is (MainTabActivity.width − 40) / 80: a width of 1080 gives
        // 1040 / 80 = 13, so only the first 13 users are copied when there are more than 13 and
        // num is positive.
        int width= MainTabActivity.width-40;
        int num=width/80;
        if(activities.getUserUrl().size()>num&&num>0){
            for(int i=0;i<num;i++){
                UserUrl.add(activities.getUserUrl().get(i));
            }
        }else{
            // Otherwise the model's own list is shown as it is, so getUserUrl must return an
            // ArrayList or the cast throws ClassCastException.
            UserUrl= (ArrayList<User>) activities.getUserUrl();
        }

        // A new grid adapter is built on every getView call for the row, bound to the row's grid
        // view.
        final ImgGridViewAdapter imgGridViewAdapter=new ImgGridViewAdapter(mContext,UserUrl,userUrlView);
        userUrlView.setAdapter(imgGridViewAdapter);

        userUrlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position here is the grid cell's, not the row's; the user's real id opens
                // their profile.
                User user=imgGridViewAdapter.getItem(position);
                JumpPage.toUserInfoView(mContext,user.getRealUserId());
            }
        });
        return rowView;
    }
    /**
     * Inserting at index size appends; these methods change the same list the adapter shows.
     */
    public void addItem(Activities item){
        int length = this.items.size();
        items.add(length, item);

    }

    public void addAllItem(ArrayList<Activities> items){
        this.items.addAll(items);

    }
    public void addFreshItem(Activities item){
        items.add(0,item);
    }
/**
 * Callback fired when deletions leave the list empty.
 */
public interface ActivityListener{
     void listener();
}
public void setListener(ActivityListener listener){
 this.listener=listener;
}
}
