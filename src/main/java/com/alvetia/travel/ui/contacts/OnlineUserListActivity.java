/*
 * Shows the users of a chat room, whose ids come in the "user" intent extra, in a grid. initView
 * runs before getData, so the adapter exists before any result arrives. getData asks UserManager
 * for those ids; a local result is always accepted, while a remote one is accepted only when its
 * taskId matches the one getUserByIds returned. Accepted users are appended in roomUsers order,
 * and the adapter adds the file host prefix to avatar URLs that lack it.
 */
package com.alvetia.travel.ui.contacts;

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
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.Map;

public class OnlineUserListActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    private GridView gridView;
    private ArrayList<User> arrayList = new ArrayList<>();
    private FriendsAdapter adapter;
    /**
     * Room member ids from the intent; their order sets the grid order.
     */
    private ArrayList<String> roomUsers;
    /**
     * Token returned by getUserByIds, used to match remote results to this request.
     */
    private String userInfoTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_user_layout);
        roomUsers = getIntent().getStringArrayListExtra("user");
        // Runs before getData so the callback can notify an adapter that already exists.
        initView();
        initToolBar();
        getData();
    }

    public void getData() {
        UserManager.UserManagerParams userParams = new UserManager.UserManagerParams(roomUsers, new UserManager.UserManagerListener() {

            @Override
            public void onReceiveUserResult(UserManager.UserManagerResult result) {
                // A non-remote result skips the task check, so one delivered before userInfoTaskId
                // is assigned is still accepted.
                boolean rightTask = false;
                if (result.isFromRemote) {
                    if (userInfoTaskId == result.taskId) {
                        rightTask = true;
                    }
                } else {
                    rightTask = true;
                }
                if (rightTask) {
                    Map<String, User> map = result.backUsers;
                    // Iterates roomUsers rather than the map, so the grid keeps the intent's
                    // order.
                    for (String key : roomUsers) {
                        // Appends rather than replaces: each accepted result adds a full set of
                        // entries.
                        arrayList.add(map.get(key));
                    }

                    // The grid is refreshed only when the list is non-empty.
                    if (arrayList.size() > 0){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Assigned after the params exist; remote results compare against this value.
        userInfoTaskId = UserManager.getInstance(this).getUserByIds(userParams);
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineUserListActivity.this.finish();
            }
        });
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.group_friend_listView);
        adapter = new FriendsAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpPage.toUserInfoView(OnlineUserListActivity.this, arrayList.get(position).getRealUserId());
            }
        });
    }

    class FriendsAdapter extends BaseAdapter {
        private String iconTaskId;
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
                convertView = LayoutInflater.from(OnlineUserListActivity.this).inflate(R.layout.group_friend_gridview_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.enter_img_userHeader);
                holder.name = (TextView) convertView.findViewById(R.id.enter_tv_userName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row order matches arrayList, which follows roomUsers.
            User user = arrayList.get(position);
            holder.name.setText(user.getUserName());

            Log.i("OnlineUserListActivity", "聊天室成员---" + user.toString());
            String url = user.getAvatarUrl();
            ImageView uIcon = holder.imageView;
            // The prefix is added only when missing, so a relative path such as "/a.png" becomes
            // prefix plus "/a.png" while a full URL stays as it is.
            if (!url.contains("https://files.example")) {
                url = "https://files.example" + url;
            }
            Log.i("OnlineUserListActivity", "聊天室成员---" + url);
            LYImageManager.showImage(url, uIcon, R.mipmap.default_avatar);

            return convertView;
        }

        class ViewHolder {
            private ImageView imageView;
            private TextView name;
            private TextView ageSex;
        }
    }
}
