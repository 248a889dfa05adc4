/*
 * Shows the members of one group chat in a grid and lets the current user leave that group.
 * onCreate reads the "receiver" extra, getData matches it against the stored groups' room names to
 * find the room id, and uploadUsers fetches that room's members over HTTP, turns each JSON entry
 * into a User and appends it to arrayList, which the inner adapter renders. The room id found by
 * getData stays in a field and is read again when the leave control is tapped. A true leave
 * response sends two broadcasts and switches the main tab screen to tab 3.
 */
package com.alvetia.travel.ui.contacts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.ContactHttpSendUtil;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsFriendListActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    private GridView gridView;
    /**
     * Shared by the adapter and the item click handler, so a grid position indexes straight into
     * this list; it is only ever appended to.
     */
    private ArrayList<User> arrayList = new ArrayList<>();
    private FriendsAdapter adapter;
    /**
     * Room name from the launching intent; it is used both to look up the room id and as fromUser
     * in the leave broadcast.
     */
    private String receiver;
    private TextView remove;
    /**
     * Room id set by getData, 0 when no stored group's room name equals receiver; the leave
     * control reads it later.
     */
    private int id;
    String TAG = "GroupsFriendListActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_friend_layout);
        // If the extra is absent this is null, no room name equals it, and id stays 0.
        receiver = getIntent().getStringExtra("receiver");
        initToolBar();
        initView();

    }
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupsFriendListActivity.this.finish();
            }
        });
    }
    private void initView() {
        getData();
        gridView = (GridView) findViewById(R.id.group_friend_listView);
        adapter = new FriendsAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the grid, which shows arrayList in the same order, so it
                // picks the tapped member.
                JumpPage.toUserInfoView(GroupsFriendListActivity.this, arrayList.get(position).getRealUserId());
            }
        });
        remove = (TextView) findViewById(R.id.remove_groups);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationManager nm = (NotificationManager)GroupsFriendListActivity.this.
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification posted under id 1 before the leave request is sent.
                nm.cancel(1);
                // Uses the id found by getData, which is 0 if nothing matched.
                levea_group(LoginUser.getCellphone(), id);
            }
        });
    }
    public void getData(){
        // Reset first so that a failed match gives 0 rather than a value from an earlier call.
        id = 0;
        ArrayList<Group> arr = UserManager.getInstance(this).getGroupList();
        // There is no break, so if several groups share the room name the last one in the list
        // wins.
        for (Group group:arr) {
            // Groups with a null room name are skipped so equals is never called on null.
            if(group.getRommName() != null){
                if(group.getRommName().equals(receiver)){
                    id = group.getRoomID();
                }
            }
        }
        // The request is sent even when id is still 0.
        uploadUsers(id);
    }
    public void uploadUsers(int id){
        // Plain decimal text, e.g. 42 becomes "42".
        String jid = id+"";
        ContactHttpSendUtil.getGroupFriends(this,jid, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                ArrayList<User> list = new ArrayList<>();
                try {
                    // Any failure here (wrong type, missing key, success false) leaves list
                    // holding only the members fully parsed before it, because each User is added
                    // after all of its fields are read.
                    JSONObject json = (JSONObject)obj;
                    Log.i(TAG, "群成员---3333---" + json.toString());
                    boolean  success = json.getBoolean("success");
                    if(success){
                        JSONObject group = json.getJSONObject("group");
                        JSONArray jsonArray = group.getJSONArray("group_members");
                        for (int i = 0 ;i <jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            User user = new User();
                            user.setUserId(jsonObject.getString("id"));
                            user.setCellphone(jsonObject.getString("cellphone"));
                            // The server gives a path; the fixed file host prefix is prepended to
                            // make it a full URL.
                            user.setAvatarUrl("https://files.example" + jsonObject.getString("avatar_url"));
                            user.setUserName(jsonObject.getString("show_name"));
                            Log.i(TAG, "群成员------" + user.getCellphone());
                            list.add(user);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty result changes nothing on screen; only a non-empty one refreshes the
                // grid and makes the leave control visible.
                if (list.size() > 0) {
                    // Appended, not replaced, so a second call would list the same members again.
                    arrayList.addAll(list);
                    adapter.notifyDataSetChanged();
                    remove.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }
    /**
     * Sends the leave request for room gid; the screen reacts only to the result.
     */
    public void levea_group(String id,int gid){
        ContactHttpSendUtil.leaveGroup(this, String.valueOf(gid), new LYOnResponseDataListener() {
            @Override
            public void responseData(Object o) {
                // Only a true response acts; false leaves the screen as it is, and onFailure does
                // nothing.
                if((Boolean)o){
                    Intent intent = new Intent();
                    // Asks group lists to refresh; the second broadcast names the left room
                    // through fromUser.
                    intent.setAction("com.dalsanex.atrip.refresh.grouplist");
                    sendBroadcast(intent);
                    Intent msgChangeReceiver = new Intent("MsgChangeReceiver");
                    msgChangeReceiver.putExtra("fromUser", receiver);
                    sendBroadcast(msgChangeReceiver);
                    // Goes back to the main tab screen and sets tab 3 in three places (icon, tab
                    // host tag "3_TAB" and checked state) so they agree.
                    LYAppManager.getAppManager().goToActivity(MainTabActivity.class);
                    MainTabActivity.setTabIcon(GroupsFriendListActivity.this, 3);
                    MainTabActivity.mTabHost.setCurrentTabByTag("3_TAB");
                    MainTabActivity
                            .setTabChecked(3);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * Reads the outer arrayList directly and uses the position as the item id.
     */
    class FriendsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GroupsFriendListActivity.this).inflate(R.layout.group_friend_gridview_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.enter_img_userHeader);
                holder.name = (TextView) convertView.findViewById(R.id.enter_tv_userName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            User user = arrayList.get(position);
            LYImageManager.showImage(user.getAvatarUrl(), holder.imageView, R.mipmap.default_avatar);
            holder.name.setText(user.getUserName());

            return convertView;
        }

        /**
         * Cached on each row view with setTag; getView fills only imageView and name.
         */
        class ViewHolder {
            private ImageView imageView;
            private TextView name;
            private TextView ageSex;
        }
    }
}
