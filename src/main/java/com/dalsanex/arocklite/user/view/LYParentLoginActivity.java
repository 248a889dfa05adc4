/*
 * Runs the parent login screen's three sign-in paths: account and password through doSignIn, QQ
 * through the Umeng social service (UMLogin, then getUserInfo), and WeChat, whose auth response
 * arrives in the static wxResp and is picked up by onResume. The WeChat path fetches a token and
 * openid, then the profile, on a worker thread and posts the result to handler. QQ and WeChat both
 * end in qqAndChartLoginSuc. Every path shows loadDialog while it works and reports success to the
 * listener given to setLoginOrRegist, which must be set before any success callback runs.
 */
package com.dalsanex.arocklite.user.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsanex.arocklite.network.LYHttpUtil;
import com.dalsanex.arocklite.user.util.LYConst;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LYParentLoginActivity extends Activity{
	public static final String TAG = "ParentLoginActivity";
	/**
	 * Static, so the double-press state is shared by every instance; onBackPressed sets it and a
	 * timer clears it 2000 ms later.
	 */
	private static boolean mBackKeyPressed = false;
	public static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * Assigned outside this class; onResume reads it only while isWXRegister is also true, and
	 * casts it to SendAuth.Resp, so it must hold that type.
	 */
	public static BaseResp wxResp;
	public static boolean isWXRegister = false;

	public LYLoadingDialog loadDialog;
	/**
	 * Stays null until setLoginOrRegist runs, and both success callbacks call it without checking
	 * for null.
	 */
	LYUserHttpSendUtil.LoginOrRegist loginOrRegist;

	private String weixinCode;
	private static final int LOGIN_WHAT_INIT = 1;
	final UMSocialService mController = UMServiceFactory
	.getUMSocialService(DESCRIPTOR);
	private final String cellphone = "cellphone";

	/**
	 * Written by onResume with the token URL built from the auth code, then read by
	 * WXGetAccessToken on the worker thread; static, so every instance shares it.
	 */
	private static String get_access_token = "";

	/** 微信登录Api */
	public IWXAPI WXapi = WXAPIFactory.createWXAPI(this,
			LYConst.getWxAppId(), true);
	/************** get access_token / openid *********************/
	public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

	/************** get user info *********************/

	public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

	/**
	 * what codes for messages posted to handler; only the success message carries a payload, the
	 * profile JSON in obj.
	 */
	final int WEIXIN_LOGIN_SUCCESS = 1111;
	final int WEIXIN_LOGIN_ERROR = 2222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the app-wide manager, which onBackPressed later uses to close every
		// registered activity.
		LYAppManager.getAppManager().addActivity(this);
		loadDialog = new LYLoadingDialog(this);
		loadDialog.setTitle("正在登录...");
	}

	/**
	 * 第三方登录
	 */
	public void initThirdLogin() {
		// 添加QQ支持

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				LYConst.getQqAppId(),
				LYConst.getQqAppSecret());
		// Attaches the QQ handler, built from the configured QQ app id and secret, to the social
		// SDK.
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * 删除第三方登录
	 */
	public void delLogin() {
		// Status 200 counts as success and any other status shows the failure toast; the literal 1
		// passed to Toast.makeText equals Toast.LENGTH_LONG.
		mController.deleteOauth(this, SHARE_MEDIA.QQ,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						if (status == 200) {
							Toast.makeText(LYParentLoginActivity.this,
									"删除成功.", 1).show();
						} else {
							Toast.makeText(LYParentLoginActivity.this,
									"删除失败", 1).show();
						}
					}
				});
	}

	/**
	 * @param sHARE_MEDIA
	 * 
	 *            第三方登录
	 */
	public void UMLogin(SHARE_MEDIA sHARE_MEDIA) {
		// Starts the SDK's authorization for the given platform; onComplete hands the uid to
		// getUserInfo, while cancel and error end the flow with a toast.
		mController.doOauthVerify(this, sHARE_MEDIA,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						Toast.makeText(LYParentLoginActivity.this, "授权开始", 1).show();
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						e.printStackTrace();
						Toast.makeText(LYParentLoginActivity.this, "授权错误", 1).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {


						Log.i(TAG, "正在初始化数据..."+value.toString());
						loadDialog.setTitle("正在初始化数据...");
						loadDialog.show();

						String Uid = "";
						// A missing or empty uid ends the flow here, and the dialog shown above is
						// dismissed.
						if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
							Uid = value.getString("uid");
							Log.e(TAG,"QQ登录　value的值" + value.toString());
							// The uid is upper-cased, so "ab12" becomes "AB12"; it is later sent
							// to the server as the password.
							getUserInfo(Uid.toUpperCase(), platform);
						} else {
							Toast.makeText(LYParentLoginActivity.this, "授权失败", 1).show();
							loadDialog.dismiss();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LYParentLoginActivity.this, "授权取消", 1).show();
						loadDialog.dismiss();
					}
				});
	}
	/**
	 * Fetches the platform profile; only status 200 goes on to qqAndChartLoginSuc, while any other
	 * status shows a toast, dismisses the dialog and returns.
	 */
	private void getUserInfo(final String uid, final SHARE_MEDIA platform) {
		mController.getPlatformInfo(LYParentLoginActivity.this, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						String userName = "";
						String LoginType = "";
						String profile_image_url="";
						String userSex = "";
						String userInfo = "";
						String screen_name = "";
						if (status == 200) {
							Log.e(TAG,"QQ登录　info的值" + info.toString());
							// Each value is read with toString(), so on status 200 the map must
							// hold screen_name, gender and profile_image_url.
							screen_name = info.get("screen_name").toString();
							userName = screen_name;
							LoginType = platform.toString();
							userSex = info.get("gender").toString();
							profile_image_url = info.get(
									"profile_image_url").toString();

							Log.i(TAG,"QQ登录　uid" + " => " + uid);
							Log.i(TAG,"QQ登录　screen_name" + " => " + screen_name);
							Log.i(TAG,"QQ登录　gender" + " => " + userSex);
							Log.i(TAG,"QQ登录　profile_image_url" + " => " + profile_image_url);
							Log.i(TAG,"QQ登录　loginType" + " => " + LoginType);
							// Only an exact "QQ" or "qq" is sent as QQ; any other platform name,
							// such as "Qq", is sent as WECHAT.
							if (LoginType.equals("QQ") || LoginType.equals("qq")) {
								LoginType = "QQ";
							} else{
								LoginType = "WECHAT";
							}
							userInfo = profile_image_url;
						} else {
							userInfo = "获取用户信息失败";
							Toast.makeText(LYParentLoginActivity.this, userInfo, 1).show();
							loadDialog.dismiss();
							return;
						}
						qqAndChartLoginSuc(uid,userName,LoginType,profile_image_url,userSex);
					}
				});
	}


	/**
	 * The third-party id (QQ uid or WeChat openid) goes as the password and the nickname as the
	 * account. On failure a null object gives a generic toast, a non-empty string is shown as it
	 * is, and an empty string shows nothing; a non-null object is cast to String.
	 */
	private void qqAndChartLoginSuc(String password,String userAccount,String loginType,String icon,String gender) {
		LYUserHttpSendUtil.qqAndChartLoginSuc(LYParentLoginActivity.this,password,userAccount,loginType,icon,gender,new LYUserHttpSendUtil.LoginOrRegist() {
			
			@Override
			public void success() {
				loadDialog.dismiss();
				loginOrRegist.success();
			}
			
			@Override
			public void failure(Object object) {
				loadDialog.dismiss();
				if (object==null) {
					LYToastUtil.showShortToast(LYParentLoginActivity.this, " 初始化用户信息失败");
				}else {
					String info=(String)object;
					if (info.length()>0) {
						LYToastUtil.showShortToast(LYParentLoginActivity.this, (String)object);
					}
				}
			}
		});
	}
	
	public void setLoginOrRegist(LYUserHttpSendUtil.LoginOrRegist loginOrRegist){
		this.loginOrRegist = loginOrRegist;
	}
	/**
	 * 登录请求
	 */
	public void doSignIn(String account,String password) {
		loadDialog.show();
		// Handles the server's answer the same way as qqAndChartLoginSuc, passing the cellphone
		// constant as the login type.
		LYUserHttpSendUtil.signIn(LYParentLoginActivity.this, account,password,cellphone,new LYUserHttpSendUtil.LoginOrRegist() {
			
			@Override
			public void success() {
				loadDialog.dismiss();
				loginOrRegist.success();
			}
			
			@Override
			public void failure(Object object) {
				loadDialog.dismiss();
				if (object==null) {
					LYToastUtil.showShortToast(LYParentLoginActivity.this, " 初始化用户信息失败");
				}else {
					String info=(String)object;
					if (info.length()>0) {
						LYToastUtil.showShortToast(LYParentLoginActivity.this, (String)object);
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses the dialog before teardown so it is not left attached to the closing window.
		loadDialog.dismiss();
		super.onDestroy();
	}

	/** 再按一次返回键退出 */
	public void onBackPressed() {
		// Presses at 0 ms and 1500 ms exit the app; presses at 0 ms and 2500 ms show the toast
		// twice, because the timer has already cleared the flag.
		if (!mBackKeyPressed) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			mBackKeyPressed = true;
			new Timer().schedule(new TimerTask() {
				public void run() {
					mBackKeyPressed = false;
				}
			}, 2000L);
		} else {
			LYAppManager.getAppManager().AppExit(this);
			this.finish();
		}
	}

	/**
	 * 微信登录
	 */

	public void WXLogin() {

		Log.i(TAG, "微信登录");

		// Registers the app id before sending the request; both calls return booleans that are
		// only logged.
		boolean m_bRegSucc = WXapi.registerApp(LYConst.getWxAppId());
		Log.i(TAG, "微信登录  注册 => " + m_bRegSucc);
		// Asks for the snsapi_userinfo scope, which the later userinfo request depends on to
		// return the nickname, avatar and sex.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_atrip_tuyu";
		boolean m_bCallBackSucc = WXapi.sendReq(req);
		Log.i(TAG, "微信登录  发送 => " + m_bCallBackSucc);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (wxResp != null && isWXRegister) {
			// 通过code获取access_token

			if (wxResp != null) {
				weixinCode = ((SendAuth.Resp) wxResp).code;
				loadDialog.setTitle("正在初始化数据...");
				loadDialog.show();
				// Must be stored before the thread starts, since WXGetAccessToken reads the URL
				// from this static field.
				get_access_token = getCodeRequest(weixinCode);

				Thread thread = new Thread(downloadRun);
				thread.start();

				try {
					// join makes onResume wait for both network requests. handler shares this
					// thread, so the messages posted in the meantime are only handled after
					// onResume returns.
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 获取openid accessToken值用于后期操作
	 * 
	 * @param code
	 * @return
	 */
	public static String getCodeRequest(String code) {
		// Fills APPID, SECRET and CODE in that order, each URL-encoded; a code "a b" goes in as
		// "a+b".
		String result = null;
		// the template keeps its placeholders so later requests can fill them again
		result = GetCodeRequest.replace("APPID",
				urlEnodeUTF8(LYConst.getWxAppId()));
		result = result.replace("SECRET",
				urlEnodeUTF8(LYConst.getWxAppSecret()));
		result = result.replace("CODE", urlEnodeUTF8(code));
		return result;
	}

	/**
	 * 获取用户个人信息
	 * 
	 * @param access_token
	 * @param openid
	 * @return
	 */
	public static String getUserInfo(String access_token, String openid) {
		// If the token step failed, both arguments are empty strings and the URL carries empty
		// values.
		String result = null;
		result = GetUserInfo.replace("ACCESS_TOKEN",
				urlEnodeUTF8(access_token));
		result = result.replace("OPENID", urlEnodeUTF8(openid));
		return result;
	}

	/**
	 * 转码UTF-8
	 * 
	 * @param str
	 * @return
	 */
	public static String urlEnodeUTF8(String str) {
		// The raw input is returned if encoding throws. A null input makes URLEncoder.encode
		// throw, which is caught here, so null comes back.
		String result = str;
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Runs both blocking requests off the main thread, where Android rejects network calls.
	 */
	public Runnable downloadRun = new Runnable() {
		public void run() {
			WXGetAccessToken();
		}
	};

	/**
	 * POSTs the prepared token URL and reads access_token and openid from the JSON reply. Each
	 * failure posts WEIXIN_LOGIN_ERROR, but the profile request at the end runs in every case,
	 * with empty strings for any value not read.
	 */
	private void WXGetAccessToken(){
		HttpClient get_access_token_httpClient = LYHttpUtil.getNewHttpClient();
		HttpClient getopenidhttpClient = LYHttpUtil.getNewHttpClient();

		String access_token = "";
		String openid = "";
		try {
			HttpPost postMethod = new HttpPost(get_access_token);

			HttpResponse response = get_access_token_httpClient.execute(postMethod);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String str = "";
				// Lines are joined without separators before the text is parsed as one JSON
				// object.
				while ((str = br.readLine()) != null) {
					sb.append(str);
				}
				is.close();
				String josn = sb.toString();

				JSONObject json1;
				try {
					json1 = new JSONObject(josn);
					access_token = (String) json1.get("access_token");
					openid = (String) json1.get("openid");
					Log.i(TAG, "200  微信登录  openid => " + openid);
				} catch (JSONException e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = WEIXIN_LOGIN_ERROR;
					handler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.what = WEIXIN_LOGIN_ERROR;
				handler.sendMessage(message);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		}

		Log.i(TAG, "微信登录  openid => " + openid);

		String get_user_info_url = getUserInfo(access_token, openid);

		WXGetUserInfo(get_user_info_url);
	}

	/**
	 * A 200 reply posts its whole body as WEIXIN_LOGIN_SUCCESS with the JSON in obj; any other
	 * status or exception posts WEIXIN_LOGIN_ERROR.
	 */
	private void WXGetUserInfo(String get_user_info_url) {
		HttpClient get_access_token_httpClient = new DefaultHttpClient();
		try {
			HttpGet getMethod = new HttpGet(get_user_info_url);

			HttpResponse response = get_access_token_httpClient.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String str = "";
				while ((str = br.readLine()) != null) {
					sb.append(str);
				}
				is.close();
				String josn = sb.toString();

				Log.i(TAG, "微信登录  josn => " + josn);
				Message message = new Message();
				message.what = WEIXIN_LOGIN_SUCCESS;
				message.obj = josn;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = WEIXIN_LOGIN_ERROR;
				handler.sendMessage(message);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = WEIXIN_LOGIN_ERROR;
			handler.sendMessage(message);
		}
	}

	/**
	 * Created during field initialization, so it is bound to the thread that builds the activity.
	 * That lets handleMessage show toasts and dismiss loadDialog.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String nickname = null;
			String headimgurl;
			String sex = null;
			if (msg.what == WEIXIN_LOGIN_SUCCESS) {
				String josn = (String) msg.obj;
				if (josn != null) {
					try {
						JSONObject json1 = new JSONObject(josn);
						String openid = (String) json1.get("openid");
						// Hyphens become underscores and the id is upper-cased when sent, so
						// "ab-c1" becomes "AB_C1".
						openid = openid.replace('-', '_');
						nickname = (String) json1.get("nickname");
						headimgurl = (String) json1.get("headimgurl");
						// sex 1 gives one label; 2 and every other value give the other.
						if (json1.getInt("sex") == 1) {
							sex = "男";
						} else if (json1.getInt("sex") == 2) {
							sex = "女";
						} else {
							sex = "女";
						}

						Log.i(TAG, "微信登录  openid => " + openid);
						Log.i(TAG, "微信登录  nickname => " + nickname);
						Log.i(TAG, "微信登录  headimgurl => " + headimgurl);
						Log.i(TAG, "微信登录  sex => " + sex);
						qqAndChartLoginSuc(openid.toUpperCase(),nickname,"WECHAT",headimgurl,sex);
					} catch (JSONException e) {
						e.printStackTrace();
						LYToastUtil.showShortToast(LYParentLoginActivity.this, "微信登录失败");
						loadDialog.dismiss();
					}
				}
			} else if (msg.what == WEIXIN_LOGIN_ERROR) {
				LYToastUtil.showShortToast(LYParentLoginActivity.this, "微信登录失败");
				loadDialog.dismiss();
			}
		}
	};

}
