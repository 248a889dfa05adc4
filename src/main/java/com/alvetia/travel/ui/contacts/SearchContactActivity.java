/*
 * Shows the user's friends and narrows them as text is typed in the search box. The list starts as
 * a copy of the friends from UserManager. Each text change rebuilds it, either from that copy when
 * the box is empty or from a DBHelper pattern query. The shared `list` backs SearchFriendAdapter,
 * so each rebuild ends with notifyDataSetChanged, and the click handlers read the user at the
 * clicked position from the same list. A tap opens the user's info page. A confirmed long press
 * removes the friend locally, clears their sessions and messages, broadcasts the change and asks
 * UserManager to drop the friend.
 */
package com.alvetia.travel.ui.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.dalsanex.axmpprock.database.LYDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人模糊搜索
 */
public class SearchContactActivity extends LYParentActivity {
    private Button button;
    private EditText editText;
    private ListView listView;
    private LYCustomToolbar mToolbar;
    private Context context;
    /**
     * Full friend list, loaded once in onCreate; it is copied back into list whenever the search
     * text is cleared.
     */
    private List<User> data;
    private SearchFriendAdapter adapter;
    /**
     * Backing list of the adapter; click handlers index it by row position, so it must always hold
     * exactly the rows on screen.
     */
    private ArrayList<User> list = new ArrayList<User>();//模糊检索后的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts_layout);
        context = getApplicationContext();
        // Must be loaded before initView, which copies it into list for the first display.
        data = UserManager.getInstance(context).getFriendList();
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

        // The screen opens showing every friend, before anything is typed.
        list.addAll(this.data);
        adapter = new SearchFriendAdapter(SearchContactActivity.this, list);
        listView.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("**", "开启模糊查询");
                // Runs on every edit, including the setText("") done by the cancel button.
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") already fires onTextChanged and so getData, which refills list from
                // data; the next three lines repeat that reset directly.
                editText.setText("");
                list.clear();
                list.addAll(SearchContactActivity.this.data);
                adapter.notifyDataSetChanged();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into list because the adapter was built on that same list
                // object.
                User user = list.get(position);
                JumpPage.toUserInfoView(SearchContactActivity.this,user.getCellphone());
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final User user = list.get(position);
                AlertDialog.Builder bd = new AlertDialog.Builder(SearchContactActivity.this);
                bd.setTitle("是否删除好友");
                bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the local user row by cellphone; the cleanup below only runs
                        // when at least one row was removed.
                        long delete = DBHelper.getInstance(context).deleteUserById(user.getCellphone());
                        if (delete > 0) {
                            // Removing the entry before notifyDataSetChanged keeps the rows on
                            // screen and list positions in step.
                            list.remove(user);
                            LYDBHelper.getInstance(context).deleteSessionByPhone(user.getCellphone(), "");
                            LYDBHelper.getInstance(context).deleteMsgByPhone(user.getCellphone());
                            // Broadcast with action "MsgChangeReceiver" and the deleted phone in
                            // "fromUser", so receivers of that action can refresh their message
                            // views.
                            Intent intent = new Intent("MsgChangeReceiver");
                            intent.putExtra("fromUser", user.getCellphone());
                            sendBroadcast(intent);
                            adapter.notifyDataSetChanged();
                            int code = UserManager.getInstance(context).deleteFriend(user);
                            if (code == 10001) {
                            }
                        }
                    }
                });
                bd.setNegativeButton("取消", null);
                bd.show();
                // Returning true consumes the long press so the normal item click does not fire as
                // well.
                return true;
            }
        });

    }


    /**
     * 实时监听编辑框内容改变
     */
    private void getData() {
        // Rebuilds list from scratch on each call. For example, typing "li" replaces the rows with
        // whatever getAllUserLike("li") returns, and clearing the box restores every friend from
        // data.
        list.clear();
        String top = editText.getText().toString();
        if (top == null || top.equals("")) {
            list.addAll(this.data);
        } else {
            List<User> userList = DBHelper.getInstance(context).getAllUserLike(top);
            // An empty query result leaves list empty, so the screen shows no rows.
            if (userList.size() > 0) {
                list.addAll(userList);
            }
        }

        adapter.notifyDataSetChanged();
    }

}
