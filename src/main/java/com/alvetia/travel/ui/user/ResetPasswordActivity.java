/*
 * Changes the signed-in user's password. The stored phone number is read from shared preferences
 * and shown for reference, and the toolbar's menu item triggers the change. resetPassword checks
 * that both entries are filled and equal, then sends a PUT for the user id held by LoginUser. A
 * successful response is parsed back into the login user; when that parse reports success the user
 * is told and logged out, and the loading dialog is dismissed whichever way the request ends.
 */
package com.alvetia.travel.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.AccountManageActivity;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYJsonToLoginUser;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import org.apache.http.Header;
import org.json.JSONObject;

//重置密码页
public class ResetPasswordActivity extends LYParentActivity implements View.OnClickListener{

	public static final String TAG = "ResetPasswordActivity";
	EditText resetNewPassword1,resetNewPassword2;
	/**
	 * Created and titled in onCreate; both request callbacks dismiss it.
	 */
	LYLoadingDialog loadDialog;
	/**
	 * Holds the activity itself for building toasts and reading resources.
	 */
	private Context context = this;
	private LYCustomToolbar mToolbar;
	private String phone;
	private TextView tv_phone;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_activity);
		loadDialog = new LYLoadingDialog(this);
		loadDialog.setTitle("修改密码中...");

		initToolBar();
        initView();
    }
    //初始化控件
	public void initView(){
		resetNewPassword1 = (EditText) findViewById(R.id.reset_new_apssword1);
		resetNewPassword2 = (EditText) findViewById(R.id.reset_new_password2);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// The phone is only displayed; it is not part of the request body.
		phone = SharedPreferencesHelper.getInstance(context).
				getStringValue(ServerKey.CELLPHONE);
		if(!TextUtils.isEmpty(phone)){
			tv_phone.setText(phone);
		}
	}
	//判断密码是否为空
	private boolean isDefaultData(String data){
		if (data.equals("")
				|| data == null ) {
			return false;
		}else{
			return true;
		}
	}

	// 请求网络修改密码
	public void resetPassword(String newPassword1,String newPassword2) {
		
		if (!isDefaultData(newPassword1)) {
			Toast.makeText(ResetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!isDefaultData(newPassword2)) { 
			Toast.makeText(ResetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPassword1.equals(newPassword2)) {
			Toast.makeText(ResetPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}else{
			
			// Both entries go into the request body; the user id in the path comes from LoginUser
			// at the moment of sending.
			RequestParams userparams = new RequestParams();
			userparams.put("password",newPassword1);
			userparams.put("passowrd_confirmation",newPassword2);
			Log.d(TAG, "------"+"https://travel-api.example/api/v1/users/"+
					LoginUser.getUserId()+".json");
			LYHttpClientUtil.put(this, "https://travel-api.example/api/v1/users/"+
					LoginUser.getUserId()+".json", userparams,
					new LYHttpClientUtil.OnRequestSuccess(){
				@Override
				public void onSuccess(int statusCode,
									  Header[] headers, JSONObject response) { 
					super.onSuccess(statusCode, headers, response);
					Log.d(TAG,"重置密码"+ response.toString());
					// Success is decided by whether the response parses into a login user, not by
					// the HTTP status; a false result just closes the dialog with no message.
					boolean flag = LYJsonToLoginUser.getLoginUser(response,ResetPasswordActivity.this);
					if (flag) {
						Toast.makeText(ResetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
						// Logging out after a change means the user has to sign in again with the
						// new password.
						JumpPage.logoutTO(ResetPasswordActivity.this);
						loadDialog.dismiss();
					}else {
						loadDialog.dismiss();
					}
				}
				@Override
				public void onFailure(int statusCode,
									  Header[] headers, Throwable throwable) {
					super.onFailure(statusCode, headers, throwable);  
					Toast.makeText(ResetPasswordActivity.this, "重置密码出现错误", Toast.LENGTH_SHORT).show();
					loadDialog.dismiss();
				}
			});
		}
	}

	private final int RESET = 1;
	/**
	 * Reacts only to messages whose what equals RESET (1): it opens account management and closes
	 * the activity the manager recorded last. Any other what value is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RESET) {
				Intent intent = new Intent();
				intent.setClass(ResetPasswordActivity.this,AccountManageActivity.class);
				startActivity(intent);
				LYAppManager.getAppManager().finishLastActivity();
			}
		}
	};

	//初始化ToolBar
	public void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("修改密码");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	      mToolbar.setMenuItemText("完成");
	      mToolbar.setMenuItemTextColor(context.getResources().
	  				getColor(R.color.color_333333));
	      // The menu item is the only trigger for the change; the fields are read at tap time, so
	      // edits up to the tap are used.
	      mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String newPassword1 = resetNewPassword1.getText().toString().trim();
				String newPassword2 = resetNewPassword2.getText().toString().trim();
				resetPassword(newPassword1,newPassword2);
				
			}
		});
	}
	  
   @Override
   public void onClick(View v) {
       
   }
    
}
