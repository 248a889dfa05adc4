/*
 * Lists the activities the user has published, skipping any whose stage is "已解散". It has the same
 * publish and nearby buttons and the same theme-list handling as the joined-activities screen.
 * Unlike that screen, it sends page with the request. It resets page to 1 and clears isLast before
 * reloading, both when isNewList is true on resume and when a result with request code 100
 * arrives. Each successful load clears activitiesAry and rebuilds the adapter, so the list shows
 * only the latest response.
 */
package com.alvetia.travel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.MineActivitiesAdapter;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.popupwindow.PublishActivitiesDialog;
import com.alvetia.travel.ui.fond.FoundMainActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class MinePublishActivitiesListActivity extends LYParentActivity implements View.OnClickListener {
    private ListView listView;
    private MineActivitiesAdapter adapter;
    LYLoadingDialog dialog;
    private LYCustomToolbar mToolbar;

    /**
     * Public static flag read and cleared in onResume; when it is true there, the list reloads
     * from page 1.
     */
    public static boolean isNewList = false;

    /**
     * Advanced by one after a response of 2 or more items, and reset to 1 before each reload.
     */
    private int page = 1;
    private boolean isLast = false;

    private TextView tvPublish;
    private TextView tvNear;
    private ArrayList<Activities> activitiesAry = new ArrayList<Activities>();

    /**
     * Theme list for the publish dialog, taken from FoundMainActivity.models when set or fetched
     * otherwise.
     */
    private List<PublicActivitesModel> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_public_activities);
        initToolBar();
        dialog = new LYLoadingDialog(this);
        dialog.setTitle("正在加载");
        // The dialog is shown before initView because initView starts the first fetch, whose
        // callbacks dismiss it.
        dialog.show();
        initView();
        if(FoundMainActivity.models != null){
            models = FoundMainActivity.models;
        }

        if(models.size() <= 0){
            getActivitiesThemeListData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNewList){
            Log.e("Haoran","发布活动后刷新列表");
            // The reset is needed because an earlier load may have moved page past 1. Example:
            // after a 5-item load, page is 2, and the reset makes the reload request page 1 again.
            page = 1;
            isLast = false;
            getListData();
            // Clearing the flag keeps the next resume from reloading again.
            isNewList = false;
        }
        // Keeps retrying the theme fetch on each resume until a list arrives.
        if(models.size() <= 0){
            getActivitiesThemeListData();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity window.
        dialog.dismiss();
        super.onDestroy();
    }

    private void initToolBar() {

        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("我发布的活动");

        mToolbar.setNavigationIcon(R.mipmap.black_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

    }

    public void initView() {
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvNear = (TextView) findViewById(R.id.tv_near);

        tvPublish.setOnClickListener(this);
        tvNear.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView_mine_publish);

        getListData();
    }

    /**
     * Rebuilds the adapter over activitiesAry each time. The callback lets the adapter show the
     * empty panel and hide the list.
     */
    private void refreshListView() {

        adapter = new MineActivitiesAdapter(this, activitiesAry,new MineActivitiesAdapter.ActivityListener() {
            @Override
            public void listener() {
                findViewById(R.id.ll_linear).setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });

        listView.setAdapter(adapter);

        // activitiesAry is created at declaration and only cleared, so it can be sized without a
        // null check.
        if (activitiesAry.size() == 0) {
            findViewById(R.id.ll_linear).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_linear).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }

    public void getListData() {
        // Requests the page held in page, which callers reset to 1 before a reload.
        ActivitiesHttpSendUtil.getMinePublishActivities(this, page, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object object) {
                if (object != null) {
                    ArrayList<Activities> arr = (ArrayList<Activities>) object;
                    if (arr.size() > 0) {
                        // Clearing first makes each response replace the rows instead of being
                        // appended.
                        activitiesAry.clear();
                        for (Activities a : arr) {
                            // Assumes every item has a non-null stage, since equals is called on
                            // it.
                            if (!a.getStage().equals("已解散")) {
                                activitiesAry.add(a);
                            }
                        }
                        refreshListView();
                        dialog.dismiss();
                        // Uses the raw count before filtering. Example: 2 items that are both
                        // dissolved still advance page while the screen shows the empty panel.
                        if (arr.size() < 2) {
                            isLast = true;
                        } else {
                            page++;
                        }
                    } else {
                        // An empty response shows the empty panel and marks the end of the list.
                        findViewById(R.id.ll_linear).setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        isLast = true;
                        dialog.dismiss();
                    }

                } else {
                    findViewById(R.id.ll_linear).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode) {
                // On failure, the rows already shown stay, and only the dialog is closed and a
                // toast shown.
                dialog.dismiss();
                Toast.makeText(MinePublishActivitiesListActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:

                // Without themes the dialog cannot be built, so a toast is shown instead.
                if(models != null && models.size() > 0){
                    PublishActivitiesDialog dialog = new PublishActivitiesDialog(this,models,"MinePublishActivitiesListActivity");
                    dialog.show();
                }else {
                    Toast.makeText(this,"获取活动主题失败",Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.tv_near:

                Intent intent = new Intent(this, NearbyActivitiesListActivity.class);

                startActivity(intent);

                // The screen is finished so it is not left behind the nearby list.
                finish();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Any result under request code 100 reloads from page 1; resultCode and data are not
            // checked.
            case 100:

                page = 1;
                isLast = false;
                getListData();

                break;
        }
    }

    private void getActivitiesThemeListData(){
        ActivitiesHttpSendUtil.getActivitiesThemeList(this, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object object) {
                if(object != null){
                    // Replaces the theme list with the fetched one. A failure is ignored and is
                    // retried on the next onResume.
                    models = (ArrayList<PublicActivitesModel>) object;
                    if(models == null || models.size() <= 0){
                        Log.e("Haoran","FoundMainActivity 获取活动主题列表为null");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }
}
