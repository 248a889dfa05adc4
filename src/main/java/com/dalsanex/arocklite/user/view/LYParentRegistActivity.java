/*
 * Runs the parent registration screen: it asks LYUserHttpSendUtil for a verification code and
 * sends registration requests, and on success opens the activity class passed in. getCode receives
 * whatever time holds, which is null until setTimeCountView has run.
 */
package com.dalsanex.arocklite.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalsanex.arocklite.user.ParentActivity;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYTimeCountUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;

public class LYParentRegistActivity extends ParentActivity{

	public static final String TAG="RegistActivity";
	private LYLoadingDialog loadDialog;
	private LYTimeCountUtil time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDialog=new LYLoadingDialog(this);
		loadDialog.setTitle("正在注册...");
	}
	
	public void setTimeCountView(TextView view){
		// A 60000 ms countdown ticking every 1000 ms, so 60 ticks shown on the given view; each
		// call replaces the previous counter.
		time=new LYTimeCountUtil(60000L, 1000L);
		time.setCodeView(view);
	}
	/**
	 * 手机获取验证码
	 */
	public void doGetCode(String phoneNumber){
		LYUserHttpSendUtil.getCode(LYParentRegistActivity.this,phoneNumber,time);
	}
	
	/**
	 * 注册请求
	 */
	@SuppressWarnings("rawtypes")
	public void regist(String phoneNumber,String passWord,String code,Class classes){
		rigistForServer(phoneNumber,passWord,code,classes);
	}
	
	/**
	 * 注册的发送
	 */
	@SuppressWarnings("rawtypes")
	private void rigistForServer(String phoneNumber,String password,String code,final Class classes){
		// Success starts the given class and shows a toast. Failure shows only a String payload,
		// and logs every payload.
		LYUserHttpSendUtil.rigistForServer(LYParentRegistActivity.this, phoneNumber, password, code, new LYUserHttpSendUtil.LoginOrRegist() {
			
			@Override
			public void success() {
				Intent intent=new Intent();
				intent.setClass(LYParentRegistActivity.this, classes);
				startActivity(intent);
				LYToastUtil.showShortToast(LYParentRegistActivity.this, "注册成功");
			}
			
			@Override
			public void failure(Object object) {
				if (object instanceof String) {
					LYToastUtil.showShortToast(LYParentRegistActivity.this, (String)object);
				}
				Log.e("DevUser", "failure = " + object);

			}
		});
	}
}
