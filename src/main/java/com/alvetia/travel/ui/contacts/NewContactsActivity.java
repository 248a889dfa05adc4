/*
 * Lists pending friend verification requests read from UserManager and lets the user accept them.
 * initView loads the list once and gives that same list to NewContactsListViewAdapter; acceptUser
 * takes a position into it. An accepted request is marked accepted in the list, its notification
 * is cleared, a chat session entry with fixed text is broadcast and saved, and the stored
 * verification is updated and then deleted. Both the toolbar back button and the system back key
 * return RESULT_OK.
 */
package com.alvetia.travel.ui.contacts;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.NewContactsListViewAdapter;
import com.alvetia.travel.model.NewContactsModel;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewContactsActivity extends LYParentActivity{
    private static final String TAG = "NewContactsActivity";
    /**
     * The adapter gets this same list instance, so setAccepted on an element shows after
     * notifyDataSetChanged.
     */
    private List<NewContactsModel> newContacts = new ArrayList<>();
    private ListView listView;
    private NewContactsListViewAdapter adapter;
    private LYCustomToolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_new);
        initToolBar();
        initView();
    }
    private void initView() {
        newContacts = UserManager.getInstance(this).getAllVerification();
        Log.d(TAG, "NewContactActiucity>>>>>newContacts>>" + newContacts.toString());
        listView = (ListView) findViewById(R.id.new_contacts_list);
        adapter = new NewContactsListViewAdapter(NewContactsActivity.this, newContacts,listView);
        listView.setAdapter(adapter);
    }
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed so the caller sees RESULT_OK whichever way the user
                // leaves.
                setResult(RESULT_OK, new Intent());
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
    /**
     * 同意对方添加好友
     * @param pos
     */
    public void acceptUser(int pos){
        // pos must be a valid index into newContacts; get throws otherwise.
        NewContactsModel user = newContacts.get(pos);
        Log.e("acceptUser", ">>>>>>>>>>newContact>>>>>>>>>>"+user.toString());
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            // Everything below runs only when acceptFriend returns true; otherwise nothing changes
            // locally.
            if (XmppService.getInstance().acceptFriend(user.getUserId())) {
                newContacts.get(pos).setAccepted(true);
                adapter.notifyDataSetChanged();
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(1);

                // Session entry for the new friend: type chat, empty fromRoom, marked read with
                // zero unread.
                LYSession lySession = new LYSession();
                lySession.setFromUser(user.getUserId());
                lySession.setContent("你已添加对方为好友");
                lySession.setType("chat");
                // Timestamp is milliseconds since the epoch, stored as text.
                lySession.setTimeStamp(String.valueOf(new Date().getTime()));
                lySession.setHasRead(1);
                lySession.setUnReadAmount(0);
                lySession.setFromRoom("");

                // Receivers must unpack two levels: the Bundle under "msg", then the session under
                // "session".
                Intent msgIntent = new Intent("NewMsgReceiver");
                Bundle bundle = new Bundle();
                bundle.putSerializable("session", lySession);
                msgIntent.putExtra("msg", bundle);
                sendBroadcast(msgIntent);

                // The broadcast goes out before this database write.
                LYDBHelper.getInstance(NewContactsActivity.this).updateSession(lySession);

                // The verification is first marked accepted, then removed by user id.
                UserManager.getInstance(getApplicationContext())
                        .updateVerificationToAccept(user);
                DBHelper.getInstance(getApplicationContext()).deleteVerificationById(user.getUserId());
            }
        }
    }
    @Override
    public void onBackPressed() {
        // the result must be set before finishing, or it is not delivered
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

}
