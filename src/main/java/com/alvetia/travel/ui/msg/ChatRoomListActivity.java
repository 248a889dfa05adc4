/*
 * Lists nearby hotel chat rooms, fetched page by page through HotelHttpSendUtil.getHotHotel, and
 * opens the tapped one in ChatRoomActivity. Pull-to-refresh resets page to 1 and clears isLast.
 * Load-more advances page unless an earlier empty page has set isLast, and both paths call
 * uploadChatRoom. Its callback replaces the list on page 1 and otherwise appends only hotels not
 * already shown; on failure it steps page back so the next load-more asks for the same page.
 * Entering a room requires a connected XMPP service.
 */
package com.alvetia.travel.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.ChatRoomListAdater;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class ChatRoomListActivity extends LYParentActivity {

    /**
     * A first-page response replaces this list outright, so the adapter has to be rebuilt
     * afterwards (see refreshNearbyPeopleListView).
     */
    private ArrayList<HotelModel> hotHotels = new ArrayList<HotelModel>();
    private ChatRoomListAdater adapter;
    public Context context;
    private XListView listView;
    private LYCustomToolbar mToolbar;
    /**
     * Holds the page number last requested. It starts at 1, and the response callback reads it to
     * decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty. It blocks further load-more requests until a refresh
     * clears it.
     */
    boolean isLast = false;
    private LYLoadingDialog loadDialog;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_list);
        initToolBar();
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在拼命加载...");
        layout = (LinearLayout) findViewById(R.id.ll_linear_none);
        listView = (XListView) findViewById(R.id.lv_chat_room);
        listView.setOnItemClickListener(new ClickItem());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLast = false;
                uploadChatRoom(0, 1);
            }

            @Override
            public void onLoadMore() {
                if (isLast) {
                    LYToastUtil.showShortToast(ChatRoomListActivity.this, "没有更多的数据");
                    onLoad();
                } else {
                    page = page + 1;
                    uploadChatRoom(0, page);
                }
            }
        });
        // An adapter over the still-empty list is attached before the first request, so the
        // callback's notifyDataSetChanged always has an adapter to call.
        refreshNearbyPeopleListView(); // 刷新聊天室列表
        uploadChatRoom(0, page);
    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("(5Km)附近的聊天室");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * This class always passes 0 as requestCount. pageNo is the page to fetch, but the callback
     * decides between replace and append from the field page, not from pageNo.
     */
    private void uploadChatRoom(int requestCount, int pageNo) {
        loadDialog.show();
        HotelHttpSendUtil.getHotHotel(this, requestCount, pageNo, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if (obj != null) {
                    ArrayList<HotelModel> response = (ArrayList<HotelModel>) obj;
                    // An empty page marks the end, even on page 1, where it also shows the
                    // empty-state layout.
                    if (response.size() == 0) {
                        isLast = true;
                    }
                    if (page == 1) {
                        hotHotels.clear();
                        hotHotels = response;
                        // hotHotels now points to the response list, so a new adapter is created
                        // over it.
                        refreshNearbyPeopleListView();
                        if (hotHotels.size() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                    } else {
                        // 追加新一页时跳过已在列表中的酒店
                        String idStr = "__";
                        // Builds one string of the shown ids, each wrapped in "__", and looks up
                        // each new id wrapped the same way. For example, shown ids 3 and 17 give
                        // "__3__17__". A new id 17 matches "__17__" and is skipped. A new id 1
                        // searches for "__1__"; the delimiters keep it from matching inside
                        // "__17__", so it is appended.
                        for (int i = 0; i < hotHotels.size(); i++) {
                            idStr += hotHotels.get(i).getId() + "__";
                        }
                        for (int i = 0; i < response.size(); i++) {
                            if (!idStr.contains("__" + response.get(i).getId() + "__")) {
                                hotHotels.add(response.get(i));
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                loadDialog.dismiss();
                onLoad();
            }

            @Override
            public void onFailure(int statusCode) {
                LYToastUtil.showShortToast(ChatRoomListActivity.this, "获取聊天室失败");
                loadDialog.dismiss();
                // Undoes the increment made in onLoadMore so the failed page is requested again
                // next time; page 1 is left unchanged.
                if (ChatRoomListActivity.this.page > 1) {
                    ChatRoomListActivity.this.page = ChatRoomListActivity.this.page - 1;
                }
                onLoad();
            }
        });
    }

    /**
     * Stops both the pull-refresh and the load-more indicators, whichever one started the request.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 刷新聊天室列表
     */
    private void refreshNearbyPeopleListView() {
        adapter = new ChatRoomListAdater(ChatRoomListActivity.this, hotHotels);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        loadDialog.dismiss();
        super.onDestroy();
    }

    private class ClickItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (XmppService.getInstance().isConnected()) {
                // The list's first position is not a hotel, so position 1 maps to index 0 in
                // hotHotels.
                HotelModel item = hotHotels.get(position - 1);
                Intent intent = new Intent(ChatRoomListActivity.this, ChatRoomActivity.class);
                // CLEAR_TOP removes activities stacked above an existing ChatRoomActivity. Because
                // this list also finishes itself, leaving the room does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The room's receiver is "hotel_room_" plus the hotel id. Passing isUser MULTI
                // makes ChatRoomActivity leave that room when it is destroyed.
                intent.putExtra("receiver", "hotel_room_" + item.getId());
                intent.putExtra("title", item.getHotelName());
                intent.putExtra("hotelPic", item.getHotelPicUrl());
                intent.putExtra("isUser", ChatActivity.MULTI);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(ChatRoomListActivity.this, "网络异常，不能进入聊天室，请稍候重试！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
