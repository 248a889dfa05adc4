/*
 * Lets the user pick one tag from a server-side tag group and returns that pick to the calling
 * screen. onCreate reads the group and current tag from the launching intent, wires up the top
 * bar, the radio group and the create-tag row, and then posts a tag-list request. That request's
 * callback builds one radio button per tag. The tags list and the children of tagGroup are kept in
 * the same order, because the check listener turns a button's child index into a list index to
 * update tagId and tagName. Creating a tag runs through an input dialog, a create request and a
 * callback that puts the new tag first in both.
 */
package com.alvetia.travel.activity.mine;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.UserTagListModel;
import com.alvetia.travel.model.UserTagsViewModel;
import com.alvetia.travel.view.TopBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtil;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.InputDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.DisplayUtils;

// 我的，标签设置 单选
public class MineRadioTagActivity extends BaseActivity implements
		View.OnClickListener {
	private TopBarView topBar;
	private RadioGroup tagGroup;
	private RelativeLayout createTagLayout;
	private HttpRequester httpClient;
	private String title;
	/**
	 * Holds the id of the selected tag, seeded from the intent; it changes only when a radio
	 * button becomes checked, and finishWithResult returns it as it stands.
	 */
	private int tagId = 0;
	private int pageIndex = 1;
	/**
	 * Only page 1 is requested, once, with this page size; no further pages are fetched.
	 */
	private int pageSize = 1000;
	private UserTagListModel tagListModel = new UserTagListModel();
	private UserTagListModel.DataEntity dataEntity = new UserTagListModel.DataEntity();
	private List<UserTagListModel.DataEntity.GroupsEntity> groups = new ArrayList<UserTagListModel.DataEntity.GroupsEntity>();
	/**
	 * Flat list of the tags from every group in the list response, kept in the same order as the
	 * buttons inside tagGroup.
	 */
	private List<UserTagListModel.DataEntity.GroupsEntity.TagsEntity> tags = new ArrayList<UserTagListModel.DataEntity.GroupsEntity.TagsEntity>();
	private UserTagsViewModel tagsViewModel = new UserTagsViewModel();
	private UserTagsViewModel.DataEntity tagsDataEntity = new UserTagsViewModel.DataEntity();
	/**
	 * tagName is the selected tag's name and pairs with tagId; groupCode and groupName come from
	 * the intent and are sent with every request.
	 */
	private String tagName, groupCode,groupName;
    private InputDialog createTagDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minetag_radio);
		Intent intent = getIntent();
		title = intent.getStringExtra("name");
		groupCode = intent.getStringExtra("GroupCode");
		groupName = intent.getStringExtra("GroupName");
		// Without a TagID extra the id is 0, so no loaded button is pre-checked unless the server
		// returns a tag whose id is 0.
		tagId=intent.getIntExtra("TagID", 0);
		tagName=intent.getStringExtra("TagName");
		setPageNameTag(title+"标签编辑界面");
		if (TextUtils.isEmpty(title)) {
			// 如果标题为空，给一个“标签”标题
			title = getString(R.string.minecheckboxtag_text1);
		}
		// One requester serves both the list and the create request, and onDestroy cancels it.
		httpClient = HttpRequester.getInstance(this);
		initEmpty();
		// initViews must run before initRadioGroup, because the listener is attached to the
		// tagGroup that initViews looks up.
		initViews();
		initRadioGroup();
		requestTagList(); // 获取标签信息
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
		// Cancelling the dialog and any pending requests keeps them from outliving the activity.
		if (createTagDialog != null) {
			createTagDialog.cancel();
			createTagDialog = null;
		}
		if (httpClient != null) {
			httpClient.cancel();
			httpClient = null;
		}
		if (tagListModel != null)
			tagListModel = null;
		if (dataEntity != null)
			dataEntity = null;
		if (groups != null)
			groups = null;
		if (tags != null)
			tags = null;
		if (tagsViewModel != null)
			tagsViewModel = null;
		if (tagsDataEntity != null)
			tagsDataEntity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btLeft:
			finishWithResult();
			break;
		case R.id.rl_creat_tag:
			// 创建标签
			if (null != createTagDialog) {
				createTagDialog = null;
			}
			// A fresh dialog is built on each tap, starting with empty text; its complete callback
			// leads to requestCreateTag.
			createTagDialog = new InputDialog(MineRadioTagActivity.this, dialogListener,
					getString(R.string.minecheckboxtag_dialog1), "", 0, 20,
					DisplayUtils.dip2px(this, 100.0f),
					"1-20"+getString(R.string.user_edit_toast6),getString(R.string.complete), true);
			createTagDialog.show();
			break;
		default:
			break;
		}
	}

	private void initEmpty() {
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.getBtLeft().setVisibility(View.VISIBLE); // 设置可见
		topBar.getBtRight().setVisibility(View.INVISIBLE); // 设置不可见
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(title);
		topBar.setTitileTextColor(ContextCompat.getColor(this,
				R.color.color_ffffff));
		topBar.getBtLeft().setOnClickListener(this);
		topBar.getBtRight().setOnClickListener(this);
		tagGroup = (RadioGroup) findViewById(R.id.rg_tag);
		createTagLayout = (RelativeLayout) findViewById(R.id.rl_creat_tag);
		createTagLayout.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initRadioGroup() {
		tagGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: with buttons A, B and C, checking B gives index 1, so tags.get(1)
				// supplies the id and the name; this holds only while tags and the group's
				// children stay in step.
				RadioButton rb = (RadioButton) findViewById(checkedId);
				int index = group.indexOfChild(rb); // 选中按钮在标签列表中的位置
				tagId = tags.get(index).getTagID();
				tagName = tags.get(index).getTagName();
			}
		});
	}

	private ResponseCallback listCallback = new ResponseCallback() {

		@Override
		public void onSuccess(int code, Map<String, List<String>> headers,
                              byte[] responseBody) {
			String responseMsg = new String(responseBody);
			Log.i("json", responseMsg);
			try {
				JSONObject json = new JSONObject(responseMsg);
				int status = json.optInt(ParamKey.STAUTS);
				// If status is not OK or there are no Groups, these arrays stay empty and the
				// button loop below adds nothing new.
				JSONArray groupArray = new JSONArray();
				JSONArray tagArray = new JSONArray();
				if (status == ErrorCode.STATUS_OK && json.has(ParamKey.DATA)) {
					JSONObject data = json.getJSONObject(ParamKey.DATA);
					if (data.has("Groups")) {
						groupArray = data.getJSONArray("Groups");
						// Tags from all groups are appended to one list, so which group a tag came
						// from is not kept.
						for (int i = 0; i < groupArray.length(); i++) {
							JSONObject group = (JSONObject) groupArray.get(i);
							if (group.has("Tags")) {
								// A group without a Tags array is skipped.
								tagArray = group.getJSONArray("Tags");
								for (int j = 0; j < tagArray.length(); j++) {
									UserTagListModel.DataEntity.GroupsEntity.TagsEntity tag = new UserTagListModel.DataEntity.GroupsEntity.TagsEntity();
									JSONObject tagJson = (JSONObject) tagArray
											.get(j);
									tag.setTagID(tagJson.optInt("TagID"));
									tag.setTagName(tagJson.optString("TagName"));
									tags.add(tag);
								}
							}
						}
					}
				}
				// Buttons are built only after parsing has finished, one per entry of tags, in
				// list order.
				for (int i = 0; i < tags.size(); i++) {
					RadioButton rb = new RadioButton(getApplication());
					rb.setButtonDrawable(R.drawable.fragment_mine_item_imageview_bg);
					rb.setGravity(Gravity.CENTER | Gravity.LEFT);
					rb.setTextSize(15);
					// The left padding is half of what dip2px gives for 50.
					int r = DisplayUtils.dip2px(MineRadioTagActivity.this, 50f) / 2;
					int tag_id = tags.get(i).getTagID();
					rb.setPadding(r, 0, 0, 0);
					rb.setText(tags.get(i).getTagName());
					tagGroup.addView(rb);
					// Example: tags with ids 5, 8 and 9 and a tagId of 8 check the second button;
					// the listener then fires with index 1 and writes back id 8 and the name the
					// server returned.
					if (tagId == tag_id) {
						rb.setChecked(true); // 加进组后再选中: 组按它的 id 找到它的位置
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable error, byte[] errorResponse) {
			ToastUtil.show(MineRadioTagActivity.this, getString(R.string.error_failure_text));
		}

		@Override
		public void onCancel() {

		}

	};
	private ResponseCallback createCallback = new ResponseCallback() {

		@Override
		public void onSuccess(int code, Map<String, List<String>> headers,
                              byte[] responseBody) {
			String responseMsg = new String(responseBody);
			Log.i("json", responseMsg);
			try {
				JSONObject json = new JSONObject(responseMsg);
				int status = json.optInt(ParamKey.STAUTS);
				if (status == ErrorCode.STATUS_OK) {
					ToastUtil.show(MineRadioTagActivity.this,
							getString(R.string.minecheckboxtag_toast2));
					// getJSONObject throws if the data object is absent, which lands in the catch
					// below and shows the generic failure toast.
					JSONObject data = json.getJSONObject(ParamKey.DATA);
					// These locals shadow the fields, so the new tag is added but not selected,
					// and the current selection stays as it was.
					int tagId = data.optInt("TagID");
					String tagName = data.optString("TagName");
					String group_code = data.optString("GroupCode");
					UserTagListModel.DataEntity.GroupsEntity.TagsEntity tag = new UserTagListModel.DataEntity.GroupsEntity.TagsEntity();
					tag.setGroupCode(group_code);
					tag.setTagID(tagId);
					tag.setTagName(tagName);
					// 新标签放在最前面，与单选按钮的位置保持一致
					tags.add(0, tag);

					RadioButton rb = new RadioButton(getApplication());
					rb.setButtonDrawable(R.drawable.fragment_mine_item_imageview_bg);
					rb.setGravity(Gravity.CENTER | Gravity.LEFT);
					rb.setTextSize(15);
					int r=DisplayUtils.dip2px(MineRadioTagActivity.this, 50f)/2;
					rb.setPadding(r, 0, 0,0);
					rb.setText(tagName);
					// Inserting at index 0 mirrors tags.add(0, tag), so indexes still match; a
					// button that was already checked stays checked.
					tagGroup.addView(rb,0);
					
				} else if (status == ErrorCode.STATUS_FAULT){
					  ToastUtil.show(MineRadioTagActivity.this,
								getString(R.string.minecheckboxtag_toast3));					
				}else{
					String msg = getString(R.string.minecheckboxtag_toast3);
					if (json.has(ParamKey.MESSAGE)) {
						msg = json.getString(ParamKey.MESSAGE);
					}
					ToastUtil.show(MineRadioTagActivity.this, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(MineRadioTagActivity.this,
						getString(R.string.error_failure_text));
			}
		}

		@Override
		public void onFailure(Throwable error, byte[] errorResponse) {
			ToastUtil.show(MineRadioTagActivity.this, getString(R.string.error_failure_text));
		}

		@Override
		public void onCancel() {

		}

	};


	/* 创建标签时的对话框监听回调 */
	InputDialog.Listener dialogListener = new InputDialog.Listener() {
		@Override
		public void complete(String tagName, String lable) {
			// An empty name only shows the length hint and sends no request.
			if (TextUtils.isEmpty(tagName)) {
				ToastUtil.show(getApplicationContext(), "1-20"+getString(R.string.user_edit_toast6));
			} else {
				// 发请求到服务器，将名字保存至数据库，并获取返回的新标签id
				requestCreateTag(tagName);
			}
		}

		@Override
		public void cancel(String name, String lable) {
		}
	};

	private void requestTagList() {
		if (TextUtils.isEmpty(groupCode)) {
			ToastUtil.show(MineRadioTagActivity.this, getString(R.string.minecheckboxtag_toast1));
		} else {
			// A new map is built for each request, so list keys such as PageIndex are never sent
			// with the create request.
			postDataMap = new ArrayMap<String, String>();
			postDataMap.put("UserID", UserPrefs.getString("user_id"));
			postDataMap.put("GroupCode", groupCode);
			postDataMap.put("PageIndex", String.valueOf(pageIndex));
			postDataMap.put("PageSize", String.valueOf(pageSize));
			// Progress display and method are set before each call because both requests share
			// this requester instance.
			httpClient.setShowProgress(false);
			httpClient.setMethod(HttpRequester.HttpMethod.POST);
			httpClient.request(ApiUrls.TAG_LIST, postDataMap,
					listCallback);
		}
	}

	/**
	 * 请求创建标签
	 * 
	 * @param tagName
	 */
	private void requestCreateTag(String tagName) {
		// groupCode is checked again here, so a create attempt in an activity opened without a
		// group only shows a toast.
		if (TextUtils.isEmpty(groupCode)) {
			ToastUtil.show(MineRadioTagActivity.this,getString(R.string.minecheckboxtag_toast1));
		} else if (TextUtils.isEmpty(tagName)) {
			ToastUtil.show(MineRadioTagActivity.this, getString(R.string.minecheckboxtag_toast4));
		} else {
			postDataMap = new ArrayMap<String, String>();
			postDataMap.put("UserID", UserPrefs.getString("user_id"));
			postDataMap.put("TagName", tagName);
			postDataMap.put("GroupCode", groupCode);
			postDataMap.put("GroupName", groupName);
			httpClient.setShowProgress(false);
			httpClient.setMethod(HttpRequester.HttpMethod.POST);
			httpClient.request(ApiUrls.CREATE_TAG,
					postDataMap, createCallback);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishWithResult() {
		// RESULT_OK is sent even when nothing changed, carrying the current tagId, tagName and the
		// unchanged groupCode.
		Intent it = new Intent();
		Bundle data = new Bundle();
		data.putInt("TagID", tagId);
		data.putString("TagName", tagName);
		data.putString("GroupCode", groupCode);
		it.putExtras(data);
		setResult(RESULT_OK, it);
		finish();
	}

}
