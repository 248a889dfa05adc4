/*
 * Lets the user view and edit hotel footprints, drawn as tags. onCreate first shows the list
 * stored in the saved user info, then posts to the footprint-list endpoint, whose reply goes to
 * FootprintRequestCallback built on this activity. The right button opens MineCheckBoxTagActivity
 * with the current list; onActivityResult redraws the tags and, when the picker reports an edit,
 * uploads the selected codes. saved is set false before each upload and gates leaving: exitPage
 * broadcasts the first selected hotel name and finishes only while saved is true. showFootprints
 * derives the tags, footprintCodes and selectedHotelName from a list.
 */
package com.alvetia.travel.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.FootprintListModel;
import com.alvetia.travel.model.UserInfoModel;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.FootprintRequestCallback;
import unnamed.FootprintUpdateCallback;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.TagItem;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 设置酒店足迹
 */
public class FootprintActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FootprintActivity";

    private HttpRequester request;
    private String selectedHotelName; //最终传递回“我的”的“酒店足迹”处的酒店名称
    public TextView emptyText; // 暂无足迹的描述

    public TagView tagView;

    // User
    private UserInfoModel.Data userInfo;
    private FootprintListModel footprintListModel = new FootprintListModel();
    public ArrayList<FootprintListModel.DataEntity> footprintList = new ArrayList<>();

    private TopBarView topBar;

    private boolean edited = false; // 用户是否编辑过
    public boolean saved = true; // 用户编辑过的内容是否上传成功

    // 更新足迹的编码
    private String footprintCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        setPageNameTag("酒店足迹界面");

        // The requester and views must exist before the loads below, which touch emptyText,
        // tagView and request.
        request = new HttpRequester(this);
        initViews();

        // userInfo may come back null; loadFootprintsFromUser then shows the empty text.
        userInfo = UserPrefs.getUserInfo(AlvetiaApplication.getInstance().getDatabase());
        loadFootprintsFromUser();  // 从User读取数据
        requestFootprints();  // 服务器读取数据
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.release();
            request = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        topBar = (TopBarView)findViewById(R.id.top_view);
        topBar.getBtLeft().setVisibility(View.VISIBLE);
        topBar.getBtRight().setVisibility(View.VISIBLE);

        topBar.setRightButtonText(getString(R.string.footprint_text1));
        topBar.getBtRight().setTextColor(ContextCompat.getColor(this, R.color.color_000000));
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.footprint));
        topBar.setTitileTextColor(ContextCompat.getColor(this, R.color.color_000000));

        topBar.getBtLeft().setOnClickListener(this);
        topBar.getBtRight().setOnClickListener(this);
        topBar.setViewLineVisible(View.GONE);

        emptyText = (TextView) findViewById(R.id.tv_text);

        tagView = (TagView) findViewById(R.id.tagview_hotel_footprint);
    }

    // 从User读取用户已有的足迹数据
    private void loadFootprintsFromUser()
    {
        if (userInfo != null)
        {
            // Takes the list held by userInfo. When userInfo is null, footprintCodes is left
            // unset, and requestSelectedFootprints treats null like empty through
            // TextUtils.isEmpty.
            footprintList = userInfo.getFootprintList();
            if (footprintList != null && footprintList.size() > 0)
            {
                emptyText.setVisibility(View.GONE);
                showFootprints(footprintList);
            }
            else  // 没有查询到用户的足迹
            {
                selectedHotelName = "";
                emptyText.setVisibility(View.VISIBLE);
                footprintCodes = "";
            }
        }
        else // 如果User为空，则没有查到用户信息
        {
            selectedHotelName = "";
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    // 服务器读取数据
    private void requestFootprints() {

        if (request == null) {
            request = HttpRequester.getInstance(this);
        }
        // The body map is empty; the user id travels in the query string.
        postDataMap = new ArrayMap<String, String>();
        request.setShowLoading(false);
        request.setMethod(HttpRequester.HttpMethod.POST);
        request.sendRequest(ApiUrls.FOOTPRINT_LIST + "?userId=" + UserPrefs.getString("user_id"),
                postDataMap, loadCallback);
    }

    // 上传选择的足迹
    private void requestSelectedFootprints()
    {
        // While this is false, exitPage refuses to leave and only shows a toast, until saved
        // becomes true again.
        saved = false;  // 设置为未保存的

        if (request == null) {
            request = HttpRequester.getInstance(this);
        }
        postDataMap = new ArrayMap<String, String>();
        request.setShowLoading(false);
        request.setMethod(HttpRequester.HttpMethod.POST);

        // Null or empty codes are sent as the literal "0".
        if (!TextUtils.isEmpty(footprintCodes))
        {
            // 上传更新的足迹
            request.sendRequest(ApiUrls.FOOTPRINT_UPDATE + "?footprints=" + footprintCodes, postDataMap, updateCallback);
        }
        else
        {
            // 没有选中的足迹时上传0
            request.sendRequest(ApiUrls.FOOTPRINT_UPDATE + "?footprints=0", postDataMap, updateCallback);
        }
    }

    // 显示用户的酒店足迹，可能有多条
    public void showFootprints(List<FootprintListModel.DataEntity> data)
    {
        // Only selected entries with a non-empty hotel name become tags; tags are added to the
        // ones already shown, so callers clear first, as onActivityResult does.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect() && !TextUtils.isEmpty(data.get(i).getHotelName()))
            {
                TagItem item = new TagItem(data.get(i).getHotelName());
                item.textColor = ContextCompat.getColor(this, R.color.color_AA2C3C);
                item.backgroundColor = ContextCompat.getColor(this, R.color.color_F995A1);
                item.pressedColor = ContextCompat.getColor(this, R.color.color_F995A1);
                item.radius = getResources().getDimensionPixelOffset(R.dimen.distance_2);
                item.textSize = 14f;
                item.deletable = false;
                tagView.addTag(item);

                ToastUtil.log("FootprintActivity 显示的酒店足迹 " + data.get(i).getHotelName());
            }
        }

        // 记录用户编辑之后的足迹代号
        if (data != null && data.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < data.size(); j++)
            {
                if (data.get(j).isSelect())
                {
                    sb.append(data.get(j).getHotelCode()).append(",");
                }
            }

            footprintCodes = sb.toString();
            if (!TextUtils.isEmpty(footprintCodes))
            {
                String endChar = footprintCodes.substring(footprintCodes.length()-1, footprintCodes.length());
                if (TextUtils.equals(",", endChar))
                {
                    footprintCodes = footprintCodes.substring(0, footprintCodes.length() - 1);
                }
            }
            else
            {
                footprintCodes = "";
            }
        }

        // 判断是否有足迹显示
        boolean has = false;
        // selectedHotelName is the name of the first selected entry, even if empty, and is what
        // exitPage broadcasts; with no selection it becomes "" and the empty text is shown.
        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).isSelect())
            {
                if (!has)
                {
                    selectedHotelName = data.get(i).getHotelName();
                    has = true;
                }
            }
        }
        if (!has)
        {
            selectedHotelName = "";
            emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyText.setVisibility(View.GONE);
        }
    }

    private ResponseCallback loadCallback = new FootprintRequestCallback(this);

    // 编辑足迹回馈信息
    private ResponseCallback updateCallback = new FootprintUpdateCallback(this);

    /**
     * With saved true, the current selectedHotelName is broadcast under "footprint" and the page
     * closes; with an upload still unsaved, footprint_toast1 is shown and the page stays.
     */
    private void exitPage() {
        if (saved) {
            // 告知我的，足迹数据有更新
            Intent intent = new Intent("com.activity.footprintactivity.upMy"); // 将更新信息广播
            intent.putExtra("footprint", selectedHotelName);
            sendBroadcast(intent);

            finish();
        } else {
            ToastUtil.show(this, getString(R.string.footprint_toast1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                exitPage();
                break;
            case R.id.btRight:
                // The picker receives the current list under "TagList" and returns its result
                // under the same key for request code 1105.
                Intent intent = new Intent(this, MineCheckBoxTagActivity.class);
                intent.putExtra("name", "酒店足迹");
                intent.putExtra("GroupCode", "footprint");
                intent.putExtra("GroupName", "酒店足迹");
                intent.putParcelableArrayListExtra("TagList", footprintList);
                startActivityForResult(intent, 1105);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1105: {
                // Only an OK result with data changes anything; a cancel leaves the tags as they
                // were.
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();

                        ArrayList<FootprintListModel.DataEntity> fpList = new ArrayList<>();
                        fpList = bundle.getParcelableArrayList("TagList");
                        // isEdit defaults to false, in which case nothing is uploaded.
                        edited = bundle.getBoolean("isEdit", false);

                        footprintList = fpList;

                        // Tags are cleared first because showFootprints only appends.
                        tagView.removeAllTags();
                        if (footprintList != null && footprintList.size() > 0)
                        {
                            emptyText.setVisibility(View.GONE);
                            showFootprints(footprintList);
                        }
                        else  // 没有查询到用户的足迹
                        {
                            selectedHotelName = "";
                            emptyText.setVisibility(View.VISIBLE);
                            footprintCodes = "";
                        }

                        // The upload comes after the redraw so footprintCodes has already been
                        // recomputed from the new list.
                        if (edited)
                        {
                            // 上传最新的足迹
                            requestSelectedFootprints();
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event runs exitPage and is consumed; key repeats go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
