/*
 * Shows a paged list of activity-type posts held at one place, named by the "place" intent extra,
 * under a header with that place's image, name, region and distance. requestData builds a GET
 * query from the stored user id, coordinates and pageIndex. RequestCallback receives the reply and
 * handleResponse parses it, filling the header on page 1, appending deduplicated items on later
 * pages and then advancing pageIndex. Scroll, load-more, pull-to-refresh, like, join and button
 * events go to helper objects built with this activity. Broadcasts and results from the detail
 * screen update or remove single items in dataList by dynamic ID.
 */
package com.alvetia.travel.activity.near;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.DynamicListByQueryModel;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionReceiver;
import unnamed.AdapterListenerImpl;
import unnamed.ApiUrls;
import unnamed.ButtonClickListener;
import unnamed.ImageLoader;
import unnamed.JoinClickListener;
import unnamed.JsonParser;
import unnamed.LikeClickListener;
import unnamed.ListLoadMoreHelper;
import unnamed.LoadMoreListener;
import unnamed.DynamicAdapter;
import unnamed.PageRequestListener;
import unnamed.PlaceBackListener;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.RequestCallback;
import unnamed.ResponseCallback;
import unnamed.ScrollStateListener;
import unnamed.HttpRequester;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.UserPrefs;

/**
 * ActivityPlaceActivity
 * 活动地点列表界面
 */
public class ActivityPlaceActivity extends BaseActivity {
    /**
     * Set at construction time; the activity can serve as a Context once onCreate runs, which is
     * where this field is first used.
     */
    public Context context = this;
    public LoadMoreListView listView;
    public DynamicAdapter adapter;
    /**
     * The list the adapter shows; on page 1 it is replaced by the reply's own list object, and
     * later pages are appended to it.
     */
    public List<NearDynamicModel.DataEntity> dataList = new ArrayList<>();
    private List<NearDynamicModel.DataEntity> newDataList = new ArrayList<>();
    /**
     * The next page to ask for. It starts at 1 and only grows after a non-empty page arrives, and
     * handleResponse and showError treat the value 1 as a first load or refresh.
     */
    public int pageIndex = 1;//下一拉加载那页数


    private ArrayMap<String, String> params = new ArrayMap<String, String>();
    private HttpRequester httpHelper;
    private ShareDialog2 requestTask;
    private ShareContent fileHelper = new ShareContent();

    private TextView placeNameText, distanceText, regionText;
    private ImageView placeImage;
    private String place;

    public PtrClassicFrameLayout refreshLayout;
    private LoadingAnimationView loadingView;

    private List<String> selectedList = new ArrayList<>();
    private String[] tags;

