/*
 * Runs a keyword search for nearby hotels and lets the user page through the results and reuse
 * earlier searches. The search button, a tapped history entry, the retry button and the list's
 * load-more trigger all call searchHotels, which posts the stored latitude and longitude, the
 * keyword and the current page to the server. handleResponse either replaces or extends the shown
 * list and then advances pageIndex, so pageIndex always names the next page to fetch. Search
 * history is kept in a database under the "SEARCH_HOTEL" tag; updateRecordVisibility reloads the
 * matching entries into records each time the input gains focus, is clicked or changes.
 */
package com.alvetia.travel.activity.near;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.NearHotelModel;
import com.alvetia.travel.view.ILoadMoreListView;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.HotelListAdapter;
import unnamed.ApiUrls;
import com.alvetia.travel.activity.hotel.HotelDetailActivity;
import unnamed.PreferenceUtil;
import unnamed.SearchRecordDao;
import unnamed.LoadingDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.DisplayUtils;

public class SearchHotelActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    private HttpRequester requester;
    private TextView backView;
    private ImageView searchButton;
    private EditText searchInput;
    private LoadMoreListView hotelList;
    private HotelListAdapter hotelAdapter;
    private List<NearHotelModel.DataEntity> hotels = new ArrayList<>();
    private ArrayMap<String, String> requestParams = new ArrayMap<>();
    private int pageIndex = 1;
    private int pageSize = 20;
    private LoadingAnimationView loadingView;
    private ListView recordList;
    private RecordAdapter recordAdapter;
    private List<String> records = new ArrayList<>();
    private LinearLayout topLayout;


    /**
     * Shared by every hotel request; both outcomes close the dialog that searchHotels opened
     * before passing the body on.
     */
    private ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onRequestFinish(String response) {
            LoadingDialog2.dismiss();
            handleResponse(response);
        }

        @Override
        public void onRequestError(int code, String response) {
            LoadingDialog2.dismiss();
            showError(code, response);
        }
    };
    /**
     * Given to the first-page failure view so that the user can repeat the search with the same
     * keyword and page.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchHotels();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel);
        setPageNameTag(getString(R.string.search_hotel_page));
        // A shared requester, so onDestroy's cancelAll acts on that shared instance.
        requester = HttpRequester.getInstance(context);

        initViews();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchInput = (EditText) findViewById(R.id.edit_search_content);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);

        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);

        // History is shown only while the input is focused, so leaving the field hides it even if
        // entries match.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateRecordVisibility();
                } else {
                    recordList.setVisibility(View.GONE);
                }
            }
        });

        hotelList = (LoadMoreListView) findViewById(R.id.loadmorelist);
        hotelList.setDividerHeight(DisplayUtils.dip2px(context, 1f));
        hotelList.initLoadMore();
        // Fetches the page in pageIndex, which handleResponse has already advanced past the last
        // page received.
        hotelList.setOnLoadMoreListener(new ILoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreListener() {
                searchHotels();
            }
        });

        loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);
        hotelAdapter = new HotelListAdapter(this, hotels, adapterListener);
        hotelList.setAdapter(hotelAdapter);
        // Closes the keyboard as soon as the result list is touched; returning false leaves the
        // touch unconsumed, so scrolling and item clicks still work.
        hotelList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                return false;
            }
        });
        hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goHotelDetail(hotels.get(position).getHotelID());
            }
        });
        recordList = (ListView) findViewById(R.id.list);
        // The footer row is the clear-history action; it sits after all adapter rows, so its
        // position equals getCount().
        View footer = LayoutInflater.from(context).inflate(R.layout.item_search_record_delete, null);
        recordList.addFooterView(footer);
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with 3 records the rows are at positions 0 to 2 and the footer at
                // 3, so position 3 clears the history.
                if (position == recordAdapter.getCount()) {
                    // 清空搜索记录
                    SearchRecordDao.clearRecords(AlvetiaApplication.getInstance().getDatabase(), "SEARCH_HOTEL");
                    recordList.setVisibility(View.GONE);
                    return;
                }
                pageIndex = 1;
                // setText also fires the TextWatcher, which refreshes the history for the new text
                // before the search starts.
                searchInput.setText(records.get(position));
                searchHotels();
            }
        });
    }

    private HotelListAdapter.Callback adapterListener = new HotelListAdapter.Callback() {
        @Override
        public void onClick(NearHotelModel.DataEntity data, int position) {
            goHotelDetail(data.getHotelID());
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the history list is filtered as the user types.
            updateRecordVisibility();
            // An emptied field resets paging and shows an empty list, and load-more is switched
            // back on in case the previous search ran out of pages.
            if (searchInput.getText().length() == 0) {
                pageIndex = 1;
                hotelAdapter.setData(new ArrayList<NearHotelModel.DataEntity>());
                hotelAdapter.notifyDataSetChanged();
                hotelList.setLoadMoreEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 周边搜索
     */
    public void searchHotels() {
        // The dialog stays open until responseListener receives either outcome.
        LoadingDialog2.show(context, getString(R.string.searching), 0);
        // A new search starts at page 1, so a load-more that an earlier search turned off at its
        // last page is turned back on.
        if (pageIndex == 1) {
            hotelList.setLoadMoreEnabled(true);
        }
        // The map is reused across calls, so old values are cleared before each request is built.
        if (requestParams != null && !requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("latitude", PreferenceUtil.getString("latitude"));
        requestParams.put("longitude", PreferenceUtil.getString("longitude"));
        requestParams.put("keyWords", searchInput.getText().toString());
        // The page number is read at call time, so callers must set pageIndex to 1 before calling
        // for a fresh search.
        requestParams.put("pageIndex", pageIndex + "");
        requestParams.put("pageSize", String.valueOf(pageSize));

        requester.setShowProgress(false);
        requester.setMethod(HttpRequester.HttpMethod.POST);
        requester.request(ApiUrls.SEARCH_HOTEL, requestParams, responseListener);
    }

    /*
      * 若没有数据返回，则pageindex不增加
      * 否则数据写入adapter，pageindex增加
      * */
    private void handleResponse(String response) {
        // Four outcomes: an unparsable body, a result code other than 1000, an empty page, or
        // data; only the last advances pageIndex.
        NearHotelModel hotelModel = new JsonParser().parse(response, NearHotelModel.class);
        if (hotelModel == null) {
            showError(0, "");
        } else {
            if (hotelModel.getResultCode() != 1000) {
                showError(hotelModel.getResultCode(), hotelModel.getMessage());
            } else {
                List<NearHotelModel.DataEntity> list = hotelModel.getData();
                // An empty page with a good code is treated as an error, and on a later page that
                // is how the end of the results is detected. For example, after pages 1 and 2
                // arrive pageIndex is 3; if page 3 is empty, showError sees pageIndex 3 and turns
                // off load-more.
                if (list == null || list.size() == 0) {
                    showError(hotelModel.getResultCode(), getString(R.string.no_data));
                } else {
                    if (pageIndex > 1) {
                        hotels.addAll(list);
                    } else {
                        // 第一页重新赋值
                        hotels = list;
                    }
                    // The adapter is handed hotels again because the first-page branch replaces
                    // the list object.
                    hotelAdapter.setData(hotels);
                    hotelAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    pageIndex++;
                }
            }
        }
    }

    /**
     * pageIndex is still the page that failed, so 1 means nothing is shown yet and the full-screen
     * failure view with a retry button is used. On a later page only a toast is shown and
     * load-more is stopped, so the list does not keep asking for the same page.
     */
    private void showError(int responseCode, String responseText) {
        if (pageIndex == 1) {
            mFailLoadToast(responseCode, responseText, loadingView, retryListener);
        } else {
            hotelList.setLoadMoreEnabled(false);
            mFailTextToast(responseCode, responseText);
        }
    }

    @Override
    public void onClick(View v) {
        // 返回
        if (v == backView) {
            finish();
        }

        // 搜索按钮
        if (v == searchButton) {
            // A keyword that is blank after trimming is rejected, and nothing is saved or
            // searched.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                ToastUtil.show(context, getString(R.string.search_hotel_toast1));
            } else {
                pageIndex = 1;
                // The trimmed keyword is stored, although searchHotels sends the untrimmed input
                // text.
                SearchRecordDao.saveRecord(AlvetiaApplication.getInstance().getDatabase(), searchInput.getText().toString().trim(), "SEARCH_HOTEL");
                searchHotels();
                recordList.setVisibility(View.GONE);
                DisplayUtils.hideSoftInput(searchButton, context);
            }
        }

        // 输入搜索内容
        if (v == searchInput) {
            updateRecordVisibility();
        }
    }

    private void updateRecordVisibility() {
        // Replaces records with the entries that match the current input; RecordAdapter reads this
        // field on every call, so the notify that follows shows the new list.
        records = SearchRecordDao.queryRecords(AlvetiaApplication.getInstance().getDatabase(),
                searchInput.getText().toString(), "SEARCH_HOTEL");
        if (records.size() > 0) {
            recordList.setVisibility(View.VISIBLE);
            recordAdapter.notifyDataSetChanged();
        } else {
            recordList.setVisibility(View.GONE);
        }
    }

    /**
     * Rows come from the activity's records field rather than a copy, so each update to that field
     * changes what the list shows.
     */
    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_record, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(records.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    // 打开酒店详情
    private void goHotelDetail(int hotelId) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("HOTEL_ID", hotelId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requester != null) {
            requester.cancelAll();
            requester = null;
        }

        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }
}
