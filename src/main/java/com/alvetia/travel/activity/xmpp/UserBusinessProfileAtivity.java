/*
 * Shows a user's nickname and signature, taken from the serialized "user" extra or, when that is
 * absent, from the raw "userId" extra. The single action button depends on whether a group id
 * extra was passed. Without one, it opens a one-to-one chat. With one, it fetches the group's
 * details, sends the user an invitation message through SendMsgService, and closes the screen.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.model.GroupDetailModel;
import com.alvetia.travel.service.SendMsgService;
import com.alvetia.travel.view.TopBarView;

import unnamed.ApiUrls;
import unnamed.ChatRoomTypes;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.TopBarBackListener;
import unnamed.UserPrefs;

/**
 * 用户资料: 昵称, 签名; 从 "邀请" 进来 (带群 id) 时邀请他进群, 否则给他发消息
 */
public class UserBusinessProfileAtivity extends BaseActivity implements View.OnClickListener {
    private FriendModel.DataEntity user;
    private String account;
    private String groupId;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_business_profile);
        setPageNameTag(getString(R.string.user_business_profile_page));
        user = (FriendModel.DataEntity) getIntent().getSerializableExtra("user");
        // String.valueOf accepts the id whether it was put as a number or a string; getExtras must
        // not be null, and a missing key gives the text "null".
        account = String.valueOf(getIntent().getExtras().get("userId"));
        groupId = getIntent().getStringExtra(ExtraConstants.GROUP_ID);

        TopBarView topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.user_business_profile_page));
        topBar.setRightButtonVisible(View.INVISIBLE);
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));

        ((TextView) findViewById(R.id.tv_nickname)).setText(user != null ? user.getNickName() : account);
        ((TextView) findViewById(R.id.tv_sign)).setText(user != null ? user.getSignature() : "");
        actionButton = (Button) findViewById(R.id.btn_action);
        // The label uses the same groupId test as onClick, so the text always matches the action
        // the button takes.
        actionButton.setText(TextUtils.isEmpty(groupId) ? getString(R.string.user_business_profile_chat) : getString(R.string.invite));
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(groupId)) {
            inviteToGroup();
            return;
        }
        // receive_from is the current user's chat account and send_to is this profile's account;
        // nickname and avatar fall back to the account and an empty string when no user object was
        // passed.
        Intent intent = new Intent(this, ChattingActivity.class);
        intent.putExtra("ROOM_TYPE", ChattingActivity.typeSingle);
        intent.putExtra("receive_from", getUserACCOUNT());
        intent.putExtra("send_to", account);
        intent.putExtra("nickname", user != null ? user.getNickName() : account);
        intent.putExtra("avatar", user != null ? user.getAvatar() : "");
        intent.putExtra("chat_type", "chat");
        startActivity(intent);
    }

    /**
     * 取群的名字和头像, 然后给他发一条进群邀请 (消息类型 9)
     */
    private void inviteToGroup() {
        // Disabled while the request runs so repeated taps cannot send several invitations;
        // onError enables it again, and success closes the screen.
        actionButton.setEnabled(false);
        HttpRequester requester = HttpRequester.getInstance(this);
        requester.setMethod(HttpRequester.HttpMethod.GET);
        // The room id is the part after the first underscore of groupId, so "g_42_x" gives "42"; a
        // groupId with no underscore throws ArrayIndexOutOfBoundsException.
        requester.request(ApiUrls.GROUP_DETAIL + "?roomid=" + groupId.split("_")[1], new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                GroupDetailModel detail = new JsonParser().parse(response, GroupDetailModel.class);
                if (detail == null || detail.getResultCode() != 1000 || detail.getData() == null) {
                    // A bad or unparsable answer goes through the same handler as a network error,
                    // which enables the button again and, with code 0 and empty text, shows the
                    // network-failure message.
                    onError("");
                    return;
                }
                // The invitation is sent as a one-to-one chat message from the current user to
                // this profile's account, with the sender's nickname and avatar read from stored
                // preferences.
                Intent intent = new Intent(UserBusinessProfileAtivity.this, SendMsgService.class);
                intent.putExtra("from", getUserACCOUNT());
                intent.putExtra("to", account);
                intent.putExtra("ver", 1);
                intent.putExtra("os", "android");
                intent.putExtra("nickName", UserPrefs.get("nickname"));
                intent.putExtra("avatar", UserPrefs.get("avatar"));
                intent.putExtra("chatType", "chat");
                intent.putExtra("burnState", 0);
                intent.putExtra("recordTime", 0);
                intent.putExtra("roomType", ChattingActivity.typeSingle);
                // The content is the JSON of an invite built from the group id, avatar and title;
                // contentType 9 marks the message as a group invitation.
                intent.putExtra("content", new JsonParser().toJson(ChatRoomTypes.createInvite(groupId,
                        detail.getData().getAvtar(), detail.getData().getTitle())));
                intent.putExtra("contentType", 9);
                startService(intent);
                ToastUtil.show(UserBusinessProfileAtivity.this, getString(R.string.user_business_profile_invited));
                finish();
            }

            @Override
            public void onError(String error) {
                actionButton.setEnabled(true);
                mFailTextToast(0, error);
            }
        });
    }
}
