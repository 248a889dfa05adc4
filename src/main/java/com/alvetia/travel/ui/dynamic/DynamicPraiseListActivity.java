/*
 * Pages a list of users who liked a post into the list 18 at a time; all the entries arrive
 * through the intent extras, so no request is made here. initValue reads the list and its length,
 * computes the page count and loads the first page. Each load-more calls dealArray to append the
 * next slice to loadPraises and then hands that list to the adapter. Tapping a row opens that
 * user's profile.
 */
package com.alvetia.travel.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.DynamicPraiseListAdapter;
import com.alvetia.travel.model.DynamicPraiseModel;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.util.DeviceUtil;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class DynamicPraiseListActivity extends LYParentActivity implements
		View.OnClickListener {
	private static final String TAG = "DynamicPraiseListActivity";
	private static final String NAME = "Sample Author";

	private Context context = this;

	private LYCustomToolbar mToolbar;

	private ArrayList<DynamicPraiseModel.Praise> praises = new ArrayList<DynamicPraiseModel.Praise>();
	private ArrayList<DynamicPraiseModel.Praise> loadPraises = new ArrayList<DynamicPraiseModel.Praise>();

	private int startIndex;
	/**
	 * One-based number of the next page dealArray will copy.
	 */
	private int frequency = 1;
	/**
	 * Total page count; stays 1 when all likers fit on one page.
	 */
	private int trade = 1;
	private int take_over = 0;
	/**
	 * Number of likers added per page.
	 */
	private int page_size = 18;
	/**
	 * Cleared once the last slice has been copied, after which dealArray does nothing.
	 */
	private boolean isLoadMore = true;
	private int praises_lenth;
	private int screenWidth;

	private TextView tv_toast;

	private XListView listView;
	private DynamicPraiseListAdapter adapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_praise_list);

		initToolBar();
		initView();
		initValue();
	}

	private void initValue() {
		Bundle bundle = getIntent().getExtras();
		praises = (ArrayList<DynamicPraiseModel.Praise>) bundle.getSerializable("praises");
		praises_lenth = bundle.getInt("praises_lenth", 0);
		screenWidth = bundle.getInt("screenWidth", 0);
		// Falls back to the device width when the caller passed none.
		if (screenWidth == 0) {
			screenWidth = DeviceUtil.getWidthPixels((Activity) context);
		}
		// Ceiling division of the liker count by page_size: 40 likers give 40/18 = 2 with
		// remainder 4, so trade becomes 3, while exactly 36 gives 2. With 18 or fewer, trade stays
		// 1 and everything loads at once.
		if (praises_lenth > page_size) {
			trade = praises_lenth / page_size;
			take_over = praises_lenth % page_size;
			if (take_over > 0) {
				trade++;
			}
		}
		mToolbar.setTitle(praises_lenth + "人觉得很赞");

		dealArray();
		loadDataAdapter(loadPraises);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// isLoadMore is captured before dealArray because copying the last slice clears
				// it; without this, the final slice would be added to loadPraises but never pushed
				// to the adapter.
				boolean hadMore = isLoadMore;
				dealArray();
				onLoad();
				if (hadMore) {
					loadDataAdapter(loadPraises);
				}
			}
		});
	}

	private void dealArray() {
		if (isLoadMore) {

			// Single page: copies all praises_lenth entries at once, so praises must hold at least
			// that many.
			if (trade == 1) {
				loadPraises.clear();
				for (int i = 0; i < praises_lenth; i++) {
					loadPraises.add(praises.get(i));
				}
				isLoadMore = false;
				tv_toast.setText("已加载全部");
			} else {
				// Full pages: with 40 likers, call 1 copies indices 0–17 and call 2 copies 18–35,
				// each call advancing frequency.
				if (frequency < trade) {
					startIndex = (frequency - 1) * page_size;
					int endIndex = frequency * page_size;
					for (int i = startIndex; i < endIndex; i++) {
						loadPraises.add(praises.get(i));
					}
					frequency++;
					tv_toast.setText("加载更多");
				} else {
					// The last page copies from its start up to praises_lenth, for example 36–39,
					// and marks the footer as fully loaded.
					startIndex = (frequency - 1) * page_size;
					for (int i = startIndex; i < praises_lenth; i++) {
						loadPraises.add(praises.get(i));
					}
					isLoadMore = false;
					tv_toast.setText("已加载全部");
				}
			}
		}
	}

	private void loadDataAdapter(ArrayList<DynamicPraiseModel.Praise> loadPraises) {
		// The adapter is created once with the shared loader and options; later calls hand it the
		// grown list and refresh it.
		if (adapter == null) {
			adapter = new DynamicPraiseListAdapter(context, loadPraises,
					screenWidth, imageLoader, options);
			listView.setAdapter(adapter);
		} else {
			adapter.setArrayList(loadPraises);
			adapter.notifyDataSetChanged();
		}

	}

	private void initView() {
		listView = (XListView) findViewById(R.id.lv_dynamic_praise);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is disabled and its listener does nothing; only load-more pages through
		// the data.
		listView.setPullRefreshEnable(false);

		// 尝试增加下拉加载更多的view
		footerView = LayoutInflater.from(context).inflate(
				R.layout.layout_dynamic_praiselist, null);
		listView.addFooterView(footerView);
		tv_toast = (TextView) footerView.findViewById(R.id.tv_toast);

		imageLoader = ImageLoader.getInstance();
		// Avatars are cached on disk, downsampled by powers of two and decoded as RGB_565; the
		// default avatar shows while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.mipmap.default_avatar)
				.showImageOnFail(R.mipmap.default_avatar)
				.showImageOnLoading(R.mipmap.default_avatar)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows are subtracted to get the loadPraises index, and the bounds check
				// ignores non-data rows such as the tv_toast footer.
				int index = position - listView.getHeaderViewsCount();
				if (index < 0 || index >= loadPraises.size()) {
					return;
				}
				JumpPage.toUserInfoView(context,
						String.valueOf(loadPraises.get(index)
								.getLike_user_id()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_toast:
			dealArray();
			onLoad();
			// Here isLoadMore is read after dealArray, so the adapter is refreshed only while
			// further slices remain.
			if(isLoadMore){
				loadDataAdapter(loadPraises);
			}
			break;

		default:
			break;
		}

	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);

		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}
}
