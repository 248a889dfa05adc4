/*
 * Lets the user report a target. The screen loads the report types with a GET, a RadioGroup
 * selects one, and the right top-bar button posts the report form with the attached photos.
 * targetID and reportLocation come from the launching intent. The HttpRequester obtained from
 * getInstance is released in onDestroy.
 */
package com.alvetia.travel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.ReportTypeModel;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.TypeListCallback;
import unnamed.SubmitCallback;
import unnamed.TagCheckListener;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.HttpRequester.HttpMethod;
import unnamed.ResponseCallback;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

	public TopBarView topBar;
	
	public RadioGroup tagGroup;
	/**
	 * The grid values are passed to photoModule; selectedTypeId is compared with the loaded types'
	 * IDs in submitReport.
	 */
	public int photoSpacing,photoMargin,photoColumns,selectedTypeId;// 图片间距,边距，列数
	private String targetId, reportType,reportLocation,reportTarget;// 目标id，目标地点
	/**
	 * Filled from the types response; while it is empty, submit does nothing.
	 */
	public List<ReportTypeModel.DataEntity> reportTypes = new ArrayList<ReportTypeModel.DataEntity>();
	
	private HttpRequester httpRequester;
	private ConfirmDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		setPageNameTag(getString(R.string.report_page));

		initPlaceholder();
		httpRequester = HttpRequester.getInstance(this);
		targetId = getIntent().getStringExtra("targetID");
		reportLocation=getIntent().getStringExtra("reportLocation");
		initTopBar();
		initTagGroup();
		requestReportTypes();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpRequester != null) {
			httpRequester.release();
			httpRequester = null;
		}
		if(loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	/**
	 * 标题栏按钮点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btLeft:
				finish();
				break;
			case R.id.btRight:
				submitReport();
				break;
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTopBar() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.getBtLeft().setVisibility(View.VISIBLE);
		topBar.getBtRight().setVisibility(View.VISIBLE);
		topBar.setRightButtonText(getString(R.string.submit));
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(getString(R.string.share_report_report));
		topBar.getBtLeft().setOnClickListener(this);
		topBar.getBtRight().setOnClickListener(this);
		// Submit starts disabled.
		topBar.getBtRight().setEnabled(false);
		
		tagGroup = (RadioGroup) findViewById(R.id.rg_tag);
		photoSpacing = getResources().getDimensionPixelSize(R.dimen.distance_4);
		photoMargin = getResources().getDimensionPixelSize(R.dimen.distance_15);
		// The grid has 4 columns and holds at most 6 photos, spaced by distance_4 and inset by
		// distance_15 pixels.
		photoColumns = 4;
		int maxPhotoNumber=6;
		photoModule(this, maxPhotoNumber, photoSpacing, photoMargin, photoColumns);
	}

	/**
	 * 初始化举报类型标签
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initTagGroup() {
		tagGroup.setOnCheckedChangeListener(new TagCheckListener(this));
	}
	
	/**
	 * Field initializers run at construction, so this callback exists before onCreate sends the
	 * request.
	 */
	ResponseCallback typeListCallback = new TypeListCallback(this);
	private void requestReportTypes() {
		httpRequester.setMethod(HttpMethod.GET);
		httpRequester.request(ApiUrls.bd, typeListCallback);
	}
	
	ResponseCallback submitCallback = new SubmitCallback(this);
	/**
	 * 提交举报类型
	 */
	private void submitReport() {
		// selectedTypeId stays at its default 0 until set, so with no choice only a type whose ID
		// is 0 matches. reportType is never reset, so an earlier match stays if the current id
		// matches nothing.
		if(reportTypes!=null&&reportTypes.size()>0){
			for (int i = 0; i < reportTypes.size(); i++) {
				if(selectedTypeId==reportTypes.get(i).getID()){
					reportType=reportTypes.get(i).getReportType();
				}
			}
			// With no matching type, only a toast is shown and no request is sent.
			if(TextUtils.isEmpty(reportType)){
				ToastUtil.show(this, getString(R.string.report_toast1));
			}else{
				LoadingDialog2.show(this, getString(R.string.is_submitting), 0);
				ArrayMap<String, String> params = new ArrayMap<String, String>();
				params.put("reportType", reportType);
				params.put("userID", UserPrefs.getString("user_id"));
				params.put("targetID", targetId);
				params.put("reportLocation", reportLocation);
				List<String> imagePath = new ArrayList<>();
				// Each photo path in aDatas is trimmed and uploaded together with the form fields
				// in one POST.
				for (int i = 0; i < aDatas.size(); i++) {
					imagePath.add(aDatas.get(i).getPath().trim());
				}
				httpRequester.setMethod(HttpMethod.POST);
				httpRequester.upload(ApiUrls.be, params,imagePath, submitCallback);
			}
		}
	}

	private void initPlaceholder() {

	}

}
