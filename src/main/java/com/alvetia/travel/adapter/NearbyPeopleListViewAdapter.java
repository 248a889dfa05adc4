/*
 * Builds nearby-people rows: avatar, nickname, last-active time, distance, a sex and age badge,
 * and a signature that falls back to a sex-specific default. Rows are recycled through a
 * NearbyPeopleListModel kept in the view tag, and tapping the row or the avatar opens that user's
 * page. A separate path, getVipState, asks for the logged-in user's info; its callback sends
 * message 1 to the handler, which opens BecomeVipActivity with the VIP flag.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.BecomeVipActivity;
import com.alvetia.travel.viewmodel.NearbyPeopleListModel;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleListViewAdapter extends
		ArrayAdapter<NearbyPeople> {

	public static final String TAG = "ThemeListViewAdapter";

	private List<NearbyPeople> items;
	
	private Activity mContecxt;

	public NearbyPeopleListViewAdapter(Activity context,
			List<NearbyPeople> mageAndTexts, ListView listView) {
		super(context, 0, mageAndTexts);
		this.listView = listView;
		this.items = mageAndTexts;
		this.mContecxt = context;
	}

	private ListView listView;


	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	
		Log.i(TAG, "position => "+position);
		Activity activity = (Activity) getContext();
		View rowView = convertView;

		NearbyPeopleListModel viewCache;

		if(rowView == null)
		{
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.list_people_nearby, null);

				viewCache = new NearbyPeopleListModel(rowView);
				rowView.setTag(viewCache);
		} 
		else 
		{
				viewCache = (NearbyPeopleListModel) rowView.getTag(); 
		}
		final	NearbyPeople nearbyPeople = (NearbyPeople) this.getItem(position);
		// The whole row and the avatar below both open the same user page, using the person's id.
		rowView.findViewById(R.id.ll_linearLayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				JumpPage.toUserInfoView(activity, nearbyPeople.getId());
			}
		});
		
		
		/**
		 * 加载用户头像
		 */
		
		String davatarurl =nearbyPeople.getUrl();

		Log.i(TAG, " davatarurl => "+davatarurl);
		ImageView userImageView = viewCache.getPicture();
		LYImageManager.showImage(davatarurl, userImageView, R.mipmap.default_avatar);
		
		userImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				JumpPage.toUserInfoView(activity, nearbyPeople.getId());
			}
		});
		
		//设置昵称
		String nearByPeopleName=nearbyPeople.getName();
		
		TextView nearByPeopleNameView=viewCache.getNearByPeopleName();
		nearByPeopleNameView.setText(nearByPeopleName);

		//显示最后一次活动时间
		String newTime=nearbyPeople.getNewTime();
		TextView newTimeView=viewCache.getNewTime();
		try {
			// Adds a fixed offset of 8*60*60*1000 (28,800,000) to the parsed time before it is
			// formatted. If parsing throws, setText is skipped, so a recycled row keeps its
			// previous time text.
			newTimeView.setText(LYTimeUtil.parseTimeChat(LYTimeUtil.StringToConverTime(newTime)+8*60*60*1000));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		//显示距离
		String distence=nearbyPeople.getDistance();
		TextView distenceView=viewCache.getDistance();
		distenceView.setText(distence);
		
		// 设置性别
		String sex=nearbyPeople.getSex();
		
		String age=nearbyPeople.getAge();
		
		TextView tvSex=viewCache.getSexAndAge();
		// This default is always overwritten, since both branches below assign drawable.
		int drawable=R.mipmap.man;
		// Only "1" selects the man badge; any other value, including empty, selects the woman
		// badge. A null sex throws here.
		if(sex.equals("1")){
			tvSex.setBackgroundResource(R.drawable.man_circle);
			drawable=R.mipmap.man;
		}else{
			tvSex.setBackgroundResource(R.drawable.woman_circle);
			drawable=R.mipmap.women;
		}
		Resources res = activity.getResources();
        Drawable img_off = res.getDrawable(drawable);
        tvSex.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
        tvSex.setTextColor(activity.getResources().getColorStateList(R.color.white));
        // An empty or "0" age is displayed as "18".
        if(TextUtils.isEmpty(age)||age.equals("0")){
        	tvSex.setText("18");
        }else{
        	tvSex.setText(age);
        }
		
		// 加载宣言
		String theme = nearbyPeople.getTheme();
		TextView themeView = viewCache.getTheme();
		
		// Missing or "null" signatures, and signatures that already equal either default string,
		// are replaced with the default that matches the sex. So a man's row never shows the
		// woman's default text, and the reverse.
		if (theme == null || theme.equals("") || theme.equals("null")||theme.equals(mContecxt.getString(R.string.nearby_people_signature_default_value_man))||
				theme.equals(mContecxt.getString(R.string.nearby_people_signature_default_value_woman))){
			if(sex.equals("1")){
				themeView.setText(R.string.nearby_people_signature_default_value_man);
			}else{
				themeView.setText(R.string.nearby_people_signature_default_value_woman);
			}
		}else{
			themeView.setText(theme);
		}
		
		return rowView;

    }
	
	/**
	 * Appends at the end of the shared list. Like the other helpers, it does not refresh the view.
	 */
	public void addItem(final NearbyPeople item) {
		int length = items.size();
		items.add(length,item);
	}


	//添加全部
	public void addAllItem(final ArrayList<NearbyPeople> item) {
		items.addAll(item);
	}
	
	/**
	 * Inserts at the front so the item shows first.
	 */
	public void addFreshItem(final NearbyPeople item) {
		int length = 0;
		items.add(length,item);
	}
	
	/**
	 * Removes only the first entry with a matching id. Every entry's getId() must be non-null.
	 */
	public void deleteItem(String id){
		for(int i=0;i<items.size();i++){
			if(items.get(i).getId().equals(id)){
				items.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Set only by the handler from the message sent in getVipState, then passed on as an extra.
	 */
	Boolean isVip;
	 /**
	  * The no-argument Handler is bound to the Looper of the thread that creates the adapter, so
	  * the activity is started on that thread. Only message 1 is acted on; others are ignored.
	  */
	 public Handler handler = new Handler() {
	        @Override
	        public void handleMessage(android.os.Message msg) {
	            switch (msg.what) {
	                case 1:
	                    isVip = (Boolean) msg.obj;
	                    Intent intent = new Intent();
                        intent.setClass(mContecxt, BecomeVipActivity.class);
                        intent.putExtra("isVip", isVip);
                        mContecxt.startActivity(intent);
	                    break;
	               
	                default:
	                    break;
	            }

	        };
	    };
	 
	 /**
		 * 获取当前登录用户是否为VIP
		 */
		public void getVipState(){
			// Refreshes the login user so that getUserId() returns the current id before the
			// request is made. On failure nothing happens, so no screen is opened.
			TripApplication.getInstance().setupLoginUser(mContecxt);
			UserHttpSendUtil.getUserInfo(mContecxt, LoginUser.getUserId(), new LYOnResponseDataListener() {
				
				@Override
				public void responseData(Object obj) {
					User user=(User) obj;
					Message msg=new Message();
					msg.what=1;
					// getVip() is sent as the message object, and the handler casts it back to
					// Boolean.
					msg.obj=user.getVip();
					handler.sendMessage(msg);
				}
				
				@Override
				public void onFailure(int statusCode) {
				
				}
			});
		}
	
}
