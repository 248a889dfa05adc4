/*
 * Service screen with three entries, each opening SpecialProductsActivity with a different "index"
 * extra, above an advertisement area. Adverts are parsed from a JSON string cached in preferences
 * under "SERVER_AD", keeping at most five entries. Fewer than two adverts shows a single static
 * image; two or more build a scrolling banner inside llAdvertiseBoard. onCreate runs initView
 * before refreshADs, because refreshADs needs the inflater and both ad views that initView sets.
 */
package com.alvetia.travel.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.scrollimg.BannerModel;
import com.dalsanex.arocklite.scrollimg.LYAdvertisements;
import com.dalsanex.arocklite.scrollimg.adapter.LYAdvertisementAdapter;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorServiceActivity extends LYParentActivity implements View.OnClickListener{

	final String TAG = "DoorServiceActivity";
	//导航栏
	private LYCustomToolbar mToolbar;
	LinearLayout service1,  service2, service3;
	private LayoutInflater inflater;
	private LinearLayout llAdvertiseBoard;
	ImageView vipImageIntroduce;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.door_door_service);
		initToolBar();
		initView();
		refreshADs();//刷新广告
	}

	public void initView() {
		
		service1 = (LinearLayout)findViewById(R.id.door_door_service1);
		service2 = (LinearLayout)findViewById(R.id.door_door_service2);
		service3 = (LinearLayout)findViewById(R.id.door_door_service3);
		service1.setOnClickListener(this);
		service2.setOnClickListener(this);
		service3.setOnClickListener(this);
		
		
		inflater = LayoutInflater.from(this);
		llAdvertiseBoard = (LinearLayout) findViewById(R.id.llAdvertiseBoard);
		ViewGroup.LayoutParams lp = llAdvertiseBoard.getLayoutParams();// 取控件当前的布局参数
		//按照宽度100比360的比例计算高度
		int height = MainTabActivity.width*100/360;
		lp.height = height;
		llAdvertiseBoard.setLayoutParams(lp);// 使设置好的布局参数应用到控件
		
		vipImageIntroduce = (ImageView) findViewById(R.id.life_service_image);
	}

	public void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		// The title is taken from the activity's label.
		mToolbar.setTitle(getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}
	
	//刷新广告
	private void refreshADs() {
		ArrayList<BannerModel> ads = new ArrayList<BannerModel>();
		
		String jsonStr = LYPreferencesUtils.getSharePreStr(this, "SERVER_AD");
			Log.i(TAG, "ads => " + jsonStr);
			
			JSONArray jsonArray = null;
			// Caps the banners at five; shorter arrays lower the cap to their own length.
			int size = 5;
			try {
				// If the cached string does not parse as a JSON array, the outer catch logs it and
				// ads stays empty, which leads to the static image below.
				jsonArray = new JSONArray(jsonStr);
				if(jsonArray.length() < 5) {
					size = jsonArray.length();
				}
				for (int i = 0; i < size; i++) {
					BannerModel banner = new BannerModel();
					// An element that is not an object throws to the outer catch, ending the loop
					// while keeping the banners already added.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// getString throws on the first missing key, so the later setters are skipped,
					// but the part-filled banner is still added below.
					try {
						banner.setId(jsonObject.getString("id"));
						banner.setBannerType(jsonObject.getString("type"));
						banner.setImageUrl(jsonObject.getString("image"));
						banner.setUrl(jsonObject.getString("url"));
						banner.setTitle(jsonObject.getString("title"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ads.add(banner);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		
		Log.i(TAG, "ads => " + ads.toString());
		
		// With zero or one advert there is nothing to scroll, so a single image is shown and the
		// banner board is hidden.
		if(ads.size() < 2) {
			//判断size为0否则size索引0报错
			String imageUrls = ads.size() != 0 &&ads.get(0) != null ? ads.get(0).getImageUrl() : "";
			LYImageManager.showImage(imageUrls, vipImageIntroduce,R.mipmap.vip_image_introduce);
			vipImageIntroduce.setVisibility(View.VISIBLE);
			llAdvertiseBoard.setVisibility(View.GONE);
			if(ads.size() != 0 &&ads.get(0) != null ) {
				vipImageIntroduce.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}

		}else {
			// Two or more adverts: the scrolling banner is built and shown in place of the static
			// image.
			initScrollAd(ads);
			vipImageIntroduce.setVisibility(View.GONE);
			llAdvertiseBoard.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化广告
	 */
	private void initScrollAd(ArrayList<BannerModel> urlList) {
		LYAdvertisements advertisements = new LYAdvertisements(this,false,inflater, 3000 ,R.mipmap.vip_image_introduce);
		View bannersView = advertisements.initView(urlList, new LYAdvertisementAdapter.OnClickAdvertisementListener() {

			@Override
			public void onClick(int position) {
				// The position shown is the value the adapter passes to this callback.
				Toast.makeText(DoorServiceActivity.this, "第" + position + "个广告图片被点击", Toast.LENGTH_LONG).show();
			}
		});
		// The banner view is appended to the board; refreshADs runs only once, from onCreate.
		llAdvertiseBoard.addView(bannersView);
	}

	@Override
	public void onClick(View v) {
		// All three entries open the same activity and differ only in the "index" string extra,
		// "1", "2" or "3"; any other id does nothing.
		switch (v.getId()) {
		case R.id.door_door_service1:
			Intent intent1 = new Intent(DoorServiceActivity.this,SpecialProductsActivity.class);
			intent1.putExtra("index", "1");
			startActivity(intent1);
			break;
		case R.id.door_door_service2:
			Intent intent2 = new Intent(DoorServiceActivity.this,SpecialProductsActivity.class);
			intent2.putExtra("index", "2");
			startActivity(intent2);
			break;
		case R.id.door_door_service3:
			Intent intent3 = new Intent(DoorServiceActivity.this,SpecialProductsActivity.class);
			intent3.putExtra("index", "3");
			startActivity(intent3);
			
			break;

		default:
			break;
		}
		
	}
}
