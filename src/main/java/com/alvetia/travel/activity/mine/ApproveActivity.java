/*
 * Collects two photos for an image-approval upload and posts them in one request. avatarImages
 * holds the bytes: updateUserPhoto writes index 0 as a PNG-compressed bitmap, and
 * selectSingglePhoto writes index 1 as raw file bytes. The three show*Layout methods switch the
 * screen between empty, one-photo and two-photo states. onCreate must run initLayoutParams before
 * initTopBar, which applies those sizes to the views it binds, and initDefaultAvatar last, because
 * it uses those views. Submit needs at least two entries; the back key and the top-left button
 * show a confirmation dialog instead of leaving directly.
 */
package com.alvetia.travel.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.ApproveDialogListener;
import unnamed.AvatarUploadCallback;
import unnamed.ApiUrls;
import unnamed.LoadingDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.ImageUtils;
import unnamed.DisplayUtils;

/**
 * @see 形象认证界面
 * 
 */
public class ApproveActivity extends BaseActivity implements View.OnClickListener {

	// 引入layout
	private ImageView avatarView;// 第一张头像
	private ImageView avatarView2;// 第二张头像
	private RelativeLayout upAvatarLayout;
	private RelativeLayout upAvatarAgainLayout;

	// 传值部分
	private List<byte[]> avatarImages = new ArrayList<byte[]>();
	/**
	 * Sizes computed once from the screen width in initLayoutParams; the second photo and the
	 * re-upload area share smallAvatarParams.
	 */
	private RelativeLayout.LayoutParams mainAvatarParams;
	private RelativeLayout.LayoutParams avatarParams;
	private RelativeLayout.LayoutParams smallAvatarParams;

