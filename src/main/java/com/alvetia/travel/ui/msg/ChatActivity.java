/*
 * Shows a one-to-one or group conversation, chosen by the isUser extra compared with SINGLE or
 * MULTI. onCreate reads receiver, title and isUser from the intent and broadcasts a MsgReceiver
 * notice for that conversation. It then builds the toolbar and adds an LYChatFragment, under the
 * tag "default", that carries the same receiver and isUser. The toolbar title, the group-members
 * menu and the back behaviour all branch on isUser, so the launching intent must set that extra.
 * Activity results are passed on to that fragment.
 */
package com.alvetia.travel.ui.msg;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.contacts.GroupsFriendListActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.umeng.analytics.MobclickAgent;

/**
 * 单聊/群聊对话页面<br>
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * These are the values of the isUser extra: MULTI marks a group conversation and SINGLE a
     * one-to-one one. initToolBar and ChatRoomActivity also compare against the literal "0", so
     * these strings must stay "0" and "1".
     */
    public static final String MULTI = "0";
    public static final String SINGLE = "1";

    LYChatFragment lyChatFragment;
    private LYCustomToolbar mToolbar;
    private final String TAG = ChatActivity.class.getSimpleName();

    String receiver;
    String title;
    String isUser;
    FragmentManager fragmentManager;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_single);
        LYAppManager.getAppManager().addActivity(this);
        receiver = getIntent().getStringExtra("receiver");
        title = getIntent().getStringExtra("title");
        isUser = getIntent().getStringExtra("isUser");
        // Tells the MsgReceiver listener which sender (fromUser) and which conversation kind
        // (fromRoom, the isUser value) was opened. The broadcast goes out before the toolbar and
        // fragment are built.
        Intent intent = new Intent("MsgReceiver"); // 发送通知，通知未读聊天数据
        intent.putExtra("fromUser", receiver);
        intent.putExtra("fromRoom", isUser);
        sendBroadcast(intent);
        initToolBar();
        initChatFragment();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first. A one-to-one chat then brings
        // MainTabActivity forward on tab 2 (tag "2_TAB"), setting that tab's icon and checked
        // state together. A group chat only finishes the last managed activity, the same as the
        // toolbar back arrow.
        super.onBackPressed();
        if (isUser.equals(SINGLE)) {
            LYAppManager.getAppManager().goToActivity(MainTabActivity.class);
            MainTabActivity.setTabIcon(this, 2);
            MainTabActivity.mTabHost.setCurrentTabByTag("2_TAB");
            MainTabActivity.setTabChecked(2);
        } else {
            LYAppManager.getAppManager().finishLastActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        if (isUser.equals(SINGLE)) { // 个人聊天，显示对方昵称
            // findOrCreateUserById returns a user even for an id not yet stored, so a one-to-one
            // chat always gets a title. A group with no stored room title keeps the toolbar's
            // existing title.
            User u = DBHelper.getInstance(this).findOrCreateUserById(receiver);
            mToolbar.setTitle(u.getUserName());
        } else if (isUser.equals("0")) { // 群聊
            Group g = UserManager.getInstance(this).getGroupByGroupName(receiver);
            if (g != null && !TextUtils.isEmpty(g.getRoomTitle())) {
                mToolbar.setTitle(g.getRoomTitle());
            }
        }
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUser.equals(SINGLE)) {//个人聊天直接跳到主TabActivity的MSG页面
                    LYAppManager.getAppManager().goToActivity(MainTabActivity.class);
                    MainTabActivity.setTabIcon(ChatActivity.this, 2);
                    MainTabActivity.mTabHost.setCurrentTabByTag(
                            "2_TAB");
                    MainTabActivity.setTabChecked(2);
                } else { //群聊回到上一个页面
                    LYAppManager.getAppManager().finishLastActivity();
                }
            }
        });
        // Only group chats get the members icon, and tapping it opens GroupsFriendListActivity for
        // the same receiver.
        if (!isUser.equals(SINGLE)) { // 群聊
            mToolbar.setMenuItemIcon(R.mipmap.contacts_group_pressed);
            mToolbar.setOnMenuItemClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChatActivity.this,
                                    GroupsFriendListActivity.class);
                            intent.putExtra("receiver", receiver);
                            startActivity(intent);
                        }
                    });
        }
    }

    private void initChatFragment() {
        lyChatFragment = new LYChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("receiver", receiver);
        bundle.putString("isUser", isUser);
        // isRoom false tells the fragment this is a direct or group chat rather than a hotel chat
        // room; ChatRoomActivity passes true.
        bundle.putBoolean("isRoom", false);
        lyChatFragment.setArguments(bundle);
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content_container, lyChatFragment, "default");
        fragmentTransaction.commit();
        // Both scroll callbacks are empty, so the fragment's show and hide requests have no effect
        // on this activity.
        lyChatFragment.setOnScrollToParent(new LYChatFragment.OnScrollToParent() {

            @Override
            public void showParent() {
            }

            @Override
            public void hideParent() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "ChatActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment added under the tag "default". fragmentManager is
        // only assigned in initChatFragment, so this depends on onCreate having completed.
        Fragment fragment = fragmentManager.findFragmentByTag("default");
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
