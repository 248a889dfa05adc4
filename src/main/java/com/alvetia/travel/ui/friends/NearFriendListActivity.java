/*
 * Shows a pull-to-refresh, pageable list of nearby people fetched through
 * UserHttpSendUtil.getNearbyPeopleByFilter, optionally narrowed by a filter returned from
 * VipNearFriendsActivity. onCreate wires the list listener and loads page 0. Refresh resets page,
 * isLast and the filter, while load-more moves to the next page until an empty response sets
 * isLast. Page 0 replaces the list and rebuilds the adapter, and later pages are appended after
 * dropping ids already shown. getVipState posts the user's VIP flag to handler, which opens the
 * filter screen or offers the membership screen.
 */
package com.alvetia.travel.ui.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.NearbyPeopleListViewAdapter;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.User;
import com.alvetia.travel.model.UserFilterModel;
import com.alvetia.travel.ui.mine.BecomeVipActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.Collections;

public class NearFriendListActivity extends LYParentActivity implements View.OnClickListener{

    private final String TAG ="NearFriendListActivity";
    public Context context;

    private XListView nearbyPeopleListView;

    private  NearbyPeopleListViewAdapter adapter ;

    private ArrayList<NearbyPeople > nearbyPeoples = new ArrayList<>();

    private UserFilterModel userFilter ;
    /**
     * Message code for the VIP-state result posted by getVipState; VIP below is the separate
     * request code for the filter screen, matched in onActivityResult.
     */
    final int VIP_CONTENT = 1;
    /**
     * Page index sent as the flag argument of uploadRefreshNearPeople; 0 means a full reload,
     * anything higher an appended page.
     */
    int page = 0;
    final int VIP =100;
    /**
     * Set when a response comes back empty; onLoadMore then stops requesting and only shows a
     * toast.
     */
    boolean isLast = false;

    private LYLoadingDialog loadDialog;
    private LYCustomToolbar mToolbar;
    /**
     * Receives the VIP flag from getVipState's callback. A member goes straight to the filter
     * screen with request code VIP; anyone else gets a confirm dialog whose positive button opens
     * BecomeVipActivity with isVip=false.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == VIP_CONTENT) {
                boolean isvip = (boolean) msg.obj;
                if(isvip){
                    Intent intent = new Intent();
                    intent.setClass(NearFriendListActivity.this, VipNearFriendsActivity.class);
                    startActivityForResult(intent, VIP);
                }else{
                    new AlertDialog.Builder(context).setMessage("您还不是会员,点击确定马上成为会员?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("isVip", false);
                            intent.setClass(context, BecomeVipActivity.class);
                            context.startActivity(intent);
                        }
                    }).show();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_friend_list);
        initToolBar();
        // The handler's dialog and its BecomeVipActivity launch both use context, so it must be
        // set before any VIP message arrives.
        context =this;
        //初始化进度条加载
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在拼命加载...");

        /** 初始化listview */
        nearbyPeopleListView = (XListView) findViewById(R.id.friend_list_listview);
        nearbyPeopleListView.setPullLoadEnable(true);
        nearbyPeopleListView.setPullRefreshEnable(true);

        nearbyPeopleListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also drops the filter, so a refresh after filtering returns to
                // the unfiltered list.
                page = 0;
                isLast = false;
                userFilter = null;
                uploadRefreshNearPeople(0, 0);
            }

             @Override
             public void onLoadMore() {
                 // Once an empty page has been seen no further request is made; onLoad still
                 // closes the footer spinner.
                 if(isLast)
                 {
                     LYToastUtil.showShortToast(NearFriendListActivity.this, "没有更多的数据");
                     onLoad();
                 }
                 else
                 {
                     page++;
                     uploadRefreshNearPeople(0, page);
                 }

             }
        });

        // Binds an adapter to the still-empty list before the first request, so the
        // notifyDataSetChanged call in the response has an adapter to act on.
        refreshNearbyPeopleListView();

        uploadRefreshNearPeople(0, 0);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 会员拼友筛选条件回传数据 */
        if(requestCode == VIP && resultCode == Activity.RESULT_OK){
            page = 0;
            isLast = false;
            userFilter = (UserFilterModel) data.getSerializableExtra("UserFilter");
            Log.i("NearFriendListActivity", "userFilter => " + userFilter.toString());
            uploadRefreshNearPeople(0, 0);
        }
    }

    /**
     * Fetches the logged-in user and hands isVip to handler as msg.obj; onFailure posts nothing,
     * so neither the filter screen nor the dialog appears.
     */
    public void getVipState() {
        UserHttpSendUtil.getUserInfo(this, LoginUser.getUserId(), new LYOnResponseDataListener(){
            @Override
            public void responseData(Object obj) {
                User user  = (User) obj;
                Log.d(TAG, "VIp状态" + user.toString());
                Message msg = new Message();
                msg.what = VIP_CONTENT;
                msg.obj = user.isVip();
                handler.sendMessage(msg);
                Log.d("NearbyA", "VIp状态" + user.getVip());
            }

            @Override
            public void onFailure(int i) {

            }
        });
    }
    private void onLoad()
    {
        nearbyPeopleListView.stopRefresh();
        nearbyPeopleListView.stopLoadMore();
    }

    /**
     * nearbyAct is passed straight through (every call here sends 0); flag doubles as the page
     * number and chooses replace or append. Both callbacks dismiss the loading dialog and stop the
     * list spinners.
     */
    public void uploadRefreshNearPeople(int nearbyAct, final int flag) {
        loadDialog.show();
        UserHttpSendUtil.getNearbyPeopleByFilter(this, nearbyAct, flag, userFilter, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if (obj != null) {
                    ArrayList<NearbyPeople> nps = (ArrayList<NearbyPeople>) obj;
                    // Each batch is sorted on its own, so an appended page is ordered within
                    // itself but not merged into the order of earlier rows.
                    Collections.sort(nps, new NearbyPeople.ComparatorValues());
                    Log.d(TAG, "refresh size" + nps.size());
                    if(nps.size() == 0)
                    {
                        isLast = true;
                    }
                    // Page 0 swaps in the new list object and rebuilds the adapter, because the
                    // old adapter still holds the previous list.
                    if (flag == 0) {
                        nearbyPeoples.clear();
                        nearbyPeoples = nps;
                        refreshNearbyPeopleListView();
                        if (nearbyPeoples.size() == 0) {
                            LYToastUtil.showShortToast(NearFriendListActivity.this, "附近没有用户");
                        }
                    } else {
                        // 按id去重后追加新一页数据
                        String ids="__";
                        // Ids are joined with __ on both sides, e.g. ids 7 and 12 give
                        // "__7__12__"; a new id 2 is checked as "__2__", which does not match
                        // inside "__12__", so one id can't falsely match part of another.
                        for (int i = 0; i < nearbyPeoples.size(); i++) {
                            ids += nearbyPeoples.get(i).getId() + "__";
                        }
                        Log.i("NearFriendListActivity","ids => " + ids);
                        for (int i = 0; i < nps.size(); i++) {
                            if (!ids.contains("__" + nps.get(i).getId() + "__")) {
                                nearbyPeoples.add(nps.get(i));
                            }
                        }
                    }
                    // For appended pages this refreshes the existing adapter, which holds the same
                    // nearbyPeoples list that was just added to.
                    adapter.notifyDataSetChanged();
                }
                loadDialog.dismiss();
                onLoad();
            }

            @Override
            public void onFailure(int i) {
                onLoad();
                loadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog in case a request is still pending when the activity is
        // destroyed.
        loadDialog.dismiss();
        super.onDestroy();

    }

    private void refreshNearbyPeopleListView() {
        adapter = new NearbyPeopleListViewAdapter(this,nearbyPeoples,nearbyPeopleListView);
        nearbyPeopleListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initToolBar(){
        //初始化toobar
        mToolbar=(LYCustomToolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

        mToolbar.setMenuItemText("筛选");
        // The filter menu item opens the filter screen directly, without the VIP check in
        // getVipState; its result comes back through onActivityResult.
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NearFriendListActivity.this, VipNearFriendsActivity.class);
                startActivityForResult(intent, VIP);
            }

        });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.near_friend, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
