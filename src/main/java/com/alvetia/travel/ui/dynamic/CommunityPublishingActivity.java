/*
 * Lets the user write a community post of text and up to six pictures, then uploads it as a
 * multipart POST. Picking pictures and the aDatas selection come from PictureBaseActivity through
 * photoModule. The toolbar's menu item checks the input and re-encodes each picked image into a
 * file under saveIMageFolder on external storage. It then posts those files with latitude,
 * longitude, city and text through LYHttpClientUtil. Both request callbacks dismiss the loading
 * dialog and delete the folder's files. The back arrow and the Back key both open a SimpleDialog:
 * its noClick callback finishes the activity, and yesClick only closes the dialog.
 */
package com.alvetia.travel.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.R;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.createimg.LYCreateImageUtil;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.utils.LYImageUtil;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityPublishingActivity extends PictureBaseActivity implements View.OnClickListener {



	private LYCustomToolbar mToolbar;
	private EditText et_text;
	private Context context;
	/**
	 * Container for the picked pictures, made visible in initValue.
	 */
	private View view_photos;//大图容器
	private SimpleDialog simpleDialog;
	private String id;

	private String content;
	/**
	 * Relative folder appended to the external storage root when saving images; the same folder is
	 * passed to LYCreateImageUtil for cleanup.
	 */
	private String saveIMageFolder = "/atrip/dynamic/";
	LYLoadingDialog loadDialog ;
	/**
	 * Created anew on each publish tap, so fields from an earlier attempt are not carried over.
	 */
	private RequestParams params;
	/**
	 * Sized to the picture count but never filled; a non-zero length is the test used before
	 * deleting the saved images.
	 */
	private File[] files;
	
	//上传图片成功的标识
	private int updateImageSucess = 0;
	
	private String url = "https://community.example/api/v1/dynamics.json";
	

	  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_publishing);  
        context = this;
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        // initView must run first because initValue uses view_photos.
        initView();
        initValue();

    } 
    
   
 
    @Override  
    protected void onResume() {  
    	super.onResume();  
    }  
      
    @Override  
    protected void onDestroy() {  
    	
    	// Drops the picked-picture list and cancels the confirmation dialog before the activity is
    	// torn down.
    	aDatas=null;
    	if(simpleDialog!=null){
    		simpleDialog.cancel();
    		simpleDialog = null;
    	}
    	super.onDestroy();
    } 
   
    
    /**
     * 初始化图片选择和取消发布的确认对话框
     */

    private void initValue() {
    	view_photos.setVisibility(View.VISIBLE);
		// Caps the selection at six pictures.
		photoModule(this,6);			//设置选择图片的数量
		simpleDialog = new SimpleDialog(context, new SimpleDialog.ClickListener() {
            @Override
            public void yesClick(int type) {
                simpleDialog.dismiss();
            }

            @Override
            public void noClick() {
                simpleDialog.dismiss();
                // The only exit through the confirmation dialog; yesClick above just closes it.
                finish();
            }
        }, "", "确定取消发布?", "取消",getResources().getString(R.string.confirm));

	}




    
    
    @SuppressLint("NewApi") 
	private void initView() {

    	et_text = (EditText) findViewById(R.id.et_text);
    	view_photos = findViewById(R.id.view_photos);
    	initToolBar();
	}

    public void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("发布晒一晒");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow never finishes the activity directly; leaving goes through the
				// confirmation dialog.
				if(simpleDialog!=null){
					simpleDialog.show();
				}
			}
		});


		mToolbar.setMenuItemText("发布");
		mToolbar.setMenuItemTextColor(getResources().getColor(R.color.choice_font));
		mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects the post only when the trimmed text is empty and no pictures are picked.
				// Whitespace-only text with one picture is accepted.
				if (TextUtils.isEmpty(et_text.getText().toString().trim()) && aDatas.size() <= 0) {
					Toast.makeText(context, "请填写心情或添加图片", Toast.LENGTH_LONG).show();
				} else {
				loadDialog.show();	
				params = new RequestParams();
				params.put("latitude",BaiduLoc.getLatitude());
				params.put("longitude",BaiduLoc.getLontitude());

				try {
					// City and text are URL-encoded as UTF-8 before being added, so the server
					// receives encoded strings. For example, a space becomes "+".
					params.put("address",URLEncoder.encode(BaiduLoc.getCity(),"UTF-8"));
					params.put("content",URLEncoder.encode(et_text.getText().toString(),"UTF-8"));
					if (aDatas != null && aDatas.size() > 0) {
						files = new File[aDatas.size()];
						// 设置保存图片的路径
						LYCreateImageUtil.setSaveIMageFolder(saveIMageFolder);
						for (int i = 0; i < aDatas.size(); i++) {
							// 通过uri获取图片的bitmap
							Bitmap saveBitmap = LYImageUtil.uri2Bitmap(
									Uri.fromFile(new File(aDatas.get(i).getOriginalPath())), context);
							// Each copy is named by the current time in milliseconds plus ".jpg"
							// inside the save folder.
							String savePath = Environment.getExternalStorageDirectory() + saveIMageFolder
									+ System.currentTimeMillis() + ".jpg";
							LYImageUtil.saveImage(savePath, saveBitmap);
							// Parts are named image0, image1, and so on, following the order of
							// aDatas.
							params.put("image" + i, new File(savePath));
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while preparing the request stops the publish before posting. It
					// dismisses the dialog, deletes images already saved, shows a toast and
					// returns.
					loadDialog.dismiss();
					if (files != null && files.length > 0) {
						LYCreateImageUtil.deleteFiles(saveIMageFolder);
					}
					Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
					return;
				}
				LYHttpClientUtil.post(context, url, params, new LYHttpClientUtil.OnRequestSuccess() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i("Comminity1", "statusCode= " + statusCode + " response= " + response.toString());
						try {
							loadDialog.dismiss();
							// Outcome comes from the response's boolean "success". A missing key
							// throws JSONException, which skips both toasts but still reaches the
							// file cleanup below.
							boolean success = response.getBoolean("success");
							if (success) {
								Toast.makeText(context, "发布成功！", Toast.LENGTH_LONG).show();
								// RESULT_OK tells the launching screen that a post was published.
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 删除文件
						if (files != null && files.length > 0) {
							// Saved image copies are removed whatever the server answered, since
							// they exist only for the upload.
							LYCreateImageUtil.deleteFiles(saveIMageFolder);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						loadDialog.dismiss();	
						// 删除文件

						if (files != null && files.length > 0) {
							// Failure path also removes the image copies before reporting.
							LYCreateImageUtil.deleteFiles(saveIMageFolder);
						}
						Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();

						Log.i("Comminity", "发布晒一晒失败 statusCode = " + statusCode);
						if (headers != null) {
							Log.i("Comminity", " headers= " + headers);
						}
						if (throwable != null) {
							Log.i("Comminity", " throwable= " + throwable);
						}
					}
				});
				}
			}
		});
    }
    


	@Override
	public void onClick(View v) {
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
            }
		}
	};




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode== KeyEvent.KEYCODE_BACK){
			if(simpleDialog!=null){
				// Returning true keeps the Back key from closing the screen; the dialog decides
				// instead.
				simpleDialog.show();
				// 由确认对话框决定是否退出
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The menu item text turns grey while the text box is empty and takes the active
			// colour once it has text.
			if (TextUtils.isEmpty(et_text.getText())) {
				mToolbar.setMenuItemTextColor(getResources().getColor(R.color.color_B8B8B8));
			} else {
				mToolbar.setMenuItemTextColor(getResources().getColor(R.color.choice_font));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Past 2000 characters, the last character is deleted. Editing the Editable re-enters
			// this watcher, so longer text is cut one character at a time until it is back at
			// 2000.
			if ((et_text.getText().toString()).length() > 2000) {
				Toast.makeText(context, "字数不能超过2000字", Toast.LENGTH_LONG).show();
				s.delete(et_text.getText().toString().length() - 1, et_text.getText().toString().length());
			}
		}
	};

}
