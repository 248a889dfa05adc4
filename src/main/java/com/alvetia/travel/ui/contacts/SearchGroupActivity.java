/*
 * Lists the user's group chats, filters them by title as text is typed, and opens the chat of a
 * tapped group. onCreate loads the groups from UserManager and drops any without a room name or
 * title, then initView copies the rest into the adapter's list. Filtering happens in memory: each
 * text change rebuilds list from the groups whose title contains the typed text. The cancel button
 * restores the full set.
 */
package com.alvetia.travel.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.ui.msg.ChatActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

/**
 * 群聊搜索
 */
public class SearchGroupActivity extends LYParentActivity {

    private Button button;
    private EditText editText;
    private ListView listView;
    private LYCustomToolbar mToolbar;
    private Context context;
    /**
     * Groups left after the name/title filter in onCreate; the source for every rebuild of list.
     */
    private ArrayList<Group> data;
    private GroupsListAdapter adapter;
    /**
     * Backing list of GroupsListAdapter; row clicks read the group at the clicked position from
     * it.
     */
    private ArrayList<Group> list = new ArrayList<Group>();//模糊检索后的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts_layout);
        context = getApplicationContext();
        data = UserManager.getInstance(context).getGroupList();
        // Walks backwards so removing index i does not shift elements still to be checked. With
        // size 3, index 2 is removed before index 1 is examined.
        for (int i = data.size() - 1; i >= 0; i--) {
            String roomTitle = data.get(i).getRoomTitle();
            String rommName = data.get(i).getRommName();
            if (rommName == null || rommName.length() == 0 || roomTitle == null || roomTitle.length() == 0) {

                data.remove(i);
            }

        }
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
                finish();
            }
        });
    }


    public void initView() {

        listView = (ListView) findViewById(R.id.search_contact_listView);
        button = (Button) findViewById(R.id.cancel_search);
        editText = (EditText) findViewById(R.id.contact_search_search);
        // initView copies data, so the filtering loop above must finish first.
        list.addAll(data);
        adapter = new GroupsListAdapter(SearchGroupActivity.this, list);
        listView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("**", "开启模糊查询");
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") triggers onTextChanged and getData, which already restores the full
                // set; the lines after it repeat that reset.
                editText.setText("");
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = list.get(position);
                String title = group.getRoomTitle();
                String roomName = group.getRommName();
                Intent intent = new Intent();
                // The room name goes to ChatActivity as "receiver", with the title and isUser set
                // to "0".
                intent.putExtra("receiver", roomName);
                intent.putExtra("title", title);
                intent.putExtra("isUser", "0");
                intent.setClass(context, ChatActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 实时监听编辑框内容改变
     */
    private void getData() {
        list.clear();
        String top = editText.getText().toString();
        // An empty box shows every group again.
        if (top == null || top.equals("")) {
            list.addAll(this.data);
        } else {
            if (data.size() > 0) {
                for (Group group : data) {
                    if (null != group.getRoomTitle()) {
                        // Matching is a case-sensitive substring test via String.contains. For
                        // example, "Trip" matches "Spring Trip" but "trip" does not.
                        if (group.getRoomTitle().contains(top)) {
                            list.add(group);
                        }
                    }
                }
            }

        }

        // The adapter must be told after each rebuild, or the ListView keeps drawing stale rows.
        adapter.notifyDataSetChanged();
    }
}
