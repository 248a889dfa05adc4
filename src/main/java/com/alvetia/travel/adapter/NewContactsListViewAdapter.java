/*
 * Shows pending contact requests, one row each, with a name and avatar that are refreshed
 * asynchronously through UserManager and an accept button or an "already accepted" label. Each row
 * records the task ID of its lookup in the name view's tag and the task ID of its image request in
 * the avatar's tag, so a callback only updates the row if the recycled view still belongs to the
 * same request. Accepting is passed back to the hosting NewContactsActivity by list position.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.UserManager;
import com.alvetia.network.SimpleHttpsDownloader;
import com.alvetia.travel.R;
import com.alvetia.travel.model.NewContactsModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.contacts.NewContactsActivity;
import com.alvetia.travel.viewmodel.HotelListViewModel;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewContactsListViewAdapter extends ArrayAdapter<NewContactsModel>{

	public static final String TAG = "NewContactsListViewAdapter";

	
	public NewContactsListViewAdapter(Activity context,List<NewContactsModel> imageAndTexts, ListView list){
		super(context,0,imageAndTexts);
		listView = list;
		mContext = context;
		//配置图片
		finalImageLoader = FinalBitmap.create(context);
		finalImageLoader.configLoadingImage(R.mipmap.default_avatar);
		finalImageLoader.configDownlader(new SimpleHttpsDownloader());
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		final int index  = position;
		
		Activity activity = (Activity) getContext();
		View rowView = convertView; 
		
		if(rowView == null){
			
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_new_contacts, null);
			
			// The holder is stored in the tag, but the child views below are still found with
			// findViewById on every call.
			HotelListViewModel viewCache = new HotelListViewModel(rowView);
			rowView.setTag(viewCache);
			
		}else{
			HotelListViewModel viewCache = (HotelListViewModel) rowView.getTag();
		}

		final NewContactsModel newContacts = getItem(position);
		final LYCircleImageView pic = (LYCircleImageView) rowView.findViewById(R.id.new_contects_user_photo);
		
		final TextView  name = (TextView)rowView.findViewById(R.id.new_contects_user_name);
		name.setText(newContacts.getUserName());
		
		final Button  accept = (Button)rowView.findViewById(R.id.new_contects_user_accept_btn);
		final TextView  accepted = (TextView)rowView.findViewById(R.id.new_contects_user_already_accept);
		
		// 参数
		final String userId =newContacts.getUserId();
		ArrayList<String> uids = new ArrayList<>();
		uids.add(userId);
		
		UserManager.UserManagerParams uP = new UserManager.UserManagerParams(uids,
				new UserManager.UserManagerListener() {
					@Override
					public void onReceiveUserResult(UserManager.UserManagerResult uResult) {

						// Remote results can arrive after this row view has been recycled for
						// another contact, so they are applied only when the name view's tag still
						// holds this task's ID. Local results are always applied.
						boolean shoudRefresh = false;
						if (uResult.isFromRemote) {
							if (name.getTag().toString() == uResult.taskId)
								shoudRefresh = true;
						} else {
							// 本地也显示获取到的内容
							shoudRefresh = true;
						}

						if (shoudRefresh) {
							if (uResult.backUsers != null) {
								// This assumes the result map contains the requested userId; a
								// missing entry makes user null and throws on the next line.
								User user = uResult.backUsers.get(userId);
								
								name.setText(user.getUserName());
								
								String url = user.getAvatarUrl();
								// Avatar URLs without the file host are treated as relative paths
								// and get the host prefixed.
								if(!url.contains("https://f.hotelapp.example")){
										url = "https://f.hotelapp.example" + url;
								}
								
				                LYImageManager.showImage(url, pic, R.mipmap.default_avatar);
				                
								// A second request asks for an 80x80 image; its task ID goes into
								// the avatar's tag, and the callback sets the bitmap only if the
								// tag still matches.
								LYImageManager.ImageManagerParams iconP = new LYImageManager
										.ImageManagerParams(url
										, new LYImageManager.ImageManagerListener() {
									@Override
									public void onReceiveImage(LYImageManager.ImageManagerResult mResult) {
										if (mResult.taskId == pic.getTag().toString()) {
											pic.setImageBitmap(mResult.image);
										}
									}
								}, new LYImageManager.ImageSize(80, 80));
								pic.setTag(LYImageManager.getInstance().getImage(iconP));
							} else {
								Log.d("FriendsListAdapter", "无法获取到用户的信息, 服务器数据错误");
							}
						}
					}
				});

		// The returned task ID is stored as the name view's tag; the remote branch of the callback
		// above compares against it.
		name.setTag(UserManager.getInstance(mContext).getUserById(uP));
		
		pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				JumpPage.toUserInfoView(mContext, userId);
			}
		});
		
		
		if(newContacts.isAccepted()){
			accepted.setVisibility(View.VISIBLE);
			accept.setVisibility(View.GONE);
		}else{
			accepted.setVisibility(View.GONE);
			accept.setVisibility(View.VISIBLE);
			
			// The listener calls back into the host by list position, so mContext has to be a
			// NewContactsActivity or the cast throws.
			accept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					((NewContactsActivity)mContext).acceptUser(index);
					
				}
			});
		}
		
		return rowView;
		
	}
	
	private Activity mContext;
	private ListView listView;
	private FinalBitmap finalImageLoader;
	
}