	// 网络请求类定义
	private HttpRequester uploadClient;
	private ConfirmDialog approveDialog;
	ResponseCallback uploadCallback = new AvatarUploadCallback(ApproveActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_approve);
		setPageNameTag("形象认证界面");
		// onDestroy cancels all requests of this requester and drops the reference.
		uploadClient = HttpRequester.getInstance(this);
		initLayoutParams();
		initTopBar();
		initDefaultAvatar();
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
		recycleImageView(avatarView);
		recycleImageView(avatarView2);
		if (uploadClient != null) {
			uploadClient.cancelAll();
			uploadClient = null;
		}
		if (approveDialog != null) {
			approveDialog.cancel();
			approveDialog = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_upAvatar:
			// The upload area and the first image both start the pick flow with arguments 3 and 1;
			// the second image and the re-upload area use 6 and 1.
			addPicButtonAction(3, 1);
			break;
		case R.id.iv_avater:
			addPicButtonAction(3, 1);
			break;
		case R.id.iv_avater2:
			addPicButtonAction(6,1);
			break;
		case R.id.rl_upAvatar_again:
			addPicButtonAction(6,1);
			break;
		case R.id.btLeft:
			// Reuses the existing dialog and avoids showing it twice; a new one is built only
			// while the field is null.
			if (approveDialog != null) {
				if (!approveDialog.isShowing()) {
					approveDialog.show();
				}
			} else {
				createApproveDialog();
				approveDialog.show();
			}
			break;
		case R.id.btRight:
			this.submitAvatars();
			break;

		default:
			break;
		}
	}

	// 初始化标题头部显示内容
	private void initTopBar() {
		TopBarView barView = (TopBarView) this.findViewById(R.id.top_view);
		barView.getBtLeft().setVisibility(View.VISIBLE);
		barView.getBtRight().setVisibility(View.VISIBLE);

		barView.setRightButtonText(getString(R.string.submit));
		barView.getBtRight().setTextColor(ContextCompat.getColor(this, R.color.color_333333));

		barView.setTitleVisible(View.VISIBLE);
		barView.setTitileText(getString(R.string.approve_text));
		barView.setTitileTextColor(ContextCompat.getColor(this, R.color.color_333333));

		barView.getBtLeft().setOnClickListener(this);
		barView.getBtRight().setOnClickListener(this);

		avatarView = (ImageView) this.findViewById(R.id.iv_avater);
		avatarView2 = (ImageView) this.findViewById(R.id.iv_avater2);
		upAvatarLayout = (RelativeLayout) this.findViewById(R.id.rl_upAvatar);
		upAvatarAgainLayout = (RelativeLayout) this.findViewById(R.id.rl_upAvatar_again);

		upAvatarLayout.setLayoutParams(mainAvatarParams);
		avatarView.setLayoutParams(avatarParams);
		upAvatarAgainLayout.setLayoutParams(smallAvatarParams);
		avatarView2.setLayoutParams(smallAvatarParams);

		upAvatarLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		upAvatarAgainLayout.setOnClickListener(this);
		avatarView2.setOnClickListener(this);
		// The dialog is created once here, so back presses normally find it ready; it is cleared
		// only in onDestroy.
		createApproveDialog();
	}

	// 初始化输入界面显示
	private void initDefaultAvatar() {
			// Starts in the empty state; avatarView gets a placeholder background, though it stays
			// hidden until a first photo arrives.
			showUploadLayout();
			avatarView.setBackgroundResource(R.mipmap.ic_pic_default);
	}

	// 提交形象认证
	private void submitAvatars() {
		// No entries shows approve_toast3, exactly one shows approve_toast1, and two or more start
		// the upload.
		if(avatarImages!= null && avatarImages.size()>0){
			if (avatarImages.size() == 1) {
				ToastUtil.show(ApproveActivity.this, getString(R.string.approve_toast1));
			} else {
				LoadingDialog2.show(this, this.getString(R.string.approve_toast2), 0);
				StringBuilder photoNamesBuilder = new StringBuilder();
				StringBuilder sortBuilder = new StringBuilder();
				// Example with two entries: fileNames becomes "0avatar.png,1avatar.png" and
				// sortNoStr becomes "1,2"; only the last item omits the trailing comma.
				for (int i = 0; i < avatarImages.size(); i++) {
					if(i == avatarImages.size()-1 ){
						photoNamesBuilder.append(i).append("avatar").append(".png");
						sortBuilder.append(String.valueOf(i+1));
					}else{
						photoNamesBuilder.append(i).append("avatar").append(".png,");
						sortBuilder.append(String.valueOf(i+1)+",");
					}
				}
				postDataMap = new ArrayMap<String, String>();
				// The loading dialog is already shown explicitly above, so the requester's own
				// loading indicator is switched off.
				uploadClient.setShowLoading(false);
				uploadClient.setMethod(HttpRequester.HttpMethod.POST);
				// The byte list is sent in list order, which matches the numbering of the file
				// names and sort values.
				uploadClient.request(ApiUrls.uploadUrl + "?fileNames="+photoNamesBuilder.toString() + "&sortNoStr=" +sortBuilder.toString(), avatarImages, uploadCallback);
			}
		}else{
			ToastUtil.show(this, getString(R.string.approve_toast3));
		}
	} 

	// 完成上传头像回调
	@Override
	public void updateUserPhoto(Bitmap bitmap) {
		super.updateUserPhoto(bitmap);
		try {
			if (bitmap != null) {
				if(avatarImages != null ){
					// Replacing index 0 keeps any second photo, so the layout goes to the
					// two-photo state when two entries exist and stays one-photo otherwise.
					if( avatarImages.size() >= 1 ){
						avatarImages.set(0, toPngBytes(bitmap));
						if( avatarImages.size() ==1 ){
							showOneAvatarLayout();
						}else{
							showTwoAvatarLayout();
						}
					}else{
						avatarImages.add(toPngBytes(bitmap));
						showOneAvatarLayout();
					}
				}
				// The bitmap is shown in the first view even if the list is null.
				avatarView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.logError("ApproveActivity updateUserPhoto（）处出错");
		}
	}
	
	// 将图片转换为PNG字节数组
	private byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect on the bytes produced here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 1, baos);
		images = baos.toByteArray();
		return images;
	}

	// 选择单张图片回调
	@Override
	public void selectSingglePhoto(String imagePath) {
		try {
			// An empty path or a bitmap that fails to decode shows chatting_toast20 and returns
			// before the super call.
			if (TextUtils.isEmpty(imagePath)) {
				ToastUtil.show(this, this.getString(R.string.chatting_toast20));
				return;
			}
			Bitmap iconBitmap = ImageUtils.loadBitmap(imagePath);
			if (iconBitmap == null) {
				ToastUtil.show(this, this.getString(R.string.chatting_toast20));
				return;
			}
			if(avatarImages != null ){
				if(avatarImages.size()>= 2){
					// Stores the file's bytes as read from disk rather than re-encoding them,
					// unlike the first photo.
					avatarImages.set(1, ImageUtils.loadBytes(imagePath));
				}else{
					avatarImages.add(ImageUtils.loadBytes(imagePath));
				}
				showTwoAvatarLayout();
			}
			avatarView2.setImageBitmap(iconBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.logError("ApproveActivity selectSingglePhoto（）处出错");
		}
		// Reached after success or after a caught exception, but not after the early returns
		// above.
		super.selectSingglePhoto(imagePath);
	}

	// 显示第一状态（空图片）
	private void showUploadLayout() {
		// Empty state: only the upload area is visible.
		upAvatarLayout.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.GONE);
		avatarView2.setVisibility(View.GONE);
		upAvatarAgainLayout.setVisibility(View.GONE);
	}

	// 显示第二状态（一张图片）
	private void showOneAvatarLayout() {
		// One-photo state: the first image plus the re-upload area beside it.
		upAvatarLayout.setVisibility(View.GONE);
		avatarView.setVisibility(View.VISIBLE);
		avatarView2.setVisibility(View.GONE);
		upAvatarAgainLayout.setVisibility(View.VISIBLE);
	}

	// 显示第三状态
	private void showTwoAvatarLayout() {
		// Two-photo state: both images, with the re-upload area hidden.
		upAvatarLayout.setVisibility(View.GONE);
		avatarView.setVisibility(View.VISIBLE);
		avatarView2.setVisibility(View.VISIBLE);
		upAvatarAgainLayout.setVisibility(View.GONE);
	}

	// 初始化图片参数
	private void initLayoutParams() {
		// Example: a 1080 px screen with 5 dp equal to 15 px gives width 1050, mainHeight 525 and
		// smallWidth (1050 - 15) / 2 = 517.
		int width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 5.0F) * 2;
		int mainHeight = width / 2;
		mainAvatarParams = new RelativeLayout.LayoutParams(width, mainHeight);
		int smallWidth = (width - DisplayUtils.dp2px(this, 5.0F)) / 2;
		avatarParams = new RelativeLayout.LayoutParams(smallWidth, smallWidth);
		smallAvatarParams = new RelativeLayout.LayoutParams(smallWidth, smallWidth);
		// Puts the second image and the re-upload area to the right of the first image, with a
		// left margin of distance_5.
		smallAvatarParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avater);
		smallAvatarParams.setMargins(
				getResources().getDimensionPixelOffset(R.dimen.distance_5), 0, 0, 0);
	}

	// 点击返回键弹出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key event shows the dialog if it is not already visible and returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (approveDialog != null) {
				if (!approveDialog.isShowing()) {
					approveDialog.show();
				}
			} else {
				createApproveDialog();
				approveDialog.show();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击返回键时候弹出提示框
	private void createApproveDialog() {
		// Empty title, approve_dialog1 as the message, and both cancel and OK visible; the button
		// handling lives in ApproveDialogListener, which receives this activity.
		approveDialog = new ConfirmDialog(this, new ApproveDialogListener(this),
				"", this.getString(R.string.approve_dialog1),
				getString(R.string.cancel), getString(R.string.public_ok));
		approveDialog.setCancelVisible(View.VISIBLE);
		approveDialog.setOkVisible(View.VISIBLE);
	}

}
