/*
 * Shows the logged-in user's friends in a ListView under a header that holds a search button, a
 * new-verification entry and an unread-count badge. When the activity is created, the friend list
 * is read from UserManager. Each friend is copied into a User that carries a pinyin initial,
 * sorted with LYPinyinComparator and bound to FriendsListAdapter. SourceDateList is the single
 * list that the adapter, the click handlers and every refresh path use, so it is always cleared
 * and refilled in place. Two broadcast receivers and the return from the verification screen all
 * rerun the same sequence: refresh, badge update, notifyDataSetChanged. A confirmed long press
 * deletes the friend through UserManager, then clears that friend's chat sessions, messages and
 * local database rows.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.hotel.UserDetailsActivity;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.sortListView.LYCharacterParser;
import com.dalsanex.arocklite.sortListView.LYPinyinComparator;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.axmpprock.database.LYDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsFragment extends Fragment {

    private static final String TAG = "FriendsFragment";
    View baseView;
    private ListView sortListView;
    private FriendsListAdapter adapter;

    /**
     * 汉字转换成拼音的类
     */
    private LYCharacterParser characterParser;
    /**
     * Handed to FriendsListAdapter in setupFriendList; every later refresh or deletion mutates
     * this same instance and then calls notifyDataSetChanged.
     */
    private List<User> SourceDateList = new ArrayList<>();

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private LYPinyinComparator pinyinComparator;

    /**
     * Badge in the list header showing the unread verification count; found in initView and
     * updated only through shotTag.
     */
    TextView textView;
    /**
     * Unread verification count read once in onActivityCreated; later badge updates read the count
     * again from UserManager instead of using this field.
     */
    private int number;

    private RefreshFriendlistReceiver refreshFriendListReceiver;
    private AcceptFriendReceiver acceptFriendReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        baseView=inflater.inflate(R.layout.fragment_friends, container,false);
        // initView must run here, before onActivityCreated, because setupFriendList and shotTag
        // use sortListView and textView.
        initView();
        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "FriendFragment>>>>>>>>onActivityCreated>>>>>>>>>>");
        //加载登录信息
        TripApplication.getInstance().setupLoginUser(getActivity());
        setupFriendList();
        number = UserManager.getInstance(getActivity()).getUnreadVerificationNumber();
        shotTag(number);
        // Both receivers stay registered until onDestroy, which unregisters them.
        registerRefreshFriendlistBroadcast();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the badge for zero or negative counts and caps the text: 0 hides it, 5 shows "5", 150
     * shows "99+".
     */
    private void shotTag(int number) {
        if (number < 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (number > 99) {
                textView.setText(String.valueOf("99+"));
            } else {
                textView.setText(String.valueOf(number));
            }
        }
    }

    private void initView() {

        sortListView = (ListView) baseView.findViewById(R.id.country_lvcountry);

        // The header is added here, before setupFriendList calls setAdapter, which older ListView
        // versions require.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_frends_list_header, null);
        sortListView.addHeaderView(headerView);

        textView = (TextView) headerView.findViewById(R.id.tv_new_friend_count);


        headerView.findViewById(R.id.hotel_search_search).setOnClickListener(mOnClickListener);
        headerView.findViewById(R.id.friends_new_verification).setOnClickListener(mOnClickListener);

        // 实例化汉字转拼音类
        characterParser = LYCharacterParser.getInstance();

        pinyinComparator = new LYPinyinComparator();

    }

    /**
     * The search entry opens SearchContactActivity with type "1". The verification entry uses the
     * fragment's own startActivityForResult with request code 2, so this fragment's
     * onActivityResult receives the return.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hotel_search_search: {
                    Intent intent0 = new Intent(getActivity(), SearchContactActivity.class);
                    intent0.putExtra("type", "1");
                    getActivity().startActivity(intent0);
                    break;
                }
                case R.id.friends_new_verification: {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewContactsActivity.class);
                    startActivityForResult(intent, 2);
                    break;
                }

                default:
                    break;
            }

        }
    };

    /**
     * refreshFriendList fills SourceDateList before the adapter is built on it, so the first draw
     * already shows sorted friends.
     */
    private void setupFriendList() {
        refreshFriendList();
        adapter = new FriendsListAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(mOnItemClickListener);
        sortListView.setOnItemLongClickListener(mOnItemLongClickListener);

    }

    /**
     * Bound to the thread that constructs the fragment; a message whose what is 1 just redraws the
     * list from SourceDateList.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                adapter.notifyDataSetChanged();
        }

        ;
    };

    /**
     * Reloads without removeSameUser; the list is cleared first, so an empty result leaves the
     * list empty.
     */
    public void getData() {
        SourceDateList.clear();
        List<User> list = UserManager.getInstance(getActivity()).getFriendList();
        if (list.size() > 0) {
            SourceDateList.addAll(filledData(list));
            Collections.sort(SourceDateList, pinyinComparator);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<User> filledData(List<User> date) {
        // Builds new User objects carrying only cellphone, name and avatar, plus a sort letter
        // from the first pinyin character. A null input returns an empty list.
        List<User> mSortList = new ArrayList<>();
        if (date != null) {
            for (User sortModel : date) {
                User result = new User();
                result.setCellphone(sortModel.getCellphone());
                result.setUserName(sortModel.getUserName());
                result.setAvatarUrl(sortModel.getAvatarUrl());
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(sortModel.getUserName());
                String sortString = "";
                // Null pinyin, the literal text "null" and empty pinyin all leave sortString
                // empty, and "" fails the [A-Z] test below.
                if (pinyin != null && !pinyin.equals("null") && pinyin.length() > 0) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    result.setSortLetters(sortString.toUpperCase());
                } else {
                    result.setSortLetters("#");
                }
                mSortList.add(result);
            }
        }
        return mSortList;

    }


    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Header rows come first; initView adds one header, so position 1 maps to
            // SourceDateList index 0.
            if (position < sortListView.getHeaderViewsCount()) {
                return;
            }
            User user = (User) SourceDateList.get(position - 1);
            Log.e("user", user.toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtra("user",user);
            intent.setClass(getActivity(), UserDetailsActivity.class);
            getActivity().startActivity(intent);
        }
    };


    /**
     * Returning true consumes the long press, so onItemClick does not also fire for the same
     * touch.
     */
    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            if (position < sortListView.getHeaderViewsCount()) {
                return false;
            }
            final User user = (User) SourceDateList.get(position - 1);
            Log.e("delete", ">>>>delate>>>>>user>>>>>>>" + user.toString());
            AlertDialog.Builder bd = new AlertDialog.Builder(getActivity());
            bd.setTitle("是否删除好友");
            bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a return of 10001 takes the success path; any other value is only
                    // logged and the list stays unchanged.
                    int delFriend = UserManager.getInstance(getActivity()).deleteFriend(user);
                    if (delFriend == 10001) {
                        //发送remove消息
                        UserManager.getInstance(getActivity()).sendRemoveMsg(user.getCellphone());
                        // user is the object taken from SourceDateList, so remove finds it even
                        // with identity equality.
                        SourceDateList.remove(user);
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter.notifyDataSetChanged();
                        //删除SQLite聊天列表
                        LYDBHelper.getInstance(getActivity()).deleteSessionByPhone(user.getCellphone().toUpperCase(), "");
                        //删除SQLite消息
                        LYDBHelper.getInstance(getActivity()).deleteMsgByPhone(user.getCellphone());
                        //发出更新聊天界面广播
                        Intent msgIntent = new Intent("MsgChangeReceiver");
                        // Tells chat screens, via the "MsgChangeReceiver" action, which
                        // cellphone's conversation was removed.
                        msgIntent.putExtra("fromUser", user.getCellphone());
                        getActivity().sendBroadcast(msgIntent);
                        DBHelper.getInstance(getActivity()).deleteUserById(user.getCellphone());
                        DBHelper.getInstance(getActivity()).deleteVerificationById(user.getCellphone());
                        Log.i(TAG, "FriendFragment>>>>>>>>>删除好友成功");
                    } else {

                        Log.i(TAG, "FriendFragment>>>>>>>>>删除好友失败");
                    }
                }
            });
            bd.setNegativeButton("取消", null);
            bd.show();
            return true;
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters while getActivity() is still available, pairing with the registration in
        // onActivityCreated.
        unregisterRefreshFriendlistBroadcast();
        super.onDestroy();
    }

    /**
     * Loads friends, converts them with filledData, removes same-user entries, and only then
     * clears and refills the shared list. An empty result leaves SourceDateList empty.
     */
    public void refreshFriendList() {
        Log.i(TAG, "FriendFragment>>>>>>>>refreshFriendList>>>>>>>>>>");

        List<User> newlist = UserManager.getInstance(getActivity()).getFriendList();
        newlist = filledData(newlist);
        removeSameUser(newlist);
        SourceDateList.clear();
        if (newlist.size() > 0) {
            SourceDateList.addAll(filledData(newlist));
            Collections.sort(SourceDateList, pinyinComparator);
        }
    }

    /**
     * Receivers are created once and reused. They listen for the refresh-friend-list action and
     * the "AcceptFriendReceiver" action.
     */
    private void registerRefreshFriendlistBroadcast() {
        if (refreshFriendListReceiver == null) {
            refreshFriendListReceiver = new RefreshFriendlistReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("com.dalsanex.atrip.refresh_friendlist");
        getActivity().registerReceiver(refreshFriendListReceiver, intentFilter);
        if (acceptFriendReceiver == null) {
            acceptFriendReceiver = new AcceptFriendReceiver();
        }
        IntentFilter intentFilter1 = new IntentFilter("AcceptFriendReceiver");
        getActivity().registerReceiver(acceptFriendReceiver, intentFilter1);
    }

    /**
     * Guards each unregister with a null check, so a receiver that was never created is skipped.
     */
    private void unregisterRefreshFriendlistBroadcast() {
        if (refreshFriendListReceiver != null) {
            getActivity().unregisterReceiver(refreshFriendListReceiver);
        }
        if (acceptFriendReceiver != null) {
            getActivity().unregisterReceiver(acceptFriendReceiver);
        }
    }

    /**
     * Receivers registered through registerReceiver run on the main thread, so they can refresh
     * the list and badge directly.
     */
    class RefreshFriendlistReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "有人请求,刷新联系人列表");
            refreshFriendList();
            shotTag(UserManager.getInstance(getActivity()).getUnreadVerificationNumber());
            adapter.notifyDataSetChanged();
        }
    }

    class AcceptFriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "添加好友----AcceptFriendReceiver=" + intent.getStringExtra("id"));
            Log.i(TAG, "对方同意,刷新联系人列表");
            refreshFriendList();
            shotTag(UserManager.getInstance(getActivity()).getUnreadVerificationNumber());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used to open NewContactsActivity; resultCode is not checked, so
        // any return refreshes the list and badge.
        if (requestCode == 2) {
            Log.i(TAG, "已接受,刷新联系人列表");
            refreshFriendList();
            shotTag(UserManager.getInstance(getActivity()).getUnreadVerificationNumber());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes entries from the given list in place: ones with an empty cellphone, the one matching
     * LoginUser's cellphone, and ones whose cellphone repeats another entry's.
     */
    public void removeSameUser(List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.isEmpty(users.get(i).getCellphone())) {
                users.remove(i);
            } else {
                String loginId = "";
                if (TextUtils.isEmpty(users.get(i).getCellphone())) {
                    ServerKey.USER_INFO = SharedPreferencesHelper.getInstance(getActivity(), ServerKey.USER_INFO).getStringValue(ServerKey.CELLPHONE);
                } else {
                    loginId = LoginUser.getCellphone();
                }
                if (!TextUtils.isEmpty(loginId)) {
                    if (loginId.equals(users.get(i).getCellphone())) {
                        users.remove(i);//移除登陆用户
                    }
                }
                // Walks j from the end down to i + 1, comparing each later entry's cellphone with
                // entry i.
                for (int j = users.size() - 1; j > i; j--)  //j从后往前遍历
                {
                    if (users.get(i).getCellphone().equals(users.get(j).getCellphone())) {
                        users.remove(i);//移除相同的user
                    }
                }

            }


        }
    }

}
