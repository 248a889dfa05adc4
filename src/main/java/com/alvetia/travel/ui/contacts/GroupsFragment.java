/*
 * Shows the user's chat groups in a ListView under a header with search and create-group entries.
 * onCreateView builds the header, binds GroupsListAdapter to groupList and starts a background
 * load. The worker thread asks UserManager to update groups and falls back to DBHelper's getGroups
 * if that fails. It drops groups lacking a room name or title and posts the result to the
 * main-thread handler, which refills groupList in place and redraws. A refresh broadcast or a
 * RESULT_OK return for CreateGroup reruns the load. Tapping a group opens ChatActivity for that
 * room. The receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.ui.msg.ChatActivity;

import java.util.ArrayList;

public class GroupsFragment extends Fragment {
    private static final String TAG = "GroupsFragment";
    /**
     * Request code for the create-group screen, checked in onActivityResult.
     */
    private static final int CreateGroup = 100;
    View baseView;

    ListView listView;

    /**
     * The same instance the adapter is built on; after setup, only the handler changes it, always
     * on the main thread.
     */
    ArrayList<Group> groupList;


    GroupsListAdapter adapter;

    RefreshGroupListReceiver refreshGroupListReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView=inflater.inflate(R.layout.fragment_groups, container,false);
        initView();
        initGroups();
        // Registration follows the view lifecycle; onDestroyView unregisters it.
        registerRefreshGroupListBroadcast();
        return baseView;


    }

    @Override
    public void onDestroyView() {
        unregisterRefreshGroupListBroadcast();
        super.onDestroyView();
    }

    private void initView() {
        listView = (ListView) baseView.findViewById(R.id.groups_list);
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_group_list_header, null);
        // Added before initGroups calls setAdapter.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(mOnItemClickListener);
        ((Button) headerView.findViewById(R.id.hotel_search_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchGroupActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ((LinearLayout) headerView.findViewById(R.id.ll_create_group)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreateGroupActivity.class);
                // Launched through the host activity with request code CreateGroup.
                getActivity().startActivityForResult(intent, CreateGroup);
            }
        });
    }


    private void initGroups() {
        // Starts empty, so the adapter shows nothing until the background load posts its result to
        // the handler.
        groupList = new ArrayList<Group>();
        for (int i = groupList.size() - 1; i >= 0; i--)  //从后往前遍历
        {
            String roomTitle = groupList.get(i).getRoomTitle();
            String roomName = groupList.get(i).getRommName();
            if (roomName == null || roomName.length() == 0 || roomTitle == null || roomTitle.length() == 0) {
                groupList.remove(i);
                //移除roomName或roomTitle为空的group
            }
        }
        adapter = new GroupsListAdapter(getActivity(), groupList);
        listView.setAdapter(adapter);
        updateGroups();

    }

    private void updateGroups() {
        // Keeps groupList non-null for the handler's clear and addAll, even when called before
        // initGroups.
        if (groupList == null) {
            groupList = new ArrayList<Group>();
        }

        new Thread(new Runnable() {
            public void run() {
                ArrayList<Group> newGroupList = new ArrayList<Group>();

                // Runs off the main thread; on failure the previously stored groups from DBHelper
                // are shown instead.
                boolean issuccess = UserManager.getInstance(getActivity()).updateGroups();
                if (issuccess) {
                    newGroupList = UserManager.getInstance(getActivity()).getGroupList();
                } else {
                    newGroupList = DBHelper.getInstance(getActivity()).getGroups();
                }

                Log.d(TAG, "newGroupList>>>>>>>群组的数组大小>>>>>>" + newGroupList.toString());
                if (newGroupList != null) {
                    // Filters a copy, so groupList is never touched on this worker thread.
                    // Iterating backwards keeps remove(i) from shifting unvisited entries: with
                    // three items, removing index 2 leaves indexes 1 and 0 in place.
                    ArrayList<Group> filteredList = new ArrayList<Group>(newGroupList);
                    for (int i = filteredList.size() - 1; i >= 0; i--)  //从后往前遍历
                    {
                        String roomTitle = filteredList.get(i).getRoomTitle();
                        String roomName = filteredList.get(i).getRommName();
                        if (roomName == null || roomName.length() == 0 || roomTitle == null || roomTitle.length() == 0) {
                            filteredList.remove(i);
                            //移除roomName或roomTitle为空的group
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = filteredList;
                    // Views and the adapter's list may only change on the main thread, so the list
                    // travels in msg.obj to the handler.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header occupies position 0, so adapter index is position - 1.
            if (position < listView.getHeaderViewsCount()) {
                return;
            }

            // 取消之前收到的消息通知
            NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears the message notification with id 1 before opening the chat.
            nm.cancel(1);

            Group group = (Group) adapter.getItem(position - 1);
            String roomTitle = group.getRoomTitle();
            String roomName = group.getRommName();
            // The room name is sent as the receiver and the room title as the chat title.
            Intent intent = new Intent();
            intent.putExtra("receiver", roomName);
            intent.putExtra("title", roomTitle);
            intent.putExtra("isUser", "0");
            intent.setClass(getActivity(), ChatActivity.class);
            startActivity(intent);

        }
    };


    /**
     * Replaces groupList's contents rather than the reference, so the adapter sees the new groups
     * after notifyDataSetChanged. A null msg.obj leaves the current list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (msg.obj != null) {
                    groupList.clear();
                    groupList.addAll((ArrayList<Group>) msg.obj);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CreateGroup:
                // A cancelled or failed creation leaves the list as it is.
                if (resultCode == Activity.RESULT_OK) {
                    updateGroups();
                }
                break;

            default:
                break;
        }
    }


    private void registerRefreshGroupListBroadcast() {
        if (refreshGroupListReceiver == null) {
            refreshGroupListReceiver = new RefreshGroupListReceiver();
        }
        // Same action string that RefreshGroupListReceiver checks before reloading.
        IntentFilter intentFilter = new IntentFilter("com.dalsanex.atrip.refresh.grouplist");
        getActivity().registerReceiver(refreshGroupListReceiver, intentFilter);


    }

    private void unregisterRefreshGroupListBroadcast() {
        if (refreshGroupListReceiver != null) {
            getActivity().unregisterReceiver(refreshGroupListReceiver);
        }
    }

    class RefreshGroupListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"获取群组--------000");
            if (intent.getAction().equals("com.dalsanex.atrip.refresh.grouplist")) {
                updateGroups();
            }
        }
    }
}
