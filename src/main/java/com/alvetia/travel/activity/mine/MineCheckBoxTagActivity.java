/*
 * Lets the user pick tags for one customer group, chosen by the GroupCode extra, and returns the
 * picks to the caller as an activity result. For the footprint group, it builds one check box per
 * footprint passed in, marks selection on each footprint entry and caps selection at ten. For
 * other groups, it posts a tag list request whose callback fills the page, and check changes add
 * or remove entries in tagViewList. Back, by key or top-bar button, runs finishWithResult, but the
 * personal group must first hold at least three tags. A dialog lets the remaining groups create a
 * custom tag through addTag.
 */
package com.alvetia.travel.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.FootprintListModel;
import com.alvetia.travel.model.UserTagListModel;
import com.alvetia.travel.model.UserTagsViewModel;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.TagListCallback;
import unnamed.DialogListener;
import unnamed.AddTagCallback;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.InputDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.DisplayUtils;

/**
 * 标签编辑界面
 */
public class MineCheckBoxTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as a string in requestTags and never changed here, so one request asks for page 1 with
     * up to pageSize entries.
     */
    private int pageIndex = 1; // 默认从第一页开始取
    private int pageSize = 1000; // 默认获取数量1000
    /**
     * Holds the toggled check box id: a hotel code for footprints, otherwise a value matched
     * against tag IDs.
     */
    private int selectedId = 0; // 当前点选或撤选的标签id
    private String pageName; // 页面名称
    private String groupCode; // 客户分组类型（如个人、脚印）
    private String groupName; // 客户分组名称
    private String selectedTagName; // 选择的标签名称
    /**
     * In footprint mode, each entry adds a 50dp check box followed by a 1px divider view, so the
     * children alternate box and divider.
     */
    public LinearLayout tagContainer; // 标签容器
    private RelativeLayout createTagLayout; // 创建标签
    private InputDialog createTagDialog;

    private HttpRequester requestManager; // 网络请求管理
    public UserTagListModel tagListModel = new UserTagListModel(); // 所有标签集合
    public UserTagListModel.DataEntity currentData = new UserTagListModel.DataEntity(); // 标签详细数据
    private UserTagListModel.DataEntity.GroupsEntity currentGroup = new UserTagListModel.DataEntity.GroupsEntity(); // 标签分类
    /**
     * Only element 0 is read, to stamp group code and name onto each newly picked tag.
     */
    public List<UserTagListModel.DataEntity.GroupsEntity> groupList = new ArrayList<>(); // 标签分类集合
    private UserTagListModel.DataEntity.GroupsEntity.TagsEntity currentTag = new UserTagListModel.DataEntity.GroupsEntity.TagsEntity(); // 标签详细数据
    /**
     * Searched by ID when a box is checked, to find the tag being picked.
     */
    public List<UserTagListModel.DataEntity.GroupsEntity.TagsEntity> tagList = new ArrayList<>(); // 标签分类集合
    private UserTagsViewModel tagsViewModel = new UserTagsViewModel(); // 客户已添加的标签集合
    private UserTagsViewModel.DataEntity viewTagData = new UserTagsViewModel.DataEntity();
    /**
     * Replaced by the intent's TagList in onCreate for non-footprint groups. New picks go in at
     * index 0, and the list is returned as TagList.
     */
    public ArrayList<UserTagsViewModel.DataEntity> tagViewList = new ArrayList<>(); // 第一次进来已添加和传递进来的标签数据
    private FootprintListModel.DataEntity footprintData = new FootprintListModel.DataEntity();
    private ArrayList<FootprintListModel.DataEntity> footprintList = new ArrayList<>(); // 脚印列表数据
    /**
     * Seeded with the footprints already selected on entry, then raised or lowered by the listener
     * and kept within 0 to 10.
     */
    private int selectedCount = 0; // 点选脚印的个数
    /**
     * Set on every footprint toggle, even one rejected by the limit, and returned as isEdit.
     */
    private boolean isEdited = false; // 脚印是否有过编辑
    /**
     * Built only in finishWithResult from the footprints left unselected.
     */
    private String footprints; // 返回需要删除的脚印酒店Code

    private TopBarView topBar;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minetag_checkbox);
        Intent intent = getIntent();
        pageName = intent.getStringExtra("name");
        groupCode = intent.getStringExtra("GroupCode");
        groupName = intent.getStringExtra("GroupName");
        setPageNameTag(pageName + "标签编辑界面");
        if (TextUtils.isEmpty(pageName)) {
            // The fallback must be set before initTopBar, which calls pageName.equals and would
            // fail on null.
            pageName = getString(R.string.minecheckboxtag_text1);
        }
        requestManager = HttpRequester.getInstance(this);

        initData();
        // initTopBar also looks up tagContainer, which the footprint loop below adds to, so it has
        // to run first.
        initTopBar();
        initLayout();
        if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "footprint")) {
            // 脚印标签列表
            footprintList = intent.getParcelableArrayListExtra("TagList");
            if (footprintList != null && footprintList.size() > 0) {
                for (int i = 0; i < footprintList.size(); i++) {
                    CheckBox checkBox = new CheckBox(this);
                    // The hotel code becomes the view id so the listener can find the matching
                    // footprint from buttonView.getId().
                    checkBox.setId(footprintList.get(i).getHotelCode());
                    checkBox.setBackgroundResource(android.R.color.transparent);
                    checkBox.setCompoundDrawablePadding(20);
                    // Hides the stock check mark; the check state is drawn by btn_radio placed at
                    // the end of the text.
                    checkBox.setButtonDrawable(android.R.color.transparent);
                    checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable
                            .btn_radio, 0);
                    checkBox.setPadding(DisplayUtils.dip2px(this, 15), 0, DisplayUtils.dip2px(this, 15), 0);
                    checkBox.setText(footprintList.get(i).getHotelName());
                    checkBox.setTextSize(13);
                    checkBox.setTextColor(ContextCompat.getColor(this, R.color.color_4A4A4A));
                    checkBox.setChecked(footprintList.get(i).isSelect());
                    // The index is passed in, but the listener finds entries by id or name, not by
                    // this position.
                    checkBox.setOnCheckedChangeListener(new TagCheckedListener(i));
                    View view = new View(this);
                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_DCDCDC));
                    tagContainer.addView(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 50));
                    tagContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // Counts pre-selected footprints so the ten-item cap includes them.
                    if (footprintList.get(i).isSelect()) {
                        selectedCount++;
                    }
                }
            }
        } else {
            // 获取传递进来的选择标签列表
            tagViewList = intent.getParcelableArrayListExtra("TagList");
            // 获取客户个人标签列表并填充到页面
            requestTags();
        }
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
        super.onDestroy();
        if (requestManager != null) {
            // Releasing and nulling here keeps late responses from reaching a destroyed activity
            // through this manager.
            requestManager.release();
            requestManager = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_creat_tag:
                // 创建标签
                if (createTagDialog != null) {
                    // A new dialog is built on each click rather than reusing the old one.
                    createTagDialog = null;
                }
                createTagDialog = new InputDialog(this, dialogListener, getString(R.string
                        .minecheckboxtag_dialog1),
                        "", 0, 20, DisplayUtils.dip2px(this, 100), "1-20" + getString(R
                        .string.user_edit_toast6),
                        getString(R.string.complete), true);
                createTagDialog.show();
                break;
            case R.id.btLeft:
                // 返回操作（点击返回按钮需要判断标签是否已选中）
                if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "personal")) {
                    // Personal tags must number at least three before leaving; otherwise a toast
                    // shows and the activity stays open.
                    if (tagViewList.size() < 3) {
                        ToastUtil.show(MineCheckBoxTagActivity.this, getResources().getString(R.string.minecheckboxtag_toast6));
                    } else {
                        finishWithResult();
                    }
                } else {
                    finishWithResult();
                }
                break;
            default:
                break;
        }
    }

    // 初始化顶部控件
    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.getBtLeft().setVisibility(View.VISIBLE);
        topBar.getBtRight().setVisibility(View.INVISIBLE);
        topBar.setTitleVisible(View.VISIBLE);
        // 个人分组的标题显示为约会
        if (pageName.equals("个人")) {
            topBar.setTitileText("约会");
        } else {
            topBar.setTitileText(pageName);
        }
        topBar.setTitileTextColor(ContextCompat.getColor(this, R.color.color_000000));
        topBar.getBtLeft().setOnClickListener(this);
        topBar.getBtRight().setOnClickListener(this);

        tagContainer = (LinearLayout) findViewById(R.id.ll_tag);
        createTagLayout = (RelativeLayout) findViewById(R.id.rl_creat_tag);
        // 个人标签需要隐藏创建标签控件
        if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "personal")) {
            createTagLayout.setVisibility(View.GONE);
        } else {
            createTagLayout.setVisibility(View.VISIBLE);
        }
        createTagLayout.setOnClickListener(this);
        // 脚印不需要创建标签控件
        if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "footprint")) {
            createTagLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    private void initLayout() {

    }

    // 获取标签列表（全部的标签、分类以及已选择的标签）并填充到页面
    private void requestTags() {
        // Without a group code, no request is made and only a toast is shown.
        if (TextUtils.isEmpty(groupCode)) {
            ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast1));
        } else {
            // A fresh map per request keeps keys such as TagName from an earlier addTag out of
            // this request.
            postDataMap = new ArrayMap<>();
            postDataMap.put("UserID", UserPrefs.getString("user_id"));
            postDataMap.put("GroupCode", groupCode);
            postDataMap.put("PageIndex", String.valueOf(pageIndex));
            postDataMap.put("PageSize", String.valueOf(pageSize));
            // Requests go out as POST with no loading indicator; the result lands in
            // tagListCallback.
            requestManager.setShowLoading(false);
            requestManager.setMethod(HttpRequester.HttpMethod.POST);
            requestManager.request(ApiUrls.TAG_LIST, postDataMap, tagListCallback);
        }
    }

    // 添加客户自定义标签
    public void addTag(String customTagName) {
        // Checks run in order: group code first, then tag name, and only a request with both is
        // sent to CREATE_TAG.
        if (TextUtils.isEmpty(groupCode)) {
            ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast1));
        } else if (TextUtils.isEmpty(customTagName)) {
            ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast4));
        } else {
            postDataMap = new ArrayMap<>();
            postDataMap.put("UserID", UserPrefs.getString("user_id"));
            postDataMap.put("TagName", customTagName);
            postDataMap.put("GroupCode", groupCode);
            postDataMap.put("GroupName", groupName);
            requestManager.setShowLoading(false);
            requestManager.setMethod(HttpRequester.HttpMethod.POST);
            requestManager.request(ApiUrls.CREATE_TAG, postDataMap, addTagCallback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first press event of a held key. Returning true
        // consumes the key, so a blocked exit keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回操作
            if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "personal")) {
                if (tagViewList.size() < 3) {
                    ToastUtil.show(MineCheckBoxTagActivity.this, getResources().getString(R.string.minecheckboxtag_toast6));
                } else {
                    finishWithResult();
                }
            } else {
                finishWithResult();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回临时选择的标签数据
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("GroupCode", groupCode);
        // The footprint result carries a comma list of hotel codes the user left unselected, plus
        // the edited list itself.
        if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "footprint")) {
            if (footprintList != null && footprintList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < footprintList.size(); i++) {
                    if (!footprintList.get(i).isSelect()) {
                        // Example: codes 12, 34 and 56 with 34 selected give "12,56," here.
                        builder.append(footprintList.get(i).getHotelCode()).append(",");
                    }
                }
                footprints = builder.toString();
                if (!TextUtils.isEmpty(footprints)) {
                    // Trims the trailing comma, so "12,56," becomes "12,56". When every footprint
                    // is selected, the builder is empty and an empty string is returned.
                    if (TextUtils.equals(",", footprints.substring(footprints.length() - 1, footprints.length()))) {
                        footprints = footprints.substring(0, footprints.length() - 1);
                    }
                } else {
                    footprints = "";
                }
            }
            // If footprintList was null or empty, footprints was never built and keeps its earlier
            // value.
            bundle.putString("Footprints", footprints);
            bundle.putBoolean("isEdit", isEdited);
            // The same list objects carry the select flags changed by the listener.
            bundle.putParcelableArrayList("TagList", footprintList);
        } else {
            bundle.putParcelableArrayList("TagList", tagViewList);
        }
        intent.putExtras(bundle);
        // Every path that leaves through here reports RESULT_OK, whether or not anything changed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // 获取标签的回调（填充到页面）
    private ResponseCallback tagListCallback = new TagListCallback(this);
    // 标签（公共、个人、脚印）回调监听器
    public class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Stored but never read; matching uses the view id and text instead.
         */
        private int position;

        public TagCheckedListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any exception is only printed, so state changed before the throw stays changed.
            try {
                if (isChecked) {
                    // 点选
                    selectedId = buttonView.getId();
                    selectedTagName = buttonView.getText().toString();
                    if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "footprint")) {
                        isEdited = true;
                        if (footprintList != null && footprintList.size() > 0) {
                            for (int i = 0; i < footprintList.size(); i++) {
                                // An entry matches by hotel code or by name, and each match raises
                                // the count once.
                                if (footprintList.get(i).getHotelCode() == selectedId || TextUtils.equals(footprintList.get(i).getHotelName(), selectedTagName)) {
                                    selectedCount = selectedCount + 1;
                                    // Example: with ten selected, an eleventh check makes the
                                    // count 11, so the box is reverted and the count is set back
                                    // to 10.
                                    if (selectedCount > 10) {
                                        ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast2));
                                        footprintList.get(i).setSelect(false);
                                        // The listener is detached while unchecking, so the
                                        // uncheck branch does not run and lower the count a second
                                        // time.
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(false);
                                        buttonView.setOnCheckedChangeListener(this);
                                        selectedCount = selectedCount - 1;
                                    } else {
                                        footprintList.get(i).setSelect(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (tagList != null && tagList.size() > 0) {
                            for (int i = 0; i < tagList.size(); i++) {
                                // Only a tag found in tagList is added, copied into a fresh entry
                                // so earlier picks are not overwritten.
                                if (tagList.get(i).getID() == selectedId) {
                                    // 清空viewTagData数据
                                    viewTagData = new UserTagsViewModel.DataEntity();
                                    // groupList must hold at least one group here, or get(0)
                                    // throws and the catch swallows it.
                                    viewTagData.setGroupCode(groupList.get(0).getGroupCode());
                                    viewTagData.setGroupName(groupList.get(0).getGroupName());
                                    viewTagData.setUserID(currentData.getUserID());
                                    viewTagData.setTagName(tagList.get(i).getTagName());
                                    viewTagData.setID(tagList.get(i).getID());
                                    viewTagData.setIsSys(tagList.get(i).isIsSys()); // 是否是系统标签
                                    if (tagViewList == null) {
                                        tagViewList = new ArrayList<>();
                                    }
                                    if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "personal")) {
                                        // Personal allows three tags (a size of 3 rejects a
                                        // fourth); other groups allow ten.
                                        if (tagViewList.size() > 2) {
                                            ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast5));
                                            // The listener stays attached here, so unchecking
                                            // calls onCheckedChanged again and runs the removal
                                            // branch for this id and name.
                                            buttonView.setChecked(false);
                                        } else {
                                            tagViewList.add(0, viewTagData);
                                        }
                                    } else {
                                        if (tagViewList.size() > 9) {
                                            ToastUtil.show(MineCheckBoxTagActivity.this, getString(R.string.minecheckboxtag_toast2));
                                            buttonView.setChecked(false);
                                        } else {
                                            tagViewList.add(0, viewTagData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 撤选
                    selectedId = buttonView.getId();
                    selectedTagName = buttonView.getText().toString();
                    if (!TextUtils.isEmpty(groupCode) && TextUtils.equals(groupCode, "footprint")) {
                        isEdited = true;
                        if (footprintList != null && footprintList.size() > 0) {
                            for (int i = 0; i < footprintList.size(); i++) {
                                if (footprintList.get(i).getHotelCode() == selectedId || TextUtils.equals(footprintList.get(i).getHotelName(), selectedTagName)) {
                                    footprintList.get(i).setSelect(false);
                                    // The count never drops below zero, even if an uncheck arrives
                                    // with no recorded selection.
                                    if (selectedCount > 0) {
                                        selectedCount = selectedCount - 1;
                                    } else {
                                        selectedCount = 0;
                                    }
                                }
                            }
                        }
                    } else {
                        if (tagViewList != null && tagViewList.size() > 0) {
                            for (int i = 0; i < tagViewList.size(); i++) {
                                // Entries are matched by ID or by tag name, so a tag passed in
                                // with a different ID but the same name is also removed.
                                if (tagViewList.get(i).getID() == selectedId || TextUtils.equals(tagViewList.get(i).getTagName(), selectedTagName)) {
                                    tagViewList.remove(i);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 提示创建标签对话框监听器
    InputDialog.Listener dialogListener = new DialogListener(this);
    // 添加标签的回调
    private ResponseCallback addTagCallback = new AddTagCallback(this);
}