    /**
     * These listeners are built at construction with this activity, before any view exists; they
     * are attached in initViews.
     */
    private AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
    DynamicAdapter.Listener adapterListener = new AdapterListenerImpl(this);
    ResponseCallback requestListener = new RequestCallback(this);
    View.OnClickListener clickListener = new ButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_palce);
        setPageNameTag(getString(R.string.activity_place_page));
        // A fresh requester is made here; requestData only falls back to getInstance if this field
        // is null.
        httpHelper = new HttpRequester(context);
        place = getIntent().getStringExtra("place");
        getIntent().getStringExtra("distance");
        initViews();
        // The first page is requested before the receiver is registered, so a broadcast cannot
        // touch the list before loading has started.
        requestData();

        // These actions are handled by ActionReceiver. The receiver is registered here and
        // unregistered in onDestroy; both calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.punish.activity.success");
        filter.addAction("com.alvetia.travel.action.punish.dyanmic.success");
        filter.addAction("com.alvetia.travel.action.delete.activity");
        filter.addAction("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");
        filter.addAction("com.alvetia.travel.activity.dynamic.updateDynamicList");
        registerReceiver(receiver, filter);
    }

    private void initViews() {
        TopBarView topBarView = (TopBarView) findViewById(R.id.top_view);
        topBarView.setTitleVisible(View.VISIBLE);
        topBarView.setTitileText(getString(R.string.activity_place_text1));
        topBarView.setLeftButtonOnClickListener(new PlaceBackListener(this));
        this.loadingView = ((LoadingAnimationView) findViewById(R.id.view_load));
        // The loading view stays up until a non-empty page hides it, or until a page-1 error
        // passes it to mFailLoadToast.
        this.loadingView.setLoadingViewVisible(View.VISIBLE);
        this.listView = ((LoadMoreListView) findViewById(R.id.loadmorelist));
        // The header is added before setAdapter, which older ListView versions require. It takes
        // list position 0, so every row's position is one more than its dataList index.
        View headerView = LayoutInflater.from(this.context).inflate(R.layout.view_activity_place, null);
        placeNameText = (TextView) headerView.findViewById(R.id.tv_activity_place);
        distanceText = (TextView) headerView.findViewById(R.id.tv_distance);
        regionText = (TextView) headerView.findViewById(R.id.tv_region);
        placeImage = (ImageView) headerView.findViewById(R.id.iv_place_img);
        this.listView.addHeaderView(headerView);
        this.adapter = new DynamicAdapter(this.context, this.dataList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnItemClickListener(new ItemClickListener());
        this.adapter.setItemListener(this.adapterListener);
        this.adapter.setActionListener(new LikeClickListener(this));
        this.adapter.setJoinClickListener(new JoinClickListener(this));
        this.listView.setOnLoadMoreListener(new LoadMoreListener(this));

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // The refresh handler is set up first, then given a load-more helper that ties the list to
        // PageRequestListener.
        PtrRefreshHandler refreshListener = new PtrRefreshHandler(this.context, this.refreshLayout);
        refreshListener.setup();
        refreshListener.setLoadMoreHelper(new ListLoadMoreHelper(this.listView, new PageRequestListener(this)));
    }

    /**
     * Takes a dataList index that has already had the header removed, for example position 3 in
     * ItemClickListener becomes index 2, and passes that item's distance, ID and user ID to the
     * detail screen.
     */
    public void openDetail(int int_index) {
        if (int_index <= this.dataList.size()) {
            Intent intent = new Intent(this.context, ActivityDetailActivity.class);
            intent.putExtra("distance", this.dataList.get(int_index).getDistance());
            intent.putExtra("activityID", this.dataList.get(int_index).getDynamicID());
            intent.putExtra("UserID", this.dataList.get(int_index).getUserID());
            startActivity(intent);
        }
    }

    /**
     * 请求数据
     */
    public void requestData(){
        // onDestroy nulls httpHelper, so a request made after that gets an instance from
        // getInstance instead.
        if (null == httpHelper) {
            httpHelper = HttpRequester.getInstance(this.context);
        }
        httpHelper.setShowLoading(false);
        httpHelper.setMethod(HttpRequester.HttpMethod.GET);
        // Page size is fixed at 10, so with pageIndex 2 the query ends with
        // "pageSize=10&pageIndex=2&dynamicType=activity". place and the stored coordinates are
        // inserted as they are.
        httpHelper.request(ApiUrls.DYNAMIC_QUERY_URL + "?loginUserId=" + UserPrefs.get("user_id") + "&targetuserId=-1&dynamicAction=all&address=" + place + "&latitude=" +
                PreferenceUtil.get("latitude") + "&longitude=" + PreferenceUtil.get("longitude") + "&" + "pageSize=10&pageIndex=" + pageIndex + "&dynamicType=activity", requestListener);
    }

    /**
     * 处理返回数据
     * @param response
     */
    public void handleResponse(String response) {
        // An unparseable reply gives null and is reported as status 0 with an empty message.
        DynamicListByQueryModel data = new JsonParser().parse(response, DynamicListByQueryModel.class);
        if (null == data) {
            showError(0, "");
        } else if (data.getResultCode() != 1000) {
            showError(data.getResultCode(), data.getMessage());
        } else if (data.getData() != null && data.getData().getDynamicModel() != null && data.getData().getDynamicModel().size() > 0) {
            newDataList = data.getData().getDynamicModel();
            if (this.pageIndex > 1) {
                // Drops incoming items whose ID is already listed. For example, with shown IDs [5,
                // 6] and incoming [6, 7], 6 is removed and only 7 is appended. k is stepped back
                // after each remove because the next item has shifted into slot k.
                for(int i=0; i<dataList.size(); i++){
                    for(int k =0; k<newDataList.size(); k++){
                        if( dataList.get(i).getDynamicID() == newDataList.get(k).getDynamicID() ){
                            newDataList.remove(k);
                            k--;
                        }
                    }
                }
                this.dataList.addAll(newDataList);
            } else {
                // A first page or refresh replaces the whole list, and the header is bound only
                // here from the reply's address fields.
                dataList = newDataList;
                bindHeader(data.getData().getAddressImage(), data.getData().getAddress(), data.getData().getAddressRegion(), data.getData().getDistance());
            }
            this.loadingView.setLoadingViewVisible(View.GONE);
            // The adapter gets the list again before notifying, because on page 1 dataList now
            // points at a new object.
            this.adapter.setData(this.dataList);
            this.adapter.notifyDataSetChanged();
            // Incremented only after a non-empty page, so a failed or empty load is retried with
            // the same index.
            pageIndex++;
        } else if (this.dataList != null && this.dataList.size() > 0) {
            showError(data.getResultCode(), getString(R.string.no_more_data));
        } else {
            showError(data.getResultCode(), getString(R.string.no_data));
        }
    }

    /**
     * 显示错误信息
     *
     * @param status
     * @param msg
     */
    public void showError(int status, String msg) {
        // On page 1 the pull-to-refresh is ended and setisMoveDown(true) is passed to the list; on
        // later pages only the load-more spinner is stopped.
        if (this.pageIndex == 1) {
            refreshLayout.refreshComplete();
            listView.setisMoveDown(true);
        } else {
            this.listView.setLoading(false);
        }
        // On page 1 the error goes to the loading view with clickListener attached; on later pages
        // only a text message is shown.
        if (pageIndex == 1) {
            mFailLoadToast(status, msg, this.loadingView, this.clickListener);
        } else {
            mFailTextToast(status, msg);
        }
    }

    /**
     * 填充header数据
     * @param url
     * @param activiyplace
     * @param region
     * @param distance
     */
    private void bindHeader(String url,String activiyplace,String region,String distance){
        // The text fields are set before the image load, so they still show if the image call
        // throws.
        placeNameText.setText(activiyplace);
        regionText.setText(region);
        distanceText.setText(distance);
        try {
            // The image field may hold several comma-separated URLs and only the first is shown,
            // for example "a.jpg,b.jpg" gives "a.jpg". A null url throws on split and is caught
            // here.
            ImageLoader.getInstance().displayImage(this.context, url.split(",")[0], this.placeImage, R.mipmap.ic_defaul_hotel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面跳转回掉方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with result code 1 is applied. Each item whose ID matches the
        // returned "activityID" takes the returned comment count.
        if (requestCode == 100 && resultCode == 1) {
            for (int i = 0; i < this.dataList.size(); i++) {
                if (((NearDynamicModel.DataEntity) this.dataList.get(i)).getDynamicID() == data.getIntExtra("activityID", 0)) {
                    ((NearDynamicModel.DataEntity) this.dataList.get(i)).setCommentCount(data.getIntExtra("commentCount", 0));
                    // Like state and count change only when the returned "isFocus" differs from
                    // the item. For example, a liked item with 4 likes and isFocus false becomes
                    // unliked with 3.
                    if (((NearDynamicModel.DataEntity) this.dataList.get(i)).isDynamicLike()) {
                        if (!data.getBooleanExtra("isFocus", false)) {
                            ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLike(false);
                            ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLikeCount(((NearDynamicModel.DataEntity) this.dataList.get(i)).getDynamicLikeCount() - 1);
                        }
                    } else if (data.getBooleanExtra("isFocus", false)) {
                        ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLike(true);
                        ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLikeCount(((NearDynamicModel.DataEntity) this.dataList.get(i)).getDynamicLikeCount() + 1);
                    }

                    // Join state follows the same rule using "isJoin", moving the join count by
                    // one in either direction.
                    if (((NearDynamicModel.DataEntity)this.dataList.get(i)).isIsJoin()) {
                        if (!data.getBooleanExtra("isJoin", false)) {
                            ((NearDynamicModel.DataEntity)this.dataList.get(i)).setIsJoin(false);
                            ((NearDynamicModel.DataEntity)this.dataList.get(i)).setJoinCount(((NearDynamicModel.DataEntity)this.dataList.get(i)).getJoinCount() - 1);
                        }
                    } else if (data.getBooleanExtra("isJoin", false)) {
                        ((NearDynamicModel.DataEntity)this.dataList.get(i)).setIsJoin(true);
                        ((NearDynamicModel.DataEntity)this.dataList.get(i)).setJoinCount(((NearDynamicModel.DataEntity)this.dataList.get(i)).getJoinCount() + 1);
                    }

                    // The adapter is told which row changed and then refreshed with the updated
                    // list.
                    this.adapter.setMode(1);
                    this.adapter.refreshItem(i);
                    this.adapter.setData(this.dataList);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新item状态
     * @param dynamicID 活动Id
     * @param isLike    是否赞了
     * @param islikecount 赞数量
     * @param commentcount 评论数量
     * @param isUserLike 用户是否被赞
     * @param userLikeCount 未使用
     * @param btnjoin   是否展示按钮
     * @param joincount 参加数量
     * @param isjoin    是否参加了活动
     */
    public void updateItemState(int dynamicID, boolean isLike, int islikecount, int commentcount, boolean isUserLike, int userLikeCount, boolean btnjoin, int joincount, boolean isjoin) {
        // Returns at once on a null or empty list; otherwise only the first item with the ID is
        // updated.
        if (this.dataList == null || this.dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.dataList.size(); i++) {
            if (dynamicID == ((NearDynamicModel.DataEntity) this.dataList.get(i)).getDynamicID()) {
                ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLike(isLike);
                ((NearDynamicModel.DataEntity) this.dataList.get(i)).setDynamicLikeCount(islikecount);
                ((NearDynamicModel.DataEntity) this.dataList.get(i)).setCommentCount(commentcount);
                ((NearDynamicModel.DataEntity) this.dataList.get(i)).setUserLike(isUserLike);
                // Join state and count are only overwritten when btnjoin is true; otherwise the
                // item keeps its current join values.
                if (btnjoin) {

                    ((NearDynamicModel.DataEntity) this.dataList.get(i)).setJoin(isjoin);
                    ((NearDynamicModel.DataEntity) this.dataList.get(i)).setJoinCount(joincount);
                }
                // Returning right after the match means later items with the same ID are left
                // unchanged.
                this.adapter.refreshItem(i);
                this.adapter.setMode(1);
                this.adapter.setData(dataList);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 删除item
     * @param int_activity_id
     */
    public void removeActivity(int int_activity_id) {

        // Removes only the first item with this ID. Returning straight after the remove keeps the
        // loop from running over indexes that have shifted.
        if (this.dataList == null || this.dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.dataList.size(); i++) {
            if (((NearDynamicModel.DataEntity) this.dataList.get(i)).getDynamicID() == int_activity_id) {
                this.dataList.remove(i);
                this.adapter.setData(this.dataList);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Removes the first item with this ID and refreshes the adapter, the same way removeActivity
     * does.
     */
    public void removeActivityById(int activityId) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDynamicID() == activityId) {
                dataList.remove(i);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, so only positions 1 to size map to an item, at index
            // position - 1.
            if (position >= 1 && position <= dataList.size()) {
                openDetail(position - 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        if (null != httpHelper){
            httpHelper.release();
            httpHelper = null;
        }
        if(null != loadingView){
            // The loading animation is stopped so it does not keep running after the page is gone.
            loadingView.stopAnimation();
        }
        if (null != requestListener){
            requestListener = null;
        }
        if (null != requestTask){
            requestTask.cancel();
            requestTask = null;
        }
    }

    /**
     * Initialized at construction like the other fields, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver receiver = new ActionReceiver(this);
}
