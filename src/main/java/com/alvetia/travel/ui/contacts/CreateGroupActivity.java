/*
 * Lets the user name a new group chat, pick members from the friend list, and then create it. The
 * friend list from UserManager fills users and the list adapter. The public choiceUser and
 * giveupUser methods take positions in that list and keep the selection in choiceUser. The toolbar
 * menu item runs createGroupsByUser, which checks the name and the selection and creates a chat
 * room through XmppService. It then registers the group over HTTP, and on confirmation invites the
 * members plus the logged-in user, sets RESULT_OK and closes the screen.
 */
package com.alvetia.travel.ui.contacts;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.CreateGroupListViewAdapter;
import com.alvetia.travel.httpsend.ContactHttpSendUtil;
import com.alvetia.travel.model.User;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

/**
 * 创建群组界面
 */
public class CreateGroupActivity extends LYParentActivity {
    private final static String TAG = "CreateGroupActivity";
    private ListView listView;
    /**
     * Replaced by the friend list in initView; positions given to choiceUser and giveupUser index
     * this list, so it must match the adapter's order.
     */
    private ArrayList<User> users = new ArrayList<User>();
    /**
     * choiceUser appends without checking for an existing entry, and giveupUser removes one
     * matching entry.
     */
    private ArrayList<User> choiceUser = new ArrayList<User>();
    private Context mContext;
    private CreateGroupListViewAdapter adapter;
    private LYCustomToolbar mToolbar;
    ImageView imageViewPhone;
    EditText groupNameEdit;
    LYLoadingDialog loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_create);
        mContext = this;
        initToolBar();
        initView();
        // The dialog is built after initToolBar, but the menu listener only uses it on a click, by
        // which time onCreate has finished.
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在创建群组...");
    }

    private void initView(){
        // The cast requires getFriendList to return an ArrayList at runtime.
        users =(ArrayList<User>) UserManager.getInstance(this).getFriendList();
        listView = (ListView) findViewById(R.id.reate_group_list);
        adapter = new CreateGroupListViewAdapter(this, users, listView);
        listView.setAdapter(adapter);

        imageViewPhone= (ImageView) findViewById(R.id.create_group_phone);
        imageViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        groupNameEdit = (EditText) findViewById(R.id.create_group_name);
    }
    /**
     * 初始化toolbar
     */
    private void initToolBar(){
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(this.getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("创建");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroupsByUser();
            }
        });
    }
    public void choiceUser(int pos){
        choiceUser.add(users.get(pos));
    }

    public void giveupUser(int pos){
        // ArrayList.remove(Object) drops the first entry equal to the user at pos, compared with
        // User.equals, and changes nothing if none matches.
        choiceUser.remove(users.get(pos));
    }

    public void showUser(User user){
        LYToastUtil.showShortToast(this, "显示用户信息");
    }

    public void createGroupsByUser(){
        Log.i(TAG,"建立群组-----------11111111");
        // Names that are empty or only whitespace are rejected after trimming.
        final String title = groupNameEdit.getText().toString().trim();
        // The room id is nanoTime followed by the current time in milliseconds as decimal text;
        // for example, nanoTime 123 and millis 456 give "123456".
        final String id = System.nanoTime()+""+System.currentTimeMillis();
        if (title.length()<1){
            LYToastUtil.showShortToast(this, "请输入创建的群组名称");
        }else if(choiceUser.size()==0){
            LYToastUtil.showShortToast(this, "请选择群成员");
        }else{
            Log.i(TAG,"建立群组------222-----title="+title+"*----------id="+id);
            loadDialog.show();
            // The XMPP room is created first, synchronously on this thread while the dialog shows;
            // the HTTP request is sent only when this returns true.
            boolean isSuceess = XmppService.getInstance().createRoom2(id);
            final ArrayList<User> roomMembers = new ArrayList<User>();
            // A copy of the selection is sent, so later taps on the list do not change the members
            // of this request.
            roomMembers.addAll(choiceUser);
            if(isSuceess){
                Log.i(TAG,"建立群组------openfire 建群成功");
                ContactHttpSendUtil.createGroups(this, title, id, roomMembers, new LYOnResponseDataListener() {
                    @Override
                    public void responseData(Object obj) {
                        // The result must be a Boolean saying whether the server accepted the
                        // group.
                        boolean flag = (boolean)obj;
                        Log.i(TAG, "建立群组------后台 建群=="+flag);
                        if (flag){
                            User me = new User();
                            me.setCellphone(LoginUser.getCellphone());
                            me.setUserId(LoginUser.getUserId());
                            // The logged-in user, built from LoginUser's phone and id, joins the
                            // forced-invitation list only after the server has confirmed the
                            // group.
                            roomMembers.add(me);
                            XmppService.getInstance().inviteJoinRoomForced(id, roomMembers);
                            // RESULT_OK is set before the activity finishes, so the calling
                            // activity receives it.
                            CreateGroupActivity.this.setResult(RESULT_OK);
                            LYAppManager.getAppManager().finishLastActivity();
                            loadDialog.dismiss();
                        }else{
                            LYToastUtil.showLongToast(CreateGroupActivity.this, "创建失败");
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statuCode) {
                        Log.i(TAG,"建立群组------后台 建群失败");
                        loadDialog.dismiss();
                        LYToastUtil.showLongToast(CreateGroupActivity.this, "创建失败");
                    }
                });
            }else{
                // If the room cannot be created, the dialog closes and no HTTP request is sent.
                Log.i(TAG,"建立群组------openfire 建群失败");
                loadDialog.dismiss();
            }
        }
    }

}
