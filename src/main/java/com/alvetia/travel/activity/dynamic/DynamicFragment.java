/*
 * Shows two list pages in a ViewPager with a tab strip on top and a filter button that opens a
 * list picker. onCreateView finds the views and registers a broadcast receiver. onActivityCreated
 * then builds the pages and binds the pager to the tabs, and this order matters because
 * setupViewPager needs the views that initViews found. Each page is a DynamicListFragment told its
 * tab index through a "flag" argument. The receiver, the page-change listener and the dialog
 * listener are each built with this fragment, and currentPage, selectedSort and fragments are
 * public fields.
 */
package com.alvetia.travel.activity.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicDialogListener;
import unnamed.DynamicPageChangeListener;
import unnamed.DynamicPagerAdapter;
import unnamed.DynamicUpdateReceiver;
import unnamed.EventTracker;
import unnamed.ListPickerDialog;

public class DynamicFragment extends BaseFragment implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * The length of this array sets how many pages createFragments builds and how many
	 * onActivityResult forwards to, so adding a title adds a page.
	 */
	private String[] titles = { "酒店圈", "我的关注" };
	public List<BaseFragment> fragments;
	private DynamicPagerAdapter adapter;

	public int currentPage = 0;

	private View rootView;
	private Context context;
	private ImageView searchButton;

	private ListPickerDialog searchDialog;
	/**
	 * Passed as the preselected row each time showSearchDialog builds the picker.
	 */
	public int selectedSort = 0;

	ListPickerDialog.ListPickerDialogListener dialogListener = new DynamicDialogListener(
			this);

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		// Kept from onAttach because setupViewPager and the dialog read resources through it.
		context = ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_dynamic, null);

		initViews();

		((MainActivity) getActivity()).showPublishMenu();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setNeedRefresh(false);
		// Runs after onCreateView, so viewPager and tabStrip are already found.
		setupViewPager();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example if onCreateView never ran, so the call is wrapped.
		try {
			getActivity().unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initViews() {
		searchButton = (ImageView) rootView.findViewById(R.id.iv_button);
		searchButton.setOnClickListener(this);

		tabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.tabs_dynamic);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);

		IntentFilter filter = new IntentFilter();

		filter.addAction("com.alvetia.travel.action.punish.activity.success");
		filter.addAction("com.alvetia.travel.action.punish.dyanmic.success");
		filter.addAction("com.alvetia.travel.action.delete.activity");
		filter.addAction("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");
		filter.addAction("com.alvetia.travel.activity.dynamic.updateDynamicList");
		filter.addAction("com.activity.free.upMy");
		filter.addAction("com.alvetia.travel.action.switch.city");

		// The receiver is registered on the host activity, matching the unregisterReceiver call on
		// the same activity in onDestroy.
		getActivity().registerReceiver(updateReceiver, filter);

	}

	private void setupViewPager() {

		fragments = createFragments();
		adapter = new DynamicPagerAdapter(getChildFragmentManager(), fragments,
				titles);

		viewPager.setAdapter(adapter);

		// 设置Page两侧的间距
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getActivity().getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// Keeps one page on each side alive, so with two titles both pages stay created.
		viewPager.setOffscreenPageLimit(1);

		tabStrip.setSelectedTextColorResource(R.color.color_000000);
		tabStrip.setTextColor(ContextCompat.getColor(getActivity(),
				R.color.color_000000));
		tabStrip.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.size_16));
		tabStrip.setTabPaddingLeftRight(context.getResources()
				.getDimensionPixelSize(R.dimen.distance_8));
		viewPager.setCurrentItem(0);

		// Tabs are bound only after the pager has its adapter and the tab styling is set.
		tabStrip.setViewPager(viewPager);

		tabStrip.setScrollContainer(false);
		// Page changes are observed through the tab strip, which is bound to the pager.
		tabStrip.setOnPageChangeListener(new DynamicPageChangeListener(this));

	}

	private List<BaseFragment> createFragments() {
		fragments = new ArrayList<BaseFragment>();

		for (int i = 0; i < titles.length; i++) {
			BaseFragment fragment = new DynamicListFragment();
			Bundle arg = new Bundle();
			// flag is the tab index: 0 for the first title and 1 for the second.
			arg.putInt("flag", i);
			arg.putString("type", "NowLoadData");
			fragment.setArguments(arg);
			fragments.add(fragment);
		}
		return fragments;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_button: // 动态
			EventTracker.onEvent(context, "Near", "动态", "筛选(动态)");
			showSearchDialog();
			break;
		}
	}

	public void showSearchDialog() {
		// A new picker is built on each click, so it always opens on the current selectedSort.
		searchDialog = new ListPickerDialog(context,
				getResources().getStringArray(R.array.search_dynamic),
				selectedSort, dialogListener);
		if (searchDialog != null && !searchDialog.isShowing()) {
			searchDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Assumes setupViewPager has filled fragments with one page per title, and forwards the
		// result to every page.
		for (int i = 0; i < titles.length; i++) {
			fragments.get(i).onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A field initializer, so the receiver exists before initViews registers it.
	 */
	private BroadcastReceiver updateReceiver = new DynamicUpdateReceiver(this);

}
