/*
 * Keeps the message reminder switches: a master receive switch plus sound, shock, message-content
 * and group switches. Each is held both in a boolean field and under a "set_..." key through
 * PreferenceUtil2 on the application database. loadSettings reads the master key on create and on
 * every resume and applies it through enableAllSettings or disableAllSettings. Turning the master
 * off writes false to all five keys and disables the four sub-switches; turning it on re-enables
 * them and reloads their stored values. Each sub-switch tap flips its field, its key and its
 * view's selected state together.
 */
package com.alvetia.travel.activity.mine.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.TopBarBackListener;
import unnamed.PreferenceUtil2;
import unnamed.ToastUtil;

/**
 * @description  消息提醒设置界面
 */
public class MessageRemindActivity extends BaseActivity implements View.OnClickListener{
    private ImageView newMessageStateView ;
    private ImageView soundStateView ;
    private ImageView shockStateView ;
    private ImageView contentStateView ;
    private ImageView groupStateView ;
    private Context context = this;
    /**
     * Mirrors "set_receive_msg"; onClick branches on this field instead of re-reading the
     * preference.
     */
    private boolean receiveMessage;
    private boolean soundRemind;
    private boolean shockRemind;
    private boolean displayContent;
    private boolean groupRemind;
    private TopBarView topBar;
    /**
     * Placing the default case first changes nothing, since matching is by id. Return and break
     * end the method alike because nothing follows the switch.
     */
    @Override
    public void onClick(View paramView) {
        switch(paramView.getId())
        {
            default:
                return;
            case R.id.iv_new_message_state:
                // Logs the whole preference store before the master switch changes.
                ToastUtil.log("setting1 " + PreferenceUtil2.getPreferences(AlvetiaApplication.getInstance().getDatabase()).toString());
                // Master on becomes off and the reverse; turning it off also clears every
                // sub-setting.
                if(this.receiveMessage)
                {
                    disableAllSettings();
                    return;
                }

                enableAllSettings();

                break;
            case R.id.iv_sound_state:
                // Each sub-switch updates its stored key, its field and its view together, so all
                // three stay in step until the next loadSettings.
                if(soundRemind)
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind", false);
                    this.soundRemind = false;
                    this.soundStateView.setSelected(false);
                    return;
                }

                PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind", true);
                this.soundRemind = true;
                this.soundStateView.setSelected(true);
                break;
            case R.id.iv_shock_state:
                if(shockRemind)
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_shock_remind", false);
                    this.shockRemind = false;
                    this.shockStateView.setSelected(false);
                }
                else
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_shock_remind", true);
                    this.shockRemind = true;
                    this.shockStateView.setSelected(true);
                }
                break;
            case R.id.iv_group_message_remind_state:
                // The sub-switch views are disabled while the master is off, and a disabled view
                // does not deliver clicks, so these cases run only while the master is on.
                if(groupRemind)
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_group_remind", false);
                    this.groupRemind = false;
                    this.groupStateView.setSelected(false);
                }
                else
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_group_remind", true);
                    this.groupRemind = true;
                    this.groupStateView.setSelected(true);
                }

                return;
            case R.id.iv_show_message_content_state:
                if(this.displayContent)
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_display_content", false);
                    this.displayContent = false;
                    this.contentStateView.setSelected(false);
                }
                else
                {
                    PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_display_content", true);
                    this.displayContent = true;
                    this.contentStateView.setSelected(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_message_remind);

        this.setPageNameTag("消息提醒设置界面");
        initViews();
        initTopBar();
        // onResume calls this again, so on first start the settings are applied twice; both passes
        // read the same stored values.
        loadSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return, picking up values written while the screen was away.
        loadSettings();
    }

    private void  initViews(){
        newMessageStateView = (ImageView) findViewById(R.id.iv_new_message_state);
        soundStateView = (ImageView) findViewById(R.id.iv_sound_state);
        shockStateView = (ImageView) findViewById(R.id.iv_shock_state);
        contentStateView = (ImageView) findViewById(R.id.iv_show_message_content_state);
        groupStateView = (ImageView) findViewById(R.id.iv_group_message_remind_state);
        newMessageStateView.setOnClickListener(this);
        soundStateView.setOnClickListener(this);
        shockStateView.setOnClickListener(this);
        contentStateView.setOnClickListener(this);
        groupStateView.setOnClickListener(this);

    }

    public void initTopBar() {
        topBar = (TopBarView) this.findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.account_manage_message_remind));
        topBar.setLeftButtonVisible(View.VISIBLE);
        topBar.setRightButtonVisible(View.GONE);
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
    }

    private void loadSettings()
    {
        // Applying the master value writes it back unchanged, because enableAllSettings and
        // disableAllSettings each store their own master value.
        this.receiveMessage = PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_receive_msg");

        if(receiveMessage)
        {
            enableAllSettings();

        }
        else
        {
            disableAllSettings();
        }
    }

    /**
     * Writes the master key true and enables the four sub-views. It then reloads each sub-setting
     * from storage and selects its view to match, without writing any sub-key.
     */
    private void enableAllSettings()
    {
        newMessageStateView.setSelected(true);
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_receive_msg", true);
        this.receiveMessage = true;
        soundStateView.setEnabled(true);
        shockStateView.setEnabled(true);
        contentStateView.setEnabled(true);
        groupStateView.setEnabled(true);

        // Values are read fresh from storage, not taken from the fields.
        this.soundRemind =  PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind");
        this.shockRemind = PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_shock_remind");
        this.displayContent = PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_display_content");
        this.groupRemind = PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_group_remind");

        if(this.soundRemind)
        {
            this.soundStateView.setSelected(true);

        }
        else
        {
            this.soundStateView.setSelected(false);
        }

        if(this.shockRemind)
        {
            this.shockStateView.setSelected(true);
        }
        else
        {
            this.shockStateView.setSelected(false);

        }


        if(this.displayContent)

        {
            this.contentStateView.setSelected(true);
        }
        else
        {
            this.contentStateView.setSelected(false);
        }

        if(groupRemind)
        {
            this.groupStateView.setSelected(true);
        }
        else
        {
            this.groupStateView.setSelected(false);

        }
    }

    /**
     * Disables the sub-views first, then writes false to the master and all four sub-keys, clears
     * the fields and deselects every view. Example: with sound on, tapping the master off and then
     * on brings sound back off, because this method overwrote its stored key.
     */
    private void disableAllSettings()
    {
        this.soundStateView.setEnabled(false);
        this.shockStateView.setEnabled(false);
        this.contentStateView.setEnabled(false);
        this.groupStateView.setEnabled(false);
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_receive_msg", false);

        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind", false);
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_shock_remind", false);
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_display_content", false);
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_group_remind", false);
        this.receiveMessage = false;
        this.soundRemind = false;
        this.shockRemind = false;
        this.displayContent = false;
        this.groupRemind = false;
        
        newMessageStateView.setSelected(false);
        soundStateView.setSelected(false);
        shockStateView.setSelected(false);
        contentStateView.setSelected(false);
        groupStateView.setSelected(false);
    }
}
