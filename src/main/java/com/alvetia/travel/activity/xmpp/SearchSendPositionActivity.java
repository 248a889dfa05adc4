/*
 * Searches for places by keyword around a location stored in preferences, fetching them in pages
 * and listing them for the user to pick. Tapping search resets pageIndex to 0, sends an
 * asynchronous query through searchPoi, clears poiList and shows the loading view. onPoiSearched
 * later converts each returned item into a PoiInfoModel, appends it to the same list the adapter
 * holds, switches back to the list and advances pageIndex. Because searchPoi reads pageIndex at
 * call time, each later call after a successful page asks for the next page. Failures show the
 * retry view only while no page has loaded.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.PoiListAdapter;
import unnamed.PreferenceUtil;
import unnamed.SearchPoiItemClickListener;
import unnamed.SearchPoiLoadMoreListener;
import unnamed.SearchPoiRetryListener;
import unnamed.ToastUtil;

/**
 * 聊天时，发送位置的搜索函数
 */
public class SearchSendPositionActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private TextView backView;
    private TextView searchView;
    private EditText searchInput;
    private ImageView clearView;
    private List<PoiInfoModel> poiList = new ArrayList<>();
    private LoadMoreListView listView;
    private PoiListAdapter poiAdapter;
    private LoadingAnimationView loadingView;


    private Context context = this;
    /**
     * Zero-based page number sent with the query; reset to 0 for a new search and increased by one
     * after each non-empty page.
     */
    private int pageIndex = 0;//页码
    /**
     * Number of results requested per page.
     */
    private int pageSize = 20;//数量
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    public static EditText getSearchInput(SearchSendPositionActivity searchSendPositionActivity) {
        return searchSendPositionActivity.searchInput;
    }


    public static List getPoiList(SearchSendPositionActivity searchSendPositionActivity) {
        return searchSendPositionActivity.poiList;
    }

    /**
     * Passed as the city of every query; the shown code never reassigns it.
     */
    private String city = "";
    private String extraText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_send_postion);
        setPageNameTag(getString(R.string.search_send_position_page));
        initViews();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        searchView = (TextView) findViewById(R.id.tv_search);
        searchInput = (EditText) findViewById(R.id.edit_search_content);
        clearView = (ImageView) findViewById(R.id.iv_delete);
        listView = (LoadMoreListView) findViewById(R.id.list_view);
        loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);

        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        poiAdapter = new PoiListAdapter(context, poiList);
        listView.setAdapter(poiAdapter);
        listView.setOnLoadMoreListener(new SearchPoiLoadMoreListener(this));
        listView.setOnItemClickListener(new SearchPoiItemClickListener(this));


    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, since one listener serves all three views.
        if (v == backView) {
            finish();
        } else if (v == clearView) {
            searchInput.setText("");
        } else if (v == searchView) {
            // Input is trimmed, so a box holding only spaces gets the toast instead of a search.
            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                EventTracker.onEvent(context, "ChatRoom", "聊天的消息类型", "完成搜索");
                // Reset before the query so it asks for the first page and a failure is handled as
                // a first-page failure.
                pageIndex = 0;
                searchPoi(searchInput.getText().toString().trim());
                DisplayUtils.hideSoftInput(searchView, context);
                // The request is asynchronous, so results arrive later in onPoiSearched and are
                // appended to this emptied list.
                if (poiList != null)
                    poiList.clear();
                loadingView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(context, getString(R.string.search_send_position_text1));
            }
        }

    }

    /**
     * Handed to the failure view by showLoadFailed so the user can retry.
     */
    View.OnClickListener retryListener = new SearchPoiRetryListener(this);
    private PoiInfoModel selectedPoi;


    /**
     * POI查询
     *
     * @param query
     */
    public void searchPoi(String query) {
        // Keyword, a category string from resources, and the city field make up the query.
        this.query = new PoiSearch.Query(query, getString(R.string.search_send_position_text2), city);
        this.query.setPageSize(pageSize);
        // The page comes from pageIndex as it stands now. Example: after two successful pages
        // pageIndex is 2, so this call requests the third page.
        this.query.setPageNum(pageIndex);

        poiSearch = new PoiSearch(context, this.query);
        // Results are bounded to a 5000-radius area around the latitude and longitude strings
        // saved in preferences.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(PreferenceUtil.getString("latitude")), Double.valueOf(PreferenceUtil.getString("longitude"))), 5000, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {


        ToastUtil.logInfo("搜索结果 rCode-->" + code);
        if (code == 0) {
            if (poiResult != null && poiResult.getQuery() != null) {
                List<PoiItem> result = poiResult.getPois();
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        PoiInfoModel pioModel = new PoiInfoModel();
                        pioModel.setName(result.get(i).getTitle());
                        pioModel.setAddress(result.get(i).getProvinceName() + result.get(i).getCityName() + result.get(i).getAdName() + result.get(i).getSnippet());
                        pioModel.setLatLng(new LatLng(result.get(i).getLatLonPoint().getLatitude(), result.get(i).getLatLonPoint().getLongitude()));
                        poiList.add(pioModel);
                    }
                    poiAdapter.setData(poiList);
                    // The selection resets to the first row each time a page arrives, including
                    // later pages.
                    poiAdapter.setSelectedIndex(0);
                    poiAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Tells the list that this load-more round has finished.
                    listView.onLoadMoreComplete(true);
                    pageIndex++;
                } else {
                    showLoadFailed(getString(R.string.search_send_position_text3));
                }

            }
        }else if(code == 27){
            showLoadFailed(getString(R.string.network_failure));
        } else {
            showLoadFailed(getString(R.string.search_send_position_text3));
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * Only a failure on the first page (pageIndex 0) replaces the screen with the retry view. On
     * later pages the failure is silent and the rows already loaded stay.
     */
    private void showLoadFailed(String msg) {
        if (pageIndex == 0) {
            mFailLoadToast(0, msg, loadingView, retryListener);
            loadingView.settvRefreshVisibility(View.GONE);
        }
    }
}
