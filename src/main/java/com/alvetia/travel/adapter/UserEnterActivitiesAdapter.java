/*
 * Lists users who entered an activity, one row per map, and each map must hold "icon", "distance",
 * "userName", "time", "sex", "age" and "sign". Each value is read with toString, so a missing key
 * or null value throws while the row is built. Rows reuse inflated views through a tagged holder,
 * and the sex badge and signature get text derived from the raw values.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.List;
import java.util.Map;

public class UserEnterActivitiesAdapter extends BaseAdapter {

	private List<Map<String,Object>> list;
	private Activity activity;
	public UserEnterActivitiesAdapter(Activity activity, List<Map<String, Object>> userList){
		this.activity = activity;
		this.list = userList;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.listview_user_enter_item ,null);
			holder.img_header = (ImageView) convertView.findViewById(R.id.enter_img_userHeader);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.enter_tv_userName);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.enter_tv_distance);
			holder.tv_time = (TextView) convertView.findViewById(R.id.enter_tv_time);
			holder.tv_sex = (TextView) convertView.findViewById(R.id.enter_tv_user_sex);
			holder.tv_sign = (TextView) convertView.findViewById(R.id.enter_user_sign);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置用户头像
		LYImageManager.showImage(list.get(position).get("icon").toString(),
				holder.img_header, R.mipmap.default_avatar);

		holder.tv_distance.setText(list.get(position).get("distance").toString());
		
		holder.tv_userName.setText((list.get(position).get("userName")).toString());
		holder.tv_time.setText((list.get(position).get("time")).toString());
		//设置用户性别
		String sex = (list.get(position).get("sex")).toString();
		// "男" or the literal "null" gives the male symbol and the man background, e.g. "♂  25" for
		// age 25. "女" gives the female pair, and any other value sets neither.
		if(sex.equals("男")||sex.equals("null")){
			holder.tv_sex.setText("♂  "+ (list.get(position).get("age")).toString());
			holder.tv_sex.setBackgroundResource(R.drawable.man_circle);
		}else if(sex.equals("女")){
			holder.tv_sex.setText("♀  "+ (list.get(position).get("age")).toString());
			holder.tv_sex.setBackgroundResource(R.drawable.woman_circle);
		}
		
		//设置用户签名
		String sign = (list.get(position).get("sign")).toString();
		// An empty value or the text "null" shows the placeholder "个性签名" instead.
		if(sign!=null&&!sign.equals("null")&&!sign.equals("")){
			holder.tv_sign.setText(sign);	
		}else
			holder.tv_sign.setText("个性签名");
		
		return convertView;
	}
	
	/**
	 * Fields are filled once when a row is inflated, then read back from the tag when the row is
	 * reused.
	 */
	class ViewHolder{
		private ImageView img_header;
		private ImageView img_vip;
		private TextView tv_userName;
		private TextView tv_distance;
		private TextView tv_time;
		private TextView tv_sex;
		private TextView tv_sign;
	}
	
}
