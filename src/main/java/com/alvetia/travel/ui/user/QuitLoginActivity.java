/*
 * Lets a user whose account is already known sign back in by typing only a password. The phone
 * number, display name and avatar arrive as extras on the launching intent and are shown by
 * initValue. A tap on the login label checks the phone and the typed password, then hands both to
 * the inherited doSignIn, whose outcome comes back through the callback that initValue registers.
 * The other two labels lead to password recovery or to the full login screen.
 */
package com.alvetia.travel.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYParentLoginActivity;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class QuitLoginActivity extends LYParentLoginActivity implements View.OnClickListener{

	/**
	 * Holds the activity itself so the click handler can build toasts and intents without
	 * qualifying this.
	 */
	private Context context = this;

	private  RoundedImageView iv_avatar;
	private  TextView tv_username,tv_login,tv_switch_user,tv_forget_password;
	private EditText login_password;
	/**
	 * Filled from the launching intent in initValue; password is read again from the field on
	 * every login tap.
	 */
	String avatar,phone,showName,password;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quit_login);
		initView();
		// Must follow initView, because initValue writes into the views that initView looks up.
		initValue();
		
	}
	
	private void initView(){
		iv_avatar = (RoundedImageView)findViewById(R.id.iv_avatar);
		tv_username =  (TextView) findViewById(R.id.tv_username);
		login_password =  (EditText) findViewById(R.id.login_password);
		tv_switch_user = (TextView) findViewById(R.id.tv_switch_user);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		tv_login = (TextView) findViewById(R.id.tv_login);		
	}

	private void initValue(){
		Intent intent = getIntent();
		phone = intent.getStringExtra(ServerKey.CELLPHONE);
		showName = intent.getStringExtra(ServerKey.USER_NAME);
		avatar = intent.getStringExtra(ServerKey.AVATAR_URL);
		LYImageManager.showImage(avatar,iv_avatar, R.mipmap.default_avatar);
		// The display name wins over the phone number; when both are empty the label keeps
		// whatever text the layout gives it.
		if (!TextUtils.isEmpty(showName)) {
			tv_username.setText(showName);
		}else if(!TextUtils.isEmpty(phone)){
			tv_username.setText(phone);
		}
		// Registered before any login tap so the result of doSignIn has somewhere to go. On
		// success it navigates using the cellphone held by LoginUser, not the local phone field;
		// the failure body is empty, so the screen stays as it is with no message from this class.
		setLoginOrRegist(new LYUserHttpSendUtil.LoginOrRegist() {
			@Override
			public void success() {
				JumpPage.loginTO(QuitLoginActivity.this, LoginUser.getCellphone());
			}

			@Override
			public void failure(Object object) {

			}
		});
		
		tv_forget_password.setOnClickListener(this);
		tv_switch_user.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_forget_password:
			Intent intent = new Intent();
			intent.setClass(context, ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_login:
			// The phone comes only from the intent, so without it there is no account to sign into
			// and the user is sent to switch accounts.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(context,"获取账户信息错误，请切换账户重新登陆", Toast.LENGTH_SHORT).show();
				break;
			}
			password = login_password.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			doSignIn(phone,password);
			break;
		// Opens the full login screen and finishes this one, so Back does not return here.
		case R.id.tv_switch_user:
			Intent intent1 = new Intent();
			intent1.setClass(context, LoginActivity.class);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}

}
