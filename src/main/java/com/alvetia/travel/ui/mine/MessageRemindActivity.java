/*
 * Shows five message-alert toggles whose values are kept as booleans in the MESSAGE_REMIND
 * preferences store, one key per setting. The new-message toggle is a master switch for the other
 * four: turning it off disables their views, writes all five keys as false and clears their
 * selected state, while turning it on enables them and reloads their saved values. defaultValue
 * runs on create and on every resume to bring the fields and views back in line with storage. A
 * click on any dependent toggle flips its field, its stored key and its view's selected state
 * together.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 消息提醒
 */
public class MessageRemindActivity extends LYParentActivity implements View.OnClickListener {
    private LYCustomToolbar mToolbar;
    private Context context =this;
    /**
     * The helper is fetched once when the activity object is built, with this activity as context
     * and MESSAGE_REMIND as the store name; every read and write below goes through it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context, ServerKey.MESSAGE_REMIND);
    /**新消息状态*/
    private boolean new_message_state;
    /**声音状态*/
    private boolean sound_state;
    /**振动状态*/
    private boolean shock_state;
    /**显示消息内容状态*/
    private boolean show_message_content_state;
    /**群组消息提醒状态*/
    private boolean group_message_state;
    /**消息提醒按钮*/
    private ImageView iv_new_message_state,iv_sound_state,iv_shock_state,iv_show_message_content_state,iv_group_message_remind_state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_remind);
        initToolBar();
        initView();
        // initView must run before defaultValue, because openState and closeState use the image
        // views it looks up; defaultValue runs again in onResume, so on first launch the stored
        // state is applied twice.
        defaultValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading storage on each resume keeps the toggles matching whatever is saved under
        // these keys at that moment.
        defaultValue();
    }

    /**
     * 控件点击事件
     */
    private void initView(){
        iv_new_message_state = (ImageView)findViewById(R.id.iv_new_message_state);
        iv_sound_state = (ImageView)findViewById(R.id.iv_sound_state);
        iv_shock_state = (ImageView)findViewById(R.id.iv_shock_state);
        iv_show_message_content_state = (ImageView)findViewById(R.id.iv_show_message_content_state);
        iv_group_message_remind_state = (ImageView)findViewById(R.id.iv_group_message_remind_state);

        // All five views share this activity's onClick, which dispatches on the view id.
        iv_new_message_state.setOnClickListener(this);
        iv_sound_state.setOnClickListener(this);
        iv_shock_state.setOnClickListener(this);
        iv_show_message_content_state.setOnClickListener(this);
        iv_group_message_remind_state.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_new_message_state://新消息提醒
                // The master toggle goes through openState/closeState rather than a plain flip, so
                // the four dependent toggles are enabled or disabled and reset along with it.
                if(new_message_state){
                    closeState();
                }else{
                    openState();
                }
                break;
            case R.id.iv_sound_state:
                // Each dependent toggle keeps three copies in step: the stored key, the field and
                // the view's selected state; its view only gets clicks while the master is on,
                // since closeState disables it.
                if(sound_state){
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SOUND_STATE,false);
                    sound_state = false;
                    iv_sound_state.setSelected(false);
                }else{
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SOUND_STATE,true);
                    sound_state = true;
                    iv_sound_state.setSelected(true);
                }
                break;
            case R.id.iv_shock_state:
                if(shock_state){
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SHOCK_STATE,false);
                    shock_state = false;
                    iv_shock_state.setSelected(false);
                }else{
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SHOCK_STATE,true);
                    shock_state = true;
                    iv_shock_state.setSelected(true);
                }
                break;
            case R.id.iv_group_message_remind_state:
                if(group_message_state){
                    sharedPreferencesHelper.putBooleanValue(ServerKey.GROUP_MESSAGE_STATE,false);
                    group_message_state = false;
                    iv_group_message_remind_state.setSelected(false);
                }else{
                    sharedPreferencesHelper.putBooleanValue(ServerKey.GROUP_MESSAGE_STATE,true);
                    group_message_state = true;
                    iv_group_message_remind_state.setSelected(true);
                }
                break;
            case R.id.iv_show_message_content_state:
                if(show_message_content_state){
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SHOW_MESSAGE_CONTENT_STATE,false);
                    show_message_content_state = false;
                    iv_show_message_content_state.setSelected(false);
                }else{
                    sharedPreferencesHelper.putBooleanValue(ServerKey.SHOW_MESSAGE_CONTENT_STATE,true);
                    show_message_content_state = true;
                    iv_show_message_content_state.setSelected(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * initToolbar
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("消息提醒");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * 默认值
     */
    private void defaultValue(){
        // The stored master flag picks the path: true restores the four saved sub-settings through
        // openState, false forces them all off through closeState; either path also writes
        // NEW_MESSAGE_STATE back with the value just read.
        new_message_state = sharedPreferencesHelper.getBooleanValue(ServerKey.NEW_MESSAGE_STATE);
        if(new_message_state){
            openState();

        }else{
            closeState();
        }
    }

    /**
     * 开启消息提醒
     */
    private void openState(){
        iv_new_message_state.setSelected(true);
        sharedPreferencesHelper.putBooleanValue(ServerKey.NEW_MESSAGE_STATE,true);
        new_message_state = true;
        iv_sound_state.setEnabled(true);
        iv_shock_state.setEnabled(true);
        iv_show_message_content_state.setEnabled(true);
        iv_group_message_remind_state.setEnabled(true);

        // Sub-settings are read back from storage rather than kept from before, so after a
        // close/open cycle they come back as closeState wrote them; for example sound on, master
        // off writes SOUND_STATE false, then master on reads false and sound stays off.
        sound_state = sharedPreferencesHelper.getBooleanValue(ServerKey.SOUND_STATE);
        shock_state = sharedPreferencesHelper.getBooleanValue(ServerKey.SHOCK_STATE);
        show_message_content_state = sharedPreferencesHelper.getBooleanValue(ServerKey.SHOW_MESSAGE_CONTENT_STATE);
        group_message_state = sharedPreferencesHelper.getBooleanValue(ServerKey.GROUP_MESSAGE_STATE);
        if(sound_state){
            iv_sound_state.setSelected(true);
        }else {
            iv_sound_state.setSelected(false);
        }

        if(shock_state){
            iv_shock_state.setSelected(true);
        }else {
            iv_shock_state.setSelected(false);
        }
        if(show_message_content_state){
            iv_show_message_content_state.setSelected(true);
        }else {
            iv_show_message_content_state.setSelected(false);
        }
        if(group_message_state){
            iv_group_message_remind_state.setSelected(true);
        }else{
            iv_group_message_remind_state.setSelected(false);
        }
    }

    /**
     * 关闭消息提醒
     */
    private void closeState(){
        // Turning the master off erases the saved sub-settings as well as disabling their views,
        // which is why reopening never restores earlier choices.
        iv_sound_state.setEnabled(false);
        iv_shock_state.setEnabled(false);
        iv_show_message_content_state.setEnabled(false);
        iv_group_message_remind_state.setEnabled(false);
        sharedPreferencesHelper.putBooleanValue(ServerKey.NEW_MESSAGE_STATE,false);
        sharedPreferencesHelper.putBooleanValue(ServerKey.SOUND_STATE,false);
        sharedPreferencesHelper.putBooleanValue(ServerKey.SHOCK_STATE,false);
        sharedPreferencesHelper.putBooleanValue(ServerKey.SHOW_MESSAGE_CONTENT_STATE,false);
        sharedPreferencesHelper.putBooleanValue(ServerKey.GROUP_MESSAGE_STATE, false);
        new_message_state = false;
        sound_state = false;
        shock_state = false;
        show_message_content_state = false;
        group_message_state = false;
        iv_new_message_state.setSelected(false);
        iv_sound_state.setSelected(false);
        iv_shock_state.setSelected(false);
        iv_show_message_content_state.setSelected(false);
        iv_group_message_remind_state.setSelected(false);
    }
}
