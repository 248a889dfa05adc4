/*
 * Hosts a room chat screen. On creation and on each new intent it reads the receiver, title,
 * isUser and hotelPic extras, shows the title and a blurred hotel picture in the header, and
 * places a new LYChatFragment into the content container under the tag "default", passing it
 * receiver, isUser and isRoom=true. onActivityResult uses that tag to forward results to the
 * fragment. When isUser equals "0", onDestroy leaves the XMPP room named by receiver.
 */
package com.alvetia.travel.ui.msg;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.umeng.analytics.MobclickAgent;

public class ChatRoomActivity extends AppCompatActivity {

    /**
     * Replaced by a new instance on each initChatFragment call, so it always refers to the
     * fragment built from the latest intent.
     */
    LYChatFragment lyChatFragment;
    private LYCustomToolbar mToolbar;
    private final String TAG = ChatRoomActivity.class.getSimpleName();

    /**
     * Hold the latest intent's extras; receiver and isUser are read again in onDestroy.
     */
    String receiver;
    String title;
    String isUser;
    String hotelPic;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom);
        LYAppManager.getAppManager().addActivity(this);
        initToolBar();
        initChatFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initChatFragment, which reads getIntent(); without it the
        // previous extras would be reused.
        setIntent(intent);
        initChatFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the default back handling first, then asks LYAppManager to finish its last tracked
        // activity.
        LYAppManager.getAppManager().finishLastActivity();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("聊天室");
        mToolbar.setCompoundDrawables(null, null, getResources()
                .getDrawable(R.mipmap.ic_down), null);
        // Tapping the title opens ChatRoomListActivity on top of this screen.
        mToolbar.setTitkeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatRoomActivity.this, ChatRoomListActivity.class);
                startActivity(intent);
            }
        });
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    private void initChatFragment() {
        receiver = getIntent().getStringExtra("receiver");
        title = getIntent().getStringExtra("title");
        TextView roomTitle = (TextView) findViewById(R.id.chatroom_title);
        roomTitle.setText(title + "\n欢迎您！");
        isUser = getIntent().getStringExtra("isUser");
        hotelPic = getIntent().getStringExtra("hotelPic");
        ImageView imgV = (ImageView) findViewById(R.id.hotel_picture);
        LYImageManager.showBliurImage(this, hotelPic, imgV, R.mipmap.default_hotel, 5);

        lyChatFragment = new LYChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("receiver", receiver);
        bundle.putString("isUser", isUser);
        bundle.putBoolean("isRoom", true);
        lyChatFragment.setArguments(bundle);
        fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the container, so a new intent swaps the
        // chat instead of stacking a second one; the "default" tag is what onActivityResult looks
        // up.
        fragmentTransaction.replace(R.id.content_container, lyChatFragment, "default");
        fragmentTransaction.commit();
        // Both callbacks are left empty, so scroll notifications from the fragment have no effect
        // here.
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
        // Leaving the room happens only in this case and before the superclass teardown.
        if (isUser.equals("0")) {
            XmppService.getInstance().leaveRoom(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so analytics sessions open and close with the
        // activity's visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "ChatActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the fragment registered under "default".
        Fragment fragment = fragmentManager.findFragmentByTag("default");
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
