/*
 * Builds the profile hub screen: it shows the logged-in user's avatar, both as a round icon and as
 * a blurred large image, plus the user name, and routes taps on its rows to other screens. Tapping
 * the avatar, the name or the info text opens UserInformationActivity for a result, and
 * onActivityResult refreshes the header from LoginUser when it returns. A handler accepts
 * VIP-status messages and opens BecomeVipActivity with that status as an extra. The back key is
 * intercepted to bring up the home screen rather than close this activity.
 */
package com.alvetia.travel.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.ui.activities.MineEnterActivitiesListActivity;
import com.alvetia.travel.ui.activities.MinePublishActivitiesListActivity;
import com.alvetia.travel.ui.hotel.MineOrderListActivity;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 *  我的
 */
public class MineActivity extends ActionBarActivity implements View.OnClickListener {
    final String TAG =  "MineActivity";
    ImageView bigIconView;
    /** 我的活动 */
    LinearLayout myAttendCampaign;
    /** 发起的活动 */
    LinearLayout myCampaign;
    /** 我要做VIP */
    LinearLayout myVip;
    /** 我的订单 */
    LinearLayout myOrder;
    /** 账号信息 */
    LinearLayout myAccount;
    /** 问题反馈 */
    LinearLayout ll_feedback;
    /** 关于应用 */
    LinearLayout mySuggest;
    /** 用户昵称 */
    TextView userNameVIew;
    /** 用户信息 */
    TextView userInfo;
    /** 用户头像 */
    LYCircleImageView userIconView;
    /**
     * Request code for the user-information screen; onActivityResult also compares the result code
     * against this same value of 8.
     */
    private int MINE_INFOMATION = 8;
    /**
     * The what value for handler messages that carry a Boolean VIP flag.
     */
    final int VIP_CONTENT =1;
    Boolean isVip;
    private LYCustomToolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_main_activity);

        initToolBar();

        userIconView = (LYCircleImageView) findViewById(R.id.mine_personal_info_icon);
        // The same avatar URL is loaded twice: as-is into the round icon and, below, through
        // showBliurImage with the value 40 into the large image; both fall back to default_avatar.
        LYImageManager.showImage(LoginUser.getAvataUrl(), userIconView, R.mipmap.default_avatar);
        userIconView.setOnClickListener(this);

        bigIconView = (ImageView)findViewById(R.id.chat_personal_info_img);
        LYImageManager.showBliurImage(this,LoginUser.getAvataUrl(), bigIconView,R.mipmap.default_avatar,40);

        userNameVIew = (TextView)findViewById(R.id.login_user_name);
        userNameVIew.setText(LoginUser.getUserName());

        userInfo = (TextView)findViewById(R.id.my_info);

        userNameVIew.setOnClickListener(this);
        userInfo.setOnClickListener(this);

        // Rows are numbered signaturedata1 to 6; the field comments and the onClick targets give
        // each one's role, for example data3 is the VIP row and data6 opens the about screen.
        myAttendCampaign = (LinearLayout)findViewById(R.id.my_info_signaturedata1);
        myCampaign = (LinearLayout)findViewById(R.id.my_info_signaturedata2);
        myVip = (LinearLayout)findViewById(R.id.my_info_signaturedata3);
        myOrder = (LinearLayout)findViewById(R.id.my_info_signaturedata4);
        myAccount = (LinearLayout)findViewById(R.id.my_info_signaturedata5);
        ll_feedback = (LinearLayout)findViewById(R.id.ll_feedback);
        mySuggest = (LinearLayout)findViewById(R.id.my_info_signaturedata6);

        myAttendCampaign.setOnClickListener(this);
        myCampaign.setOnClickListener(this);
        myVip.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        myAccount.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        mySuggest.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void initToolBar()
    {
        mToolbar = (LYCustomToolbar)findViewById(R.id.toolbar);
        // The title is taken from getTitle(), the activity's label, so renaming the screen means
        // changing that label rather than this code.
        mToolbar.setTitle(getTitle().toString());
    }
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // Avatar, name and info text all open the same screen with request code
            // MINE_INFOMATION, so onActivityResult can refresh the header afterwards.
            case R.id.mine_personal_info_icon:
            {
                Intent it = new Intent();
                it.setClass(MineActivity.this, UserInformationActivity.class);
                startActivityForResult(it, MINE_INFOMATION);
            }
            break;

            case R.id.login_user_name:
            {
                Intent it = new Intent();
                it.setClass(MineActivity.this, UserInformationActivity.class);
                startActivityForResult(it, MINE_INFOMATION);
            }
            break;

            case R.id.my_info:
            {
                Intent it = new Intent();
                it.setClass(MineActivity.this, UserInformationActivity.class);
                startActivityForResult(it, MINE_INFOMATION);
            }
            break;

            case R.id.my_info_signaturedata1:
                Intent intent2=new Intent();
                intent2.setClass(MineActivity.this,MineEnterActivitiesListActivity.class);
                startActivity(intent2);
                break;

            case R.id.my_info_signaturedata2:
                Intent intent1=new Intent();
                intent1.setClass(MineActivity.this,MinePublishActivitiesListActivity.class);
                startActivity(intent1);
                break;

            case R.id.my_info_signaturedata3:
                // This entry starts BecomeVipActivity without the isVip extra; the handler below
                // is the path that sets it.
                Intent vipIntent = new Intent();
                vipIntent.setClass(MineActivity.this, BecomeVipActivity.class);
                startActivity(vipIntent);
                break;

            case R.id.my_info_signaturedata4:
                Intent intent3=new Intent();
                intent3.setClass(MineActivity.this,MineOrderListActivity.class);
                startActivity(intent3);
                break;

            case R.id.my_info_signaturedata5:
                Intent resetIntent = new Intent();
                resetIntent.setClass(MineActivity.this,AccountManageActivity.class);
                startActivity(resetIntent);
                break;

            case R.id.ll_feedback:
                Intent feedbackIntent = new Intent();
                feedbackIntent.setClass(MineActivity.this,SuggestionsActivity.class);
                startActivity(feedbackIntent);
                break;

            case R.id.my_info_signaturedata6:
                Intent suggestIntent = new Intent();
                suggestIntent.setClass(MineActivity.this,AboutApplicationActivity.class);
                startActivity(suggestIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Two outcomes are handled: RESULT_OK reloads both images with showImage and resets the
        // name, while a result code equal to MINE_INFOMATION (8) resets only the name; any other
        // result, such as a cancel, leaves the header as it was.
        if(requestCode == MINE_INFOMATION)
        {
            if(resultCode == RESULT_OK)
            {
                LYImageManager.showImage(LoginUser.getAvataUrl(),userIconView,R.mipmap.default_avatar);
                LYImageManager.showImage(LoginUser.getAvataUrl(),bigIconView,R.mipmap.default_avatar);
                userNameVIew.setText(LoginUser.getUserName());
            }
            else if(resultCode == MINE_INFOMATION)
            {
                userNameVIew.setText(LoginUser.getUserName());
            }
        }

    }
    /**
     * Only messages whose what equals VIP_CONTENT are acted on, and their obj must be a Boolean,
     * since a null would throw when unboxed in the if; either value opens BecomeVipActivity with
     * the flag passed as the isVip extra.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==VIP_CONTENT){
                isVip=(Boolean)msg.obj;
                if(isVip){
                    Intent vipIntent = new Intent();
                    vipIntent.putExtra("isVip",true);
                    vipIntent.setClass(MineActivity.this, BecomeVipActivity.class);
                    startActivity(vipIntent);

                }else{
                    Log.d(TAG,"执行跳转");
                    Intent vipIntent = new Intent();
                    vipIntent.putExtra("isVip",false);
                    vipIntent.setClass(MineActivity.this, BecomeVipActivity.class);
                    startActivity(vipIntent);
                }
            }
        }
    };

    /**
     * 拦截返回键，回到桌面
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean f = false;

        PackageManager pm = getPackageManager();
        // The home-screen activity is resolved on every key press, before the key code is checked,
        // though only the back key uses it.
        ResolveInfo resolveInfo = pm.resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed by returning true and, instead of finishing this activity, starts
            // the resolved home component, so this screen stays in its task underneath.
            f = true;
            ActivityInfo ai = resolveInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(ai.packageName, ai.name);
            intent.setComponent(cn);
            startActivitySafely(intent);

        }
        else
        {
            // Any other key keeps the default handling and its return value.
            f = super.onKeyDown(keyCode, event);
        }

        return f;
    }

    private void startActivitySafely(Intent intent)
    {
        // NEW_TASK starts the home component in a task of its own; if no activity matches or the
        // launch is refused, a short toast is shown instead of the exception propagating.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        }
        catch (SecurityException e)
        {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        }
    }



}
