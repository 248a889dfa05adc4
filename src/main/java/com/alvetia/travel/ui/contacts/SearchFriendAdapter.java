/*
 * Shows searched users with exactly the same rows and letter headers as the friends list adapter
 * it extends.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Activity;

import com.alvetia.travel.model.User;

import java.util.ArrayList;

/**
 * 搜索到的用户: 与好友列表一样显示
 */
public class SearchFriendAdapter extends FriendsListAdapter {
    public SearchFriendAdapter(Activity activity, ArrayList<User> users) {
        super(activity, users);
    }
}
