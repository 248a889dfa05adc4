/*
 * Runs one chat conversation screen whose mode comes from the ROOM_TYPE value: single chat (0),
 * chat room (1) or group (2), with each mode changing the top-bar button, the apps panel, room
 * joining and member loading. Stored history is read from ChatMessageDao on background threads
 * into the shared messages list that ChatAdapter renders, and those threads report progress to the
 * UI only by posting numbered codes to messageHandler. Every outgoing item (photo, voice,
 * location, video) goes through sendChatMessage, which hands the activity's current fields to
 * SendMsgService, and send or withdraw outcomes come back through onSendMessageResult and
 * onWithdrawResult. A RoomJoinThread with its own Looper creates the multi-user chat and keeps
 * running until stopRoomThread quits it. The long run of public static get/set methods exposes
 * private state to the separately built listener and callback objects, which are all created with
 * this activity as their argument.
 */
package com.alvetia.travel.activity.xmpp;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.ChatRoomMember;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.GroupUserModel;
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.model.XMPPBody;
import com.alvetia.travel.service.SendMsgService;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.lantavel.XhsEmoticonsKeyBoardBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smackx.muc.MultiUserChat;

import unnamed.EventTracker;
import unnamed.FileUtils;
import unnamed.ToastUtil;
import unnamed.GridConfigurer;
import unnamed.ScrollListener;
import unnamed.LoadMoreCallback;
import unnamed.LoginMobileClickListener;
import unnamed.SessionReceiver;
import unnamed.MessageHandler;
import unnamed.SendResponseCallback;
import unnamed.GroupResponseCallback;
import unnamed.VoiceStopRunnable;
import unnamed.VoiceProgressRunnable;
import unnamed.ChatItemListener;
import unnamed.AlertCallback;
import unnamed.TouchListener;
import unnamed.BurnDialogListener;
import unnamed.MemberItemClickListener;
import unnamed.AppItemClickListener;
import unnamed.CameraPermissionCallback;
import unnamed.PostRoomCallback;
import unnamed.ClickListener;
import unnamed.RecordDiscardRunnable;
import unnamed.RoomJoinCallback;
import unnamed.ConfirmSendCallback;
import unnamed.SessionExpiredCallback;
import unnamed.RoomQuitClickListener;
import unnamed.GroupSettingClickListener;
import unnamed.MemberClickListener;
import unnamed.KeyBoardBarListener;
import unnamed.VoiceTouchListener;
import unnamed.SessionManager;
import unnamed.VoiceRecorder;
import unnamed.AppsAdapter;
import unnamed.ChatAdapter;
import unnamed.VerticalLinearLayoutManager;
import unnamed.ApiUrls;
import unnamed.GroupDao;
import unnamed.XmppManager;
import unnamed.ChatMessageDao;
import unnamed.ChatRoomDao;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;
import unnamed.CommentDialog;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ScrollLoader;
import unnamed.PtrRefreshHandler;
import unnamed.FocusRequest;
import unnamed.VersionHelper;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.ChatItemAnimator;
import unnamed.PermissionHelper;
import unnamed.CommonUtils;
import unnamed.PreferenceStore;
import unnamed.AppItem;
import unnamed.KeyBoardBuilder;
import unnamed.ImageItem;

/**
 * Depends on ChatBaseActivity for the to field, postDataMap, getUserACCOUNT, the chat receiver
 * registration and the photo hooks it overrides; roomType and multiUserChat are static, so they
 * are shared with any other code that reads them through the class.
 */
public class ChattingActivity extends ChatBaseActivity {

    /**
     * Set by RoomJoinThread for chat rooms and groups and left unchanged for single chats, so it
     * can still hold the room from an earlier conversation.
     */
    public static MultiUserChat multiUserChat;
    public static int typeChatRoom = 1;
    public static int typeSingle = 0;
    public static int typeGroup = 2;
    public static final String roomTypeKey = "ROOM_TYPE";
    /**
     * Static rather than per instance: onCreate and onNewIntent overwrite it and onDestroy puts it
     * back to typeSingle, and every branch on room mode in this class reads it.
     */
    public static int roomType = typeSingle;
    public static final int ROOM_TYPE_SINGLE = 0, ROOM_TYPE_HOTEL = 1, ROOM_TYPE_GROUP = 2;
    /**
     * Delay in milliseconds before the voice progress runnable first runs and before
     * voiceStopRunnable runs after a release or cancel.
     */
    private static final int pollDelay = 300;
    private static final String tag = "ChattingActivity";
    private String receiveFrom;
    private String nickname;
    public  String chatKey;
    private String chatType;
    private String avatar;
    private XhsEmoticonsKeyBoardBar keyBoardBar;
    private GridView appsGridView;
    private TextView moreButton;
    private RelativeLayout memberLayout;
    private AutoHeightGridView personGridView;
    private ArrayList<AppItem> appItems = new ArrayList<AppItem>();
    private String[] appNames;
    private AppsAdapter appsAdapter;
    private String[] appIcons;
    /**
     * Same list object given to ChatAdapter in initViews; HistoryLoadThread can replace the
     * reference with the DAO result, while the other loaders and senders add to or remove from it
     * in place.
     */
    private List<ChatMessage> messages = new LinkedList<ChatMessage>();
    /**
     * Number of messages asked for per DAO page; it is also the target of the scroll in
     * deleteMessage.
     */
    private int pageSize = 15;
    /**
     * Offset of the next history page; it grows by pageSize after each load that returns rows (0,
     * then 15, then 30) and onNewIntent puts it back to 0 before reloading.
     */
    private int loadedCount = 0;
    private int lastIndex = 0;
    private boolean isRefreshing = false;
    private boolean hasMore = true;
    private boolean enableLoadMore = true;
    private boolean isSending = false;
    private boolean isRecordRunning = false;
    private boolean isReceiverRegistered = false;
    private boolean isGroupChat = false;

    private ArrayList<ChatRoomMember.DataEntity> roomMembers = new ArrayList<ChatRoomMember.DataEntity>();

    /**
     * Sent as the burnState extra with every outgoing message and changed only through
     * setBurnState.
     */
    private int burnState = 0;

    private HttpRequester httpRequester;
    private VoiceRecorder voiceRecorder;
    private LoadingAnimationView loadingView;
    private TopBarView topBar;
    private int sendType;
    private FrameLayout voiceFrame;
    private LinearLayout voiceLayout;
    private TextView notifyText;
    private TextView hintText;
    private TextView timeText;
    private Timer timer;
    private List<ChatRoomMember.DataEntity> memberList = new LinkedList<ChatRoomMember.DataEntity>();
    private List<String[]> avatarPreviews = new LinkedList<String[]>();
    private TextView netToastView;
    private TextView recordToast;
    /**
     * Set back to true when a send result arrives or when an alert is shown; outside callers read
     * and set it through isCanSend and setCanSend.
     */
    private boolean canSend = true;
    private String selectedPhotoPath;
    private boolean isVoiceRecording = true;
    private String recordFileName;
    private String osName = "android";
    private int messageCount;
    /**
     * While true, sendChatMessage shows a toast and starts no service, so nothing goes out.
     */
    private boolean sendBlocked;
    private boolean voiceReady = true;
    private int version;
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    private VersionHelper versionHelper;
    private PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler scrollLoader;
    private GridConfigurer mGridConfigurer;
    private Dialog progressbarDialog;
    private PopupWindow popupWindow;
    private ConfirmDialog alertDialog;
    private ConfirmDialog sessionDialog;
    private String sendingText;
    /**
     * Set to 0 in onSendMessageResult when a send with a pending true-words id comes back with
     * status 2; elsewhere it is read and written only through the static accessors.
     */
    private int pendingPosition = -1;

    /**
     * Filled by RoomJoinThread with the room members' ids and posted by submitMessageIdList;
     * onBackPressed sets it to null.
     */
    private ArrayList<String> questionIds = new ArrayList<String>();
    private String trueWordsId;
    private int videoTime;
    private String videoFilePath;
    ResponseCallback postCallback = new PostRoomCallback(this);
    /**
     * At most one join thread is kept: startRoomThread stops the previous one before it creates a
     * new one.
     */
    private RoomJoinThread roomJoinThread;
    /**
     * Duration sent as the recordTime extra; voice release, the record timer task and video
     * results each set it just before they call sendChatMessage.
     */
    private int recordSeconds;
    /**
     * Press and release times in milliseconds for voice recording; the press time also gives the
     * recording file its name.
     */
    private long recordStartTime, recordEndTime;

    private XMPPBody xmppBody;
    /**
     * Set to false when the camera recorder is launched or camera permission is denied, and set
     * back to true when request 10003 returns.
     */
    private boolean canOpenCamera = true;
    private BroadcastReceiver sessionReceiver = new SessionReceiver(this);

    private Handler messageHandler = new MessageHandler(this);
    private ResponseCallback sendCallback = new SendResponseCallback(this);
    private ResponseCallback groupCallback = new GroupResponseCallback(this);
    private Handler uiHandler = new Handler();
    private Runnable voiceStopRunnable = new VoiceStopRunnable(this);
    private Runnable voiceProgressRunnable = new VoiceProgressRunnable(this);

    private ConfirmDialog confirmSendDialog;
    private ChatAdapter.ItemListener chatItemListener = new ChatItemListener(this);
    private AdapterView.OnItemClickListener memberClickListener = new MemberItemClickListener(this);
    private AdapterView.OnItemClickListener appClickListener = new AppItemClickListener(this);
    CommentDialog.Listener burnListener = new BurnDialogListener(this);
    private View.OnClickListener clickListener = new ClickListener(this);
    /**
     * Kept so a touch can be replayed through onTouchEvent once microphone permission is granted.
     */
    private MotionEvent touchEvent;
    private Window dialogWindow;
    /**
     * Whether the current voice gesture counts as inside the button; a release while it is false
     * throws the recording away.
     */
    private boolean isTouchInside = true;

    private CommentDialog burnTimeDialog;
    private SessionManager sessionManager;

    /**
     * Restored from saved state under BURN_TIME; RecordTimerTask copies it into recordSeconds.
     */
    private int burnTime = 30;
    private int timeItemIndex = 1;

    private View voiceTouchView;
    /**
     * True only while the finger is over voiceFrame during a voice gesture; reset on each press
     * and on each move back onto the button.
     */
    private boolean isCancelRecord = false;
    private RecordTimerTask recordTask;

    /**
     * The static get methods below take the activity as an argument, so objects that hold only a
     * ChattingActivity reference can reach its private fields and methods without changing their
     * access.
     */
    public static Handler getMessageHandler(ChattingActivity param0) {
        return param0.messageHandler;
    }

    public static int getPageSize(ChattingActivity param0) {
        return param0.pageSize;
    }

    public static PtrClassicFrameLayout getRefreshLayout(ChattingActivity param0) {
        return param0.refreshLayout;
    }

    public static int getPendingPosition(ChattingActivity param0) {
        return param0.pendingPosition;
    }

    public static List getAvatarPreviews(ChattingActivity param0) {
        return param0.avatarPreviews;
    }

    public static HttpRequester getHttpRequest(ChattingActivity param0) {
        return param0.httpRequester;
    }

    public static List getMemberList(ChattingActivity param0) {
        return param0.memberList;
    }

    public static RelativeLayout getMemberLayout(ChattingActivity param0) {
        return param0.memberLayout;
    }

    public static boolean isSending(ChattingActivity param0) {
        return param0.isSending;
    }

    public static String getSendingText(ChattingActivity param0) {
        return param0.sendingText;
    }

    public static void stopRecording(ChattingActivity param0) {
        param0.stopRecording();
    }

    public static VoiceRecorder getVoiceRecorder(ChattingActivity param0) {
        return param0.voiceRecorder;
    }

    public static boolean isCancelRecord(ChattingActivity param0) {
        return param0.isCancelRecord;
    }

    public static Runnable getVoiceProgressRunnable(ChattingActivity param0) {
        return param0.voiceProgressRunnable;
    }

    public static Handler getUiHandler(ChattingActivity param0) {
        return param0.uiHandler;
    }

    public static View getVoiceTouchView(ChattingActivity param0) {
        return param0.voiceTouchView;
    }

    public static TextView getNotifyText(ChattingActivity param0) {
        return param0.notifyText;
    }

    public static TextView getHintText(ChattingActivity param0) {
        return param0.hintText;
    }

    public static TextView getTimeText(ChattingActivity param0) {
        return param0.timeText;
    }

    public static boolean isVoiceReady(ChattingActivity param0) {
        return param0.voiceReady;
    }

    public static boolean isVoiceRecording(ChattingActivity param0) {
        return param0.isVoiceRecording;
    }

    /**
     * Each static setter stores its argument and returns that same value, so a caller can assign
     * and test in one expression.
     */
    public static int setSendType(ChattingActivity param0, int param1) {
        param0.sendType = param1;
        return param1;
    }

    public static MotionEvent setTouchEvent(ChattingActivity param0, MotionEvent param1) {
        param0.touchEvent = param1;
        return param1;
    }

    public static View setVoiceTouchView(ChattingActivity param0, View param1) {
        param0.voiceTouchView = param1;
        return param1;
    }

    public static PopupWindow getPopupWindow(ChattingActivity param0) {
        return param0.popupWindow;
    }

    public static PopupWindow setPopupWindow(ChattingActivity param0, PopupWindow param1) {
        param0.popupWindow = param1;
        return param1;
    }

    public static TextView setTimeText(ChattingActivity param0, TextView param1) {
        param0.timeText = param1;
        return param1;
    }

    public static ConfirmDialog setAlertDialog(ChattingActivity param0, ConfirmDialog param1) {
        param0.alertDialog = param1;
        return param1;
    }

    public static String setSendingText(ChattingActivity param0, String param1) {
        param0.sendingText = param1;
        return param1;
    }

    public static void sendChatMessage(ChattingActivity param0, String param1, int param2, int param3, ChatMessage param4) {
        param0.sendChatMessage(param1,param2,param3,param4);
    }

    public static void submitMessageIds(ChattingActivity param0, ArrayList param1, int param2) {
        param0.submitMessageIdList(param1, param2);
    }

    public static boolean setHasMore(ChattingActivity param0, boolean param1) {
        param0.hasMore = param1;
        return param1;
    }

    public static String[] setAppNames(ChattingActivity param0, String[] param1) {
        param0.appNames = param1;
        return param1;
    }

    public static void updateVoiceLevel(ChattingActivity param0, double param1) {
        param0.updateVoiceLevelView(param1);
    }

    public static void addSystemMessage(ChattingActivity param0, int param1, String param2) {
        param0.addSystemMessageItem(param1,param2);
    }

    public static ConfirmDialog getAlertDialog(ChattingActivity param0) {
        return param0.alertDialog;
    }

    public static void requestCameraPermission(ChattingActivity param0) {
        param0.requestCameraPermission();
    }

    public static boolean isCanSend(ChattingActivity param0) {
        return param0.canSend;
    }

    public static int getTrueWordsCount(ChattingActivity param0) {
        return param0.getTrueWordsCountRecord();
    }

    public static void postRoomInfo(ChattingActivity param0) {
        param0.postRoomData();
    }

    public static boolean isPermissionRequestAllowed(ChattingActivity param0) {
        return param0.canOpenCamera;
    }

    public static void increaseTrueWordsCount(ChattingActivity param0) {
        param0.increaseTrueWordsCountRecord();
    }

    public static TopBarView getTitleBar(ChattingActivity param0) {
        return param0.topBar;
    }

    public static TextView getMoreButton(ChattingActivity param0) {
        return param0.moreButton;
    }

    public static LinearLayout getVoiceLayout(ChattingActivity param0) {
        return param0.voiceLayout;
    }

    public static FrameLayout getVoiceFrame(ChattingActivity param0) {
        return param0.voiceFrame;
    }

    public static TextView getRecordToast(ChattingActivity param0) {
        return param0.recordToast;
    }

    public static int setBurnState(ChattingActivity param0, int param1) {
        param0.burnState = param1;
        return param1;
    }

    public static TextView setNotifyText(ChattingActivity param0, TextView param1) {
        param0.notifyText = param1;
        return param1;
    }

    public static List setMemberList(ChattingActivity param0, List param1) {
        param0.memberList = param1;
        return param1;
    }

    public static boolean parseGroupUserModel(ChattingActivity param0, String param1) {
        return param0.parseGroupUserModel(param1);
    }

    public static String[] setAppIcons(ChattingActivity param0, String[] param1) {
        param0.appIcons = param1;
        return param1;
    }

    public static boolean setRefreshing(ChattingActivity param0, boolean param1) {
        param0.isRefreshing = param1;
        return param1;
    }

    public static XhsEmoticonsKeyBoardBar getKeyBoardBar(ChattingActivity param0) {
        return param0.keyBoardBar;
    }

    public static TextView setHintText(ChattingActivity param0, TextView param1) {
        param0.hintText = param1;
        return param1;
    }

    public static String getReceiveFrom(ChattingActivity param0) {
        return param0.receiveFrom;
    }

    public static boolean parseGroupModel(ChattingActivity param0, String param1) {
        return param0.parseGroupModel(param1);
    }

    public static boolean setSending(ChattingActivity param0, boolean param1) {
        param0.isSending = param1;
        return param1;
    }

    public static void updateSessionUnread(ChattingActivity param0, int param1) {
        param0.updateSessionUnreadCount(param1);
    }

    public static int setMessageCount(ChattingActivity param0, int param1) {
        param0.messageCount = param1;
        return param1;
    }

    public static ConfirmDialog getResendConfirmDialog(ChattingActivity param0) {
        return param0.confirmSendDialog;
    }

    public static void showAlertDialog(ChattingActivity param0, String param1) {
        param0.showAlertDialog(param1);
    }

    public static boolean setRecording(ChattingActivity param0, boolean param1) {
        param0.isRecordRunning = param1;
        return param1;
    }

    public static String setTrueWordsId(ChattingActivity param0, String param1) {
        param0.trueWordsId = param1;
        return param1;
    }

    public static List getMessages(ChattingActivity param0) {
        return param0.messages;
    }

    public static boolean setGroupChat(ChattingActivity param0, boolean isGroupChat) {
        param0.isGroupChat = isGroupChat;
        return isGroupChat;
    }

    public static boolean isGroupChat(ChattingActivity param0) {
        return param0.isGroupChat;
    }

    public static void loadGroupMembers(ChattingActivity param0, int param1) {
        param0.loadGroupMemberList(param1);
    }

    public static int getLastIndex(ChattingActivity param0) {
        return param0.lastIndex;
    }

    public static int setPendingPosition(ChattingActivity param0, int param1) {
        param0.pendingPosition = param1;
        return param1;
    }

    public static RecyclerView getRecyclerView(ChattingActivity param0) {
        return param0.recyclerView;
    }

    public static boolean setVoiceReady(ChattingActivity param0, boolean param1) {
        param0.voiceReady = param1;
        return param1;
    }

    public static int getBurnState(ChattingActivity param0) {
        return param0.burnState;
    }

    public static boolean setVoiceRecording(ChattingActivity param0, boolean param1) {
        param0.isVoiceRecording = param1;
        return param1;
    }

    public static int getSendType(ChattingActivity param0) {
        return param0.sendType;
    }

    public static boolean setCanSend(ChattingActivity param0, boolean param1) {
        param0.canSend = param1;
        return param1;
    }

    public static void showBurnDialog(ChattingActivity param0, int param1) {
        param0.showBurnDialogView(param1);
    }

    public static ArrayList getAppItems(ChattingActivity param0) {
        return param0.appItems;
    }

    public static boolean setCameraAllowed(ChattingActivity param0, boolean param1) {
        param0.canOpenCamera = param1;
        return param1;
    }

    public static void deleteMessage(ChattingActivity param0, int param1) {
        param0.deleteMessage(param1);
    }

    public static GridView getAppsGridView(ChattingActivity param0) {
        return param0.appsGridView;
    }

    public static boolean setSendBlocked(ChattingActivity param0, boolean param1) {
        param0.sendBlocked = param1;
        return param1;
    }

    public static String[] getAppNames(ChattingActivity param0) {
        return param0.appNames;
    }

    public static String[] getAppIcons(ChattingActivity param0) {
        return param0.appIcons;
    }

    public static AppsAdapter getAppsAdapter(ChattingActivity param0) {
        return param0.appsAdapter;
    }

    public static boolean isSendBlocked(ChattingActivity param0) {
        return param0.sendBlocked;
    }

    public static boolean isRefreshing(ChattingActivity param0) {
        return param0.isRefreshing;
    }

    public static ChatAdapter getChatAdapter(ChattingActivity param0) {
        return param0.chatAdapter;
    }

    public static int getMessageCount(ChattingActivity param0){
        return param0.messageCount;
    }

    public static ArrayList getPendingTrueWords(ChattingActivity param0){
        return param0.questionIds;
    }

    public static ArrayList getRoomMembers(ChattingActivity param0){
        return param0.roomMembers;
    }

    public static GridConfigurer getMemberPopup(ChattingActivity param0){
        return param0.mGridConfigurer;
    }

    public static void showMemberPopup(ChattingActivity param0){
        param0.showMemberPopupView();
    }

    public static void buildAvatarPreviews(ChattingActivity param0){
        param0.buildAvatarPreviewsList();
    }

    public static TextView getNetToastView(ChattingActivity param0){
        return param0.netToastView;
    }

    public static ConfirmDialog getSessionDialog(ChattingActivity param0){
        return param0.sessionDialog;
    }

    /**
     * Timer-driven task that sends the current recording file as a message; it runs on the Timer's
     * thread, so UI work is handed to uiHandler.
     */
    class RecordTimerTask extends TimerTask {

        @Override
        public void run() {
            // Schedules voiceStopRunnable on the UI handler 300 ms later instead of running it on
            // the timer thread.
            getUiHandler(ChattingActivity.this).postDelayed(
                    voiceStopRunnable, 300);
            File file = FileUtils.getFile(FileUtils.RECORD_DIR, recordFileName);
            // The duration sent with this message is the burn time, not the measured length of the
            // recording.
            recordSeconds = burnTime;

            selectedPhotoPath = file.toString();
            // The position is messages.size() read now, so the message goes after every item
            // already in the list.
            sendChatMessage(selectedPhotoPath, getSendType(ChattingActivity.this), getMessages(ChattingActivity.this).size(), null);
            // Cancels the task after one run so the Timer does not fire it again.
            this.cancel();
        }
    }

    /**
     * Loads the next older page of stored history and puts it in front of the messages already
     * shown.
     */
    public class GroupMemberLoadThread extends Thread {
        @Override
        public void run() {
            List<ChatMessage> list = null;
            // Realigns the page offset with what is in memory, so messages appended since the last
            // load move the window; with 20 messages shown the next query starts at offset 20.
            if (getMessages(ChattingActivity.this).size() > 0) {
                loadedCount = getMessages(ChattingActivity.this).size();
            }
            // Passes the page size and the current offset together as one int array, scoped to the
            // current peer, account and room type.
            list = (LinkedList<ChatMessage>) ChatMessageDao.loadMessages(
                    AlvetiaApplication.getInstance().getDatabase(), getReceiveFrom(ChattingActivity.this),
                    to, new int[] { getPageSize(ChattingActivity.this),
                            loadedCount }, roomType);

            if (list != null && list.size() > 0) {
                lastIndex = list.size() - 1 + 6;

                // older messages go in front of the ones already shown
                for (int i = 0; i < list.size(); i++) {
                    getMessages(ChattingActivity.this).add(i, list.get(i));
                }
                // Moves the offset on by a full page even when fewer rows came back.
                loadedCount = loadedCount + getPageSize(ChattingActivity.this);
                getMessageHandler(ChattingActivity.this).sendEmptyMessage(0);
            }
            // Code 1 is posted whether or not rows came back, so the handler always gets it when a
            // load ends; code 0 is posted only after rows were inserted.
            getMessageHandler(ChattingActivity.this).sendEmptyMessage(1);
            super.run();
        }
    }

    /**
     * Loads the first page of stored history when the screen opens or is reused, then reads group
     * members cached in the database.
     */
    class HistoryLoadThread extends Thread {
        @Override
        public void run() {
            List<ChatMessage> list = null;

            // loadedCount is 0 on a fresh screen or after onNewIntent, so this reads the newest
            // page first.
            list = (LinkedList<ChatMessage>) ChatMessageDao.loadMessages(
                    AlvetiaApplication.getInstance().getDatabase(), getReceiveFrom(ChattingActivity.this),
                    to, new int[] { getPageSize(ChattingActivity.this),
                            loadedCount }, roomType);

            if (list != null && list.size() > 0) {
                // Replaces the list reference with the DAO result instead of copying into it, so
                // messages no longer points at the list object ChatAdapter was built with.
                messages = list;
                ToastUtil.logDebug("打印到的消息》》》》》》" + getMessages(ChattingActivity.this).toString());
                loadedCount = loadedCount + getPageSize(ChattingActivity.this);
                lastIndex = getMessages(ChattingActivity.this).size() - 1;
                getMessageHandler(ChattingActivity.this).sendEmptyMessage(0);
            } else {
                ToastUtil.logDebug("打印到的消息》》》》》》无消息记录");

                // When no history exists the list is emptied, and for a chat room it gets one hint
                // item through addEmptyHint, so code 0 is still posted and the view still
                // refreshes.
                if (getMessages(ChattingActivity.this) == null) {
                    messages = new ArrayList<ChatMessage>();
                } else {
                    getMessages(ChattingActivity.this).clear();
                }
                addEmptyHint();
                getMessageHandler(ChattingActivity.this).sendEmptyMessage(0);
            }
            // Code 1 follows code 0 in both branches, which mirrors the ordering in
            // GroupMemberLoadThread.
            getMessageHandler(ChattingActivity.this).sendEmptyMessage(1);
            // Reads the cached member list for this account and peer; the list replaces
            // roomMembers and, if it has entries, code 5 is posted and the avatar previews are
            // rebuilt.
            roomMembers = GroupDao.loadMembers(
                    AlvetiaApplication.getInstance().getDatabase(), getUserACCOUNT(), to);
            if (getRoomMembers(ChattingActivity.this) != null && getRoomMembers(ChattingActivity.this).size() > 0) {
                getMessageHandler(ChattingActivity.this).sendEmptyMessage(5);
                buildAvatarPreviews(ChattingActivity.this);
            }
            super.run();
        }
    }

    /**
     * Joins or creates the multi-user chat off the UI thread and then sits in a Looper until
     * stopRoomThread quits it.
     */
    class RoomJoinThread extends Thread {
        /**
         * Volatile because the join thread writes it and stopRoomThread reads it from the UI
         * thread to quit the loop.
         */
        volatile Looper looper;

        @Override
        public void run() {
            // Prepares a Looper on this thread before any room work, so code running here can
            // create Handlers, and so Looper.loop at the end keeps the thread alive.
            Looper.prepare();
            looper = Looper.myLooper();
            // Chat rooms are created with false as the last argument and groups with true; single
            // chats skip room creation and only register the receiver.
            if (roomType == typeChatRoom) {
                multiUserChat = XmppManager.getInstance().createRoom(getReceiveFrom(ChattingActivity.this), to, nickname,
                        0, false);
                if (multiUserChat != null) {
                    ChatRoomDao.saveRoom(AlvetiaApplication.getInstance().getDatabase(), getReceiveFrom(ChattingActivity.this), to, nickname);
                    questionIds = XmppManager.getInstance().getMembers(multiUserChat);
                    submitMessageIds(ChattingActivity.this, getPendingTrueWords(ChattingActivity.this), roomType);
                }
            } else if (roomType == typeGroup) {
                // Groups do not read the member ids; the member list is requested over HTTP
                // through loadGroupMemberList.
                multiUserChat = XmppManager.getInstance().createRoom(getReceiveFrom(ChattingActivity.this), to, nickname,
                        0, true);
                loadGroupMembers(ChattingActivity.this, roomType);
            }
            // The flag makes sure the session receiver is registered at most once per activity,
            // even when startRoomThread runs again; onDestroy reads the same flag before it
            // unregisters.
            if (!isReceiverRegistered) {
                registerChatReceiver(sessionReceiver);
                isReceiverRegistered = true;
            }
            // Blocks until the looper is quit; stopRoomThread does that through the looper field.
            Looper.loop();
        }
    }

    /**
     * Sets up the screen in a fixed order: chat identity first (from saved state or the intent),
     * then the views, then the room thread, then components, then the history load, then
     * mode-specific network calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chat);
        setIsChatActivity(true);
        // Saved state wins over the launching intent; burn time and the selected time item are
        // restored only on this path and otherwise keep their field defaults of 30 and 1.
        if (savedInstanceState != null) {
            receiveFrom = savedInstanceState.getString("receive_from");
            to = savedInstanceState.getString("send_to");
            chatType = savedInstanceState.getString("chat_type");
            nickname = savedInstanceState.getString("nickname");
            avatar = savedInstanceState.getString("avatar");
            roomType = savedInstanceState.getInt(roomTypeKey);
            ToastUtil.logDebug(">>savedInstanceState>>>" + receiveFrom + "     " + to + "   "
                    + chatType + "   " + avatar + "   " + roomType);
            burnTime = savedInstanceState.getInt("BURN_TIME");
            timeItemIndex = savedInstanceState.getInt("CURRENT_TIME_ITEM");
        } else {
            receiveFrom = getIntent().getStringExtra("receive_from");
            to = getIntent().getStringExtra("send_to");
            chatType = getIntent().getStringExtra("chat_type");
            nickname = getIntent().getStringExtra("nickname");
            avatar = getIntent().getStringExtra("avatar");
            roomType = getIntent().getIntExtra(roomTypeKey, typeSingle);
            ToastUtil.logDebug(">>getIntent>>>" + receiveFrom + "     " + to + "   "
                    + chatType + "   " + avatar + "   " + roomType + "  " + nickname);
        }
        // Only the three known room types set a page name tag; any other value leaves it unset.
        if (typeSingle == roomType) {
            setPageNameTag(getString(R.string.chatting_text1));
        } else if (typeChatRoom == roomType) {
            setPageNameTag(getString(R.string.chatting_text2));
        } else if (typeGroup == roomType) {
            setPageNameTag(getString(R.string.chatting_text3));
        }
        // initViews has to run first because it creates httpRequester, which the room thread can
        // use for group member requests, and the adapter the loaders report into.
        initViews();
        startRoomThread();
        initComponents();
        // Started after initComponents, so sessionManager and the refresh handler exist before any
        // handler code from the load can run.
        HistoryLoadThread loadMessageThread = new HistoryLoadThread();
        loadMessageThread.start();
        if (roomType == typeSingle) {
            fetchRoomInfo();
        }

        if (roomType == typeChatRoom) {

            // Turns the room id into a hotel code by stripping a fixed prefix and suffix; for
            // example huanlv_hotel_42_room becomes 42.
            String hotelCode = to.replace("huanlv_hotel_", "");
            hotelCode = hotelCode.replace("_room", "");
            // The JSON body is built by string concatenation: UserID and HotelCode go in unquoted,
            // while RoomID, RoomName and HotelName are quoted, and the nickname is used for both
            // names.
            String roomHttpParams = "{\"UserID\": " + UserPrefs.getString("user_id")
                    + ",\"RoomID\": \"" + to + "\","
                    + "\"RoomName\": \"" + nickname + "\","
                    + "\"HotelCode\": " + hotelCode + ","
                    + "\"HotelName\": \"" + nickname + "\"}";
            httpRequester.setLoading(true);
            httpRequester.setHeaders(httpRequester.getHeaders());
            httpRequester.setMethod(HttpRequester.HttpMethod.POST);
            // Passes null as the callback, so the response to this join request is not handled
            // here.
            httpRequester.request(ApiUrls.ROOM_JOIN_URL, roomHttpParams, null);
        }
    }

    /**
     * Pauses and then releases the session manager when the screen leaves view; onResume calls
     * resume again on the same instance.
     */
    @Override
    protected void onStop() {
        sessionManager.pause();
        SessionManager.release();
        super.onStop();
    }

    /**
     * Closes any voice capture left open: hides the voice panel, resets the button label and stops
     * the recorder and its pending runnables.
     */
    @Override
    protected void onPause() {
        sessionManager.pause();
        voiceLayout.setVisibility(View.GONE);
        keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast1));
        stopRecording();
        super.onPause();
    }

    /**
     * Resumes the session manager before super.onResume and throws away any progress dialog left
     * from before, so a stale dialog is not shown again.
     */
    @Override
    protected void onResume() {
        sessionManager.resume(this);
        if (progressbarDialog != null) {
            progressbarDialog.cancel();
            progressbarDialog = null;
        }
        super.onResume();
    }

    /**
     * Finds and wires the views, creates the HTTP helper, binds ChatAdapter to the current
     * messages list and builds the two confirm dialogs that are reused later.
     */
    public void initViews() {
        httpRequester = HttpRequester.create(this);
        initTopBar();

        netToastView = (TextView) findViewById(R.id.tv_net_toast);
        netToastView.setVisibility(View.GONE);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        personGridView = (AutoHeightGridView) findViewById(R.id.gridview_person);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice_ui);
        voiceFrame = (FrameLayout) findViewById(R.id.fl_voice);
        recordToast = (TextView) findViewById(R.id.tv_record_toast);
        moreButton = (TextView) findViewById(R.id.tv_more);
        memberLayout = (RelativeLayout) findViewById(R.id.rl_member);
        moreButton.setOnClickListener(clickListener);
        // The layout manager is public and shared; deleteMessage uses it to scroll or stack from
        // the end after an item is removed.
        layoutManager = new VerticalLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ChatItemAnimator());
        recyclerView.setHasFixedSize(false);
        // The adapter gets the messages list object and the room type as they are at this moment,
        // so roomType has to be settled before this call.
        chatAdapter = new ChatAdapter(this, messages, roomType);
        chatAdapter.setItemListener(chatItemListener);
        recyclerView.setAdapter(chatAdapter);
        initAppsPanel();
        recyclerView.setOnScrollListener(new ScrollListener(this));
        recyclerView.setOnTouchListener(new TouchListener(this));
        // The resend confirmation has OK and cancel buttons; the session-expired dialog below has
        // an empty first button label and OK as the second.
        confirmSendDialog = new ConfirmDialog(this, new ConfirmSendCallback(this), "", getString(R.string.chatting_toast2),
                getString(R.string.text_ok), getString(R.string.cancel));

        sessionDialog = new ConfirmDialog(this, new SessionExpiredCallback(this), "", getString(R.string.chatting_toast3), "",
                getString(R.string.text_ok));
    }

    /**
     * Sets the title to the nickname and the right button per room type: quit for chat rooms,
     * group settings for groups, profile for everything else.
     */
    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(nickname);
        topBar.setLeftButtonOnClickListener(clickListener);
        if (roomType == typeChatRoom) {
            topBar.setRightButtonVisible(View.VISIBLE);
            CommonUtils.setDrawableTop(topBar.getBtRight(), R.mipmap.ic_chat_room_quit, 0, 0, 0);
            topBar.getBtRight().setText(R.string.word_quit);
            topBar.setRightButtonOnClickListener(new RoomQuitClickListener(this));
        } else if (roomType == typeGroup) {
            topBar.setRightButtonVisible(View.VISIBLE);
            CommonUtils.setDrawableTop(topBar.getBtRight(), R.mipmap.ic_group_setting, 0, 0, 0);
            topBar.getBtRight().setText(R.string.member_list_page2);
            topBar.setRightButtonOnClickListener(new GroupSettingClickListener(this));
        } else {
            topBar.setRightButtonVisible(View.VISIBLE);
            CommonUtils.setDrawableTop(topBar.getBtRight(), R.mipmap.ic_human, 0, 0, 0);
            topBar.getBtRight().setText(R.string.word_profile);
            topBar.setRightButtonOnClickListener(new MemberClickListener(this));
        }
    }

    /**
     * Rebuilds the avatar preview list as [account, avatar] pairs from roomMembers, then posts
     * code 7 so the UI can show them.
     */
    private void buildAvatarPreviewsList() {
        if (avatarPreviews != null) {
            avatarPreviews.clear();
        }
        // at most six member avatars are previewed
        if (roomMembers.size() > 6) {
            for (int i = 0; i < 6; i++) {
                String[] tmpUsers = {roomMembers.get(i).getAccount(), roomMembers.get(i).getAvatar()};
                avatarPreviews.add(tmpUsers);
            }
        } else {
            if (roomMembers != null) {
                for (int i = 0; i < roomMembers.size(); i++) {
                    String[] tmpUsers = {roomMembers.get(i).getAccount(), roomMembers.get(i).getAvatar()};
                    avatarPreviews.add(tmpUsers);
                }
            }
        }
        // Posted after the list is filled, including when it ends up empty.
        messageHandler.sendEmptyMessage(7);
    }

    /**
     * Adds the apps footer to the emoticon keyboard bar and fills its grid with one AppItem per
     * name; the names and icons arrays are read by the same index, so each icons array must be at
     * least as long as its names array.
     */
    private void initAppsPanel() {
        keyBoardBar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.keybar);
        keyBoardBar.setBuilder(KeyBoardBuilder.create(this));
        View aPPsIcon = ((LayoutInflater) ChattingActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_apps, null);
        keyBoardBar.addFootView(aPPsIcon);
        appsGridView = (GridView) aPPsIcon.findViewById(R.id.gv_apps);
        // Anything that is neither single nor chat room, groups included, gets the group arrays.
        if (roomType == typeSingle) {
            appNames = getResources().getStringArray(
                    R.array.apps_single_func);
            appIcons = getResources().getStringArray(
                    R.array.apps_single_func_icon);
        } else if (roomType == typeChatRoom) {
            appNames = getResources().getStringArray(
                    R.array.apps_room_func_mul);
            appIcons = getResources().getStringArray(
                    R.array.apps_room_func_icon_mul);
        } else {
            appNames = getResources().getStringArray(
                    R.array.apps_groud_func_mul);
            appIcons = getResources().getStringArray(
                    R.array.apps_groud_func_icon_mul);
        }

        // Indexes run 0 to names length minus 1, so item.getIndex() matches the position of that
        // name in the chosen array.
        for (int i = 0; i < appNames.length; i++) {
            AppItem item = new AppItem();
            item.setIndex(i);
            item.setIcon(appIcons[i]);
            item.setName(appNames[i]);
            appItems.add(item);
        }

        appsAdapter = new AppsAdapter(this, appItems);
        appsGridView.setAdapter(appsAdapter);
        appsGridView.setOnItemClickListener(appClickListener);
        keyBoardBar
                .setOnKeyBoardBarViewListener(new KeyBoardBarListener(this));
        // The voice button gets its own touch listener, while the press, move and release logic
        // for recording lives in onTouchEvent.
        keyBoardBar.getBtn_voice().setOnTouchListener(new VoiceTouchListener(this));
    }


    /**
     * Shows the member strip and sets up its grid with 6 columns, no selection or scrolling, and
     * spacing and padding taken from the screen width.
     */
    private void showMemberPopupView() {
        memberLayout.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        personGridView.setVisibility(View.VISIBLE);
        mGridConfigurer = new GridConfigurer(this, personGridView);
        mGridConfigurer.setColumnCount(6);
        mGridConfigurer.setSelectable(false);
        mGridConfigurer.setScrollable(false);
        mGridConfigurer.setSpacingEnabled(false);
        // Spacing is (screen width minus more-button width) divided by 8; with a 1080 px screen
        // and a 120 px button both gaps are 960 / 8 = 120 px.
        mGridConfigurer.setHorizontalSpacing((DisplayUtils.getScreenWidth(this) - moreButton.getWidth()) / 8);
        mGridConfigurer.setVerticalSpacing((DisplayUtils.getScreenWidth(this) - moreButton.getWidth()) / 8);
        // Padding is screen width divided by 13 in integer math, so 1080 px gives 83 px.
        mGridConfigurer.setPaddingLeft((DisplayUtils.getScreenWidth(this)) / 13);
        mGridConfigurer.setPaddingTop(DisplayUtils.getScreenWidth(this) / 13);
        mGridConfigurer.setArrowIcon(R.mipmap.ic_right_arrow);
        mGridConfigurer.setItemClickListener(memberClickListener);
    }

    /**
     * Creates the session manager, recorder and pull-to-refresh loader, and clears the unread
     * count for this conversation.
     */
    private void initComponents() {
        versionHelper = new VersionHelper(this);
        sessionManager = new SessionManager(this);
        voiceRecorder = new VoiceRecorder();
        updateSessionUnreadCount(roomType);
        scrollLoader = new PtrRefreshHandler(this, refreshLayout);
        scrollLoader.init();
        // enableLoadMore is passed by value when the loader is built, so later changes to the
        // field do not reach the loader.
        scrollLoader.setLoader(new ScrollLoader(layoutManager, new LoadMoreCallback(this), enableLoadMore));
    }

    /**
     * Reuses this instance for another conversation: it re-reads the chat identity from the new
     * intent, clears and reloads history, and rebuilds the apps panel; it does not start the room
     * thread again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        receiveFrom = getIntent().getStringExtra("receive_from");
        to = getIntent().getStringExtra("send_to");
        chatType = getIntent().getStringExtra("chat_type");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        // The default here is 0, which has the same value as typeSingle.
        roomType = getIntent().getIntExtra(roomTypeKey, 0);
        ToastUtil.logDebug(">>onNewIntent>>>" + receiveFrom + "     " + to + "   "
                + chatType + "   " + avatar + "   " + roomType);
        // Clearing before the reload, and resetting loadedCount below, makes the next history page
        // start at offset 0 for the new peer.
        messages.clear();
        if (roomType == typeSingle) {
            fetchRoomInfo();
        }
        if (typeSingle == roomType) {
            setPageNameTag(getString(R.string.chatting_text1));
        } else if (typeChatRoom == roomType) {
            setPageNameTag(getString(R.string.chatting_text2));
        } else if (typeGroup == roomType) {
            setPageNameTag(getString(R.string.chatting_text3));
        }
        loadedCount = 0;
        HistoryLoadThread loadMessageThread = new HistoryLoadThread();
        loadMessageThread.start();

        updateSessionUnreadCount(roomType);

        if (roomType == typeSingle) {
            appNames = getResources().getStringArray(
                    R.array.apps_single_func);
            appIcons = getResources().getStringArray(
                    R.array.apps_single_func_icon);
        } else if (roomType == typeChatRoom) {
            appNames = getResources().getStringArray(
                    R.array.apps_room_func_mul);
            appIcons = getResources().getStringArray(
                    R.array.apps_room_func_icon_mul);
        } else {
            appNames = getResources().getStringArray(
                    R.array.apps_groud_func_mul);
            appIcons = getResources().getStringArray(
                    R.array.apps_groud_func_icon_mul);
        }

        // Clears the old items first; without this the new app items would be added after the old
        // ones in the shared list the adapter holds.
        appItems.clear();

        for (int i = 0; i < appNames.length; i++) {
            AppItem item = new AppItem();
            item.setIndex(i);
            item.setIcon(appIcons[i]);
            item.setName(appNames[i]);
            appItems.add(item);
        }
        appsAdapter.setItems(appItems);
        appsAdapter.notifyDataSetChanged();
        appsGridView.setOnItemClickListener(appClickListener);

        // The member strip is hidden and the right button is set to the phone action whatever the
        // new room type is.
        memberLayout.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        personGridView.setVisibility(View.GONE);
        topBar.setTitileText(nickname);

        CommonUtils.setDrawableTop(topBar.getBtRight(), R.mipmap.ic_login_mobile, 0, 0, 0);
        topBar.getBtRight().setText(R.string.word_phone);
        topBar.setRightButtonOnClickListener(new LoginMobileClickListener(this));
        super.onNewIntent(intent);
    }

    /**
     * Stores the same keys that onCreate reads back, and roomType under ROOM_TYPE; renaming a key
     * here breaks restore unless onCreate changes with it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("receive_from", receiveFrom);
        outState.putString("send_to", to);
        outState.putString("chat_type", chatType);
        outState.putString("nickname", nickname);
        outState.putString("avatar", avatar);
        outState.putInt(roomTypeKey, roomType);
        outState.putInt("BURN_TIME", burnTime);
        outState.putInt("CURRENT_TIME_ITEM", timeItemIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the keyboard and finishes, but first drops the member and id lists;
     * parseGroupUserModel and parseGroupModel check roomMembers for null and return false once it
     * is gone.
     */
    @Override
    public void onBackPressed() {
        if (keyBoardBar != null) {
            keyBoardBar.hideKeyboard();
        }
        roomMembers = null;
        memberList = null;
        questionIds = null;
        finish();
        super.onBackPressed();
    }

    /**
     * Tears down what this screen started: the shared room type, the session receiver (only if it
     * was registered), pending HTTP work, the room thread's looper, the voice timers and every
     * dialog or popup still held.
     */
    @Override
    protected void onDestroy() {
        // Reset because the field is static and would otherwise keep this screen's mode after it
        // is gone.
        roomType = typeSingle;
        if (isReceiverRegistered) {
            unregisterChatReceiver(sessionReceiver);
        }
        httpRequester.cancel();
        setIsChatActivity(false);
        stopRoomThread();
        stopVoiceTimers();
        if (burnTimeDialog != null) {
            burnTimeDialog.cancel();
            burnTimeDialog = null;
        }

        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }

        if (sessionDialog != null) {
            sessionDialog.cancel();
            sessionDialog = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Adds the empty-history hint item with content type 6, for chat rooms only; for other room
     * types the list stays empty.
     */
    private void addEmptyHint() {
        if (typeChatRoom == roomType) {
            ChatMessage message = new ChatMessage();
            message.setContent(getString(R.string.chatting_text6));
            message.setContentType(6);
            message.setSendState(0);
            message.setBurnState(0);
            message.setMsgFrom(1);
            message.setVer(version);
            message.setOs(osName);
            messages.add(message);
        }
    }

    /**
     * Stops any earlier join thread before starting a new one, so only one RoomJoinThread is kept
     * at a time.
     */
    public void startRoomThread() {
        stopRoomThread();
        ToastUtil.logInfo("huanlv_hotel_467426_room >> roomType = " + roomType);
        roomJoinThread = new RoomJoinThread();
        roomJoinThread.start();
    }

    /**
     * Quits the thread's looper so Looper.loop returns and run can finish, then interrupts the
     * thread and drops the reference.
     */
    private void stopRoomThread() {
        if (roomJoinThread != null) {
            // The looper is set only after the thread starts running, so until then there is
            // nothing to quit and only the interrupt is sent.
            if (roomJoinThread.looper != null) {
                roomJoinThread.looper.quit();
            }
            roomJoinThread.interrupt();
            roomJoinThread = null;
        }
    }

    /**
     * Posts the room member ids as a JSON string array to the true-words endpoint; it does this
     * only for chat rooms and only when the list has at least one id.
     */
    private void submitMessageIdList(ArrayList<String> idList, int roomType) {
        if ((roomType == typeChatRoom) && idList != null && idList.size() > 0) {

            // build a JSON array of quoted ids
            String jsonIdStr = "[";
            for (String str : idList) {
                jsonIdStr = jsonIdStr + "\"" + str + "\",";
            }
            // Removes the trailing comma left by the loop; the size check above guarantees there
            // is one, so ids a and b give ["a","b"].
            jsonIdStr = jsonIdStr.substring(0, jsonIdStr.length() - 1);
            jsonIdStr = jsonIdStr + "]";

            // Builds the headers by hand (JSON content type, token, app version, user id) instead
            // of reusing the requester's defaults.
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("Content-Type", "application/json; charset=UTF-8");
            map.put("token", UserPrefs.getString("Token"));
            map.put("version", String.valueOf(new VersionHelper(ChattingActivity.this).getVersion()));
            map.put("uid", UserPrefs.getString("user_id"));
            // Replaces the httpRequester field with a new instance, so later users of the field,
            // including cancel in onDestroy, work on this requester.
            httpRequester = HttpRequester.create(this);
            httpRequester.setLoading(true);
            httpRequester.setHeaders(map);
            httpRequester.setMethod(HttpRequester.HttpMethod.POST);
            httpRequester.request(ApiUrls.TRUE_WORDS_URL, jsonIdStr, sendCallback);
        }
    }

    /**
     * Requests the group member list for groups only and sends the response to groupCallback; a
     * room id with neither marker sends no request.
     */
    private void loadGroupMemberList(int roomType) {
        if (roomType == typeGroup) {
            httpRequester.setLoading(false);
            httpRequester.setMethod(HttpRequester.HttpMethod.GET);
            // For group ids the second underscore-separated part is the roomid, so group_88_x
            // requests roomid=88; pageSize 10000 with page 1 is meant to fetch everyone in one
            // page.
            if (to.contains("group")) {
                httpRequester.request(ApiUrls.GROUP_MEMBERS_URL + "?roomid="
                        + to.split("_")[1] + "&pageSize=10000&pageNumber=1", groupCallback);
            } else if (to.contains("activity")) {
                httpRequester.request(ApiUrls.ACTIVITY_MEMBERS_URL
                        + "?userJid=" + getUserACCOUNT()
                        + "&groupJid=" + to, groupCallback);
            }
        }
    }

    /**
     * Parses the member response and, when the result code is 1000 and the user list is not empty,
     * replaces roomMembers and the cached database rows with that list; returns true only when
     * that replacement happened.
     */
    private boolean parseGroupUserModel(String data) {
        GroupUserModel groupUserModel = new JsonParser().parse(data, GroupUserModel.class);
        boolean isCurrentUser = false;
        if (groupUserModel != null
                && 1000 == groupUserModel.getResultCode()) {
            if (groupUserModel.getData() != null) {
                List<GroupUserModel.DataEntity.UserEntity> mUserEntities = groupUserModel.getData().getUser();
                if (mUserEntities != null && mUserEntities.size() != 0) {

                    // Code 5 is posted only while the member strip is not yet visible.
                    if (memberLayout.getVisibility() != View.VISIBLE) {
                        messageHandler.sendEmptyMessage(5);
                    }
                    // A null list means the screen is closing, so the response is dropped without
                    // touching the database.
                    if (roomMembers == null) {
                        return false;
                    }
                    // Clears memory and database before refilling, so members who left are not
                    // kept.
                    roomMembers.clear();
                    GroupDao.clearMembers(AlvetiaApplication.getInstance().getDatabase(),
                            UserPrefs.getString("account"), to);
                    for (GroupUserModel.DataEntity.UserEntity userEntity : mUserEntities) {
                        ChatRoomMember.DataEntity tempUserEntity = new ChatRoomMember.DataEntity();
                        tempUserEntity.setUserID(String.valueOf(userEntity.getUserID()));
                        tempUserEntity.setAccount(userEntity.getAccount());
                        tempUserEntity.setNickName(userEntity.getNickName());
                        tempUserEntity.setAvatar(userEntity.getAvatar());
                        roomMembers.add(tempUserEntity);
                        GroupDao.saveMember(AlvetiaApplication.getInstance().getDatabase(),
                                UserPrefs.getString("account"), to, userEntity);
                    }

                    // An empty or failed response leaves both roomMembers and the database
                    // untouched and returns false.
                    isCurrentUser = true;
                }
            }
        }
        return isCurrentUser;
    }

    /**
     * Parses the group response, uses the first group's users as the member list and caches that
     * group; when the group has no users, it removes the session and shows the session dialog.
     */
    private boolean parseGroupModel(String data) {
        GroupModel groupModel = new JsonParser().parse(data, GroupModel.class);
        boolean isCurrentUser = false;
        if (groupModel != null
                && 1000 == groupModel.getResultCode()) {
            List<GroupModel.DataEntity> mEntities = groupModel.getData();
            if (mEntities != null && mEntities.size() != 0) {
                // Only the first group entity is read; any others in the response are ignored.
                List<GroupModel.DataEntity.UsersEntity> mUsersEntities = mEntities
                        .get(0).getUsers();
                if (mUsersEntities != null && mUsersEntities.size() != 0) {
                    if (memberLayout.getVisibility() != View.VISIBLE) {
                        messageHandler.sendEmptyMessage(5);
                    }
                    if (roomMembers == null) {
                        return false;
                    }
                    roomMembers.clear();
                    for (GroupModel.DataEntity.UsersEntity userEntity : mUsersEntities) {
                        ChatRoomMember.DataEntity tempUserEntity = new ChatRoomMember.DataEntity();
                        // The user JID fills both the user id and the account of each member.
                        tempUserEntity.setUserID(String.valueOf(userEntity.getUserJID()));
                        tempUserEntity.setAccount(userEntity.getUserJID());
                        tempUserEntity.setNickName(userEntity.getNickName());
                        tempUserEntity.setAvatar(userEntity.getAvatar());
                        roomMembers.add(tempUserEntity);
                    }
                    // Clears the cached member rows and then saves the group entity; this method
                    // does not save the members one by one.
                    GroupDao.clearMembers(AlvetiaApplication.getInstance().getDatabase(),
                            UserPrefs.getString("account"), to);
                    GroupDao.saveGroup(AlvetiaApplication.getInstance().getDatabase(),
                            UserPrefs.getString("account"), mEntities.get(0));
                    isCurrentUser = true;
                } else {
                    // the group has no members left: drop the session and tell the user
                    XmppManager.getInstance().removeSession(to);
                    // The dialog cannot be dismissed by back or an outside touch, so the user has
                    // to answer it.
                    sessionDialog.setCancelable(false);
                    sessionDialog.setCanceledOnTouchOutside(false);
                    sessionDialog.show();
                    sendBroadcast(new Intent("com.alvetia.travel.action.xmpp.session"));
                }
            }
        }
        return isCurrentUser;
    }

    /**
     * Sets this conversation's unread count to 0 and broadcasts the refreshed session row inside
     * this app's package so other screens can update their counts.
     */
    private void updateSessionUnreadCount(int roomType) {

        UnreadCountUtil.setUnreadCount(receiveFrom, to,
                "un_read_amount", 0);
        SessionMessage sessionMsg = UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(),
                receiveFrom, to);
        Intent sessionBroadcast = new Intent();
        sessionBroadcast.putExtra("Message", sessionMsg);
        sessionBroadcast.setAction("com.alvetia.travel.action.xmpp.session");
        sessionBroadcast.setPackage(getPackageName());
        sendBroadcast(sessionBroadcast);
    }

    /**
     * Adds a content-type-4 system line (a name followed by a fixed string) to the chat for chat
     * rooms, then posts code 3.
     */
    private void addSystemMessageItem(int roomType, String name) {
        if (roomType == typeChatRoom) {
            ChatMessage message = new ChatMessage();
            message.setFrom(receiveFrom);
            message.setTime(DateUtils.getNowTime());
            message.setContent(name + getString(R.string.chatting_text7));
            message.setContentType(4);
            message.setSendState(0);
            message.setBurnState(0);
            message.setMsgFrom(1);
            message.setVer(version);
            message.setOs(osName);
            messages.add(message);
            messageHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Handles a send outcome: it updates the true-words bookkeeping for status 2 and then passes
     * status, position and result text to the UI handler as message 4.
     */
    public void onSendMessageResult(String result, int sendStaus, int position, int sendType) {
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> sendMessageResult 发送消息后的操作1 sendStaus = " + sendStaus);
        // Status 2 on a type-7 send lowers this peer's true-words count by one.
        if (sendType == 7) {
            if (2 == sendStaus) {
                decreaseTrueWordsCount();
            }
        }

        // An ordinary text send (type 0) made while a true-words id is pending sets that message's
        // answer flag back to 0 on status 2 and clears the pending id.
        if (!TextUtils.isEmpty(trueWordsId) && (sendType == 0)) {
            if (2 == sendStaus) {
                ToastUtil.logDebug("ChattingActivity >>>>>>>>>> 处理点击对方真心话答案发送，对应真心话消息标记已回答,发送失败，重新标记为0");
                ToastUtil.logDebug("ChattingActivity >>>>>>>>>> getTrueWordsStanaID = " + trueWordsId);
                updateTrueWordsAnswer(trueWordsId, 0);
                trueWordsId = "";
                pendingPosition = 0;
            }
        }
        // msg.arg1 carries the status, msg.arg2 the list position and msg.obj the raw result, for
        // the handler to read.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = sendStaus;
        msg.arg2 = position;
        msg.obj = result;
        messageHandler.sendMessage(msg);
        // Sending is allowed again whatever the status was.
        canSend = true;
    }

    /**
     * Adds one to the true-words count stored for this peer under the current account, limited to
     * 0 to 3.
     */
    private void increaseTrueWordsCountRecord() {
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 点击真心话发送");
        String account;
        account = UserPrefs.getString("account");
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 对应账号的真心话标记设置+1 账号为 = " + to);
        PreferenceStore store = PreferenceStore.forAccount(getApplicationContext(), account);
        int mTrueWordsNum = store.getTrueWordsCount(to);
        // A negative stored value is treated as 0 first, so -2 becomes 1; a stored 3 becomes 4 and
        // is then capped back to 3.
        mTrueWordsNum = mTrueWordsNum < 0 ? 0 : mTrueWordsNum;
        mTrueWordsNum++;
        mTrueWordsNum = mTrueWordsNum > 3 ? 3 : mTrueWordsNum;
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 对应账号的真心话标记设置 mTrueWordsNum = " + mTrueWordsNum);
        store.setTrueWordsCount(to, mTrueWordsNum);
    }

    /**
     * Takes one off the same per-peer count without going below 0.
     */
    private void decreaseTrueWordsCount() {
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 真心话撤回成功/发送失败");
        String account;
        account = UserPrefs.getString("account");
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 对应账号的真心话标记设置-1 账号为 = " + to);
        PreferenceStore store = PreferenceStore.forAccount(getApplicationContext(), account);
        int mTrueWordsNum = store.getTrueWordsCount(to);
        mTrueWordsNum = mTrueWordsNum < 0 ? 0 : mTrueWordsNum;
        // Stored 0 stays 0 and stored 2 becomes 1; negative values are raised to 0 first.
        mTrueWordsNum = mTrueWordsNum > 0 ? mTrueWordsNum - 1 : mTrueWordsNum;
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 对应账号的真心话标记设置 mTrueWordsNum = " + mTrueWordsNum);
        store.setTrueWordsCount(to, mTrueWordsNum);
    }

    /**
     * Returns the stored true-words count for this peer exactly as stored, without the 0 to 3
     * limit the other two methods apply.
     */
    private int getTrueWordsCountRecord() {
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 私聊 发送真心话 ");
        String account;
        account  = UserPrefs.getString("account");
        PreferenceStore store = PreferenceStore.forAccount(getApplicationContext(), account);
        int mTrueWordsNum = store.getTrueWordsCount(to);
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 获取对应账号的真心话标记 mTrueWordsNum =  " + mTrueWordsNum);
        ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> 获取对应账号的真心话标记 账号为 = " + to);
        return mTrueWordsNum;
    }

    /**
     * Sets the is_answer field of the message with this stanza id only when it is found and has
     * content type 7; any other match is left alone.
     */
    private void updateTrueWordsAnswer(String stanaId, int answerState) {
        ChatMessage trueWordsMsg = ChatMessageDao.findMessage(AlvetiaApplication.getInstance().getDatabase(),
                UserPrefs.getString("account"), to,
                stanaId,
                "chat");
        if (trueWordsMsg != null) {
            ToastUtil.logDebug("ChattingActivity >>>>>>>>>> getTrueWordsMsg = " + trueWordsMsg.toString());
            if (trueWordsMsg.getContentType() == 7) {
                ToastUtil.logDebug("ChattingActivity >>>>>>>>>> 确定是真心话,回复状态标记为已回复" + answerState);
                ChatMessageDao.updateField(stanaId, UserPrefs.getString("account"), to, "is_answer", answerState);
            }
        }
    }

    /**
     * Handles a withdraw outcome: a non-zero status posts code 9 and changes nothing, while 0
     * turns the message at position into a content-type-6 notice.
     */
    public void onWithdrawResult(int position, int sendStaus) {
        if (sendStaus != 0) {
            messageHandler.sendEmptyMessage(9);
        } else {
            String content = messages.get(position).getContent();
            if (!TextUtils.isEmpty(content)) {
                // Withdrawn content that contains QID also lowers the true-words count; null or
                // empty content skips this check but is still replaced.
                if (content.contains("QID")) {
                    if (sendStaus == 0) {
                        decreaseTrueWordsCount();
                    }
                } else {
                    ToastUtil.logDebug(">>>>>>>ChattingActivity>>>>>>>>> sendMessageResultForWithdraw 撤回 非真心话类型");
                }
            }
            // The message is changed in place in memory; the handler is then told with code 8.
            messages.get(position).setContent(getString(R.string.chatting_text8));
            messages.get(position).setContentType(6);
            ToastUtil.logDebug("修改的数据库的操作>>ID>>>" + messages.get(position).getStanaID());
            messageHandler.sendEmptyMessage(8);
            // Only when the last message is withdrawn is the message list told, since that message
            // is what the list shows as the conversation preview.
            if (position == messages.size() - 1) {
                Intent listIntent = new Intent("com.alvetia.travel.activity.xmpp.updatemsglist");
                listIntent.putExtra("upDataMsgListTo", messages.get(position).getTo());
                listIntent.putExtra("upDataMsgListContent", messages.get(position).getContent());
                listIntent.putExtra("upDataMsgListContentType", messages.get(position).getContentType());
                listIntent.putExtra("isDeleteMsgItem", false);
                listIntent.setPackage(getPackageName());
                sendBroadcast(listIntent);
            }
        }
    }

    /**
     * Shows the voice panel and starts recording to a file named from the press time.
     */
    private void startVoiceRecord() {
        voiceLayout.setVisibility(View.VISIBLE);

        // The name is the press time in milliseconds plus .wav, so a press at 5000 gives 5000.wav;
        // recordStartTime has to be set before this runs.
        recordFileName = recordStartTime + ".wav";

        startRecording(recordFileName);
    }

    /**
     * Starts the recorder and schedules the first level update pollDelay milliseconds later.
     */
    private void startRecording(String fileName) {
        voiceRecorder.start(fileName);
        uiHandler.postDelayed(voiceProgressRunnable, pollDelay);
    }

    /**
     * Removes both pending runnables before stopping the recorder, so neither runs against a
     * recorder that has already stopped.
     */
    private void stopRecording() {
        uiHandler.removeCallbacks(voiceStopRunnable);
        uiHandler.removeCallbacks(voiceProgressRunnable);
        voiceRecorder.stop();
    }

    /**
     * Picks a level image from the truncated input; for example 8.7 becomes 8 and shows
     * ic_voice_05, 10 or 11 show ic_voice_06, and values above 11 show ic_voice_07.
     */
    private void updateVoiceLevelView(double value) {
        int level = (int) (value);
        switch (level) {
            case 0:
            case 1:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_01);
                break;
            case 2:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_02);
            case 3:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_03);
                break;
            case 4:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_03);
                break;
            case 5:
                break;
            case 6:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_03);
            case 7:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_04);
                break;
            case 8:
            case 9:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_05);
                break;
            case 10:
            case 11:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_06);
                break;
            default:
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_07);
                break;
        }
    }


    /**
     * Builds a new single-button alert each time (replacing any earlier reference), closes an open
     * popup and allows sending again.
     */
    private void showAlertDialog(String alertMessage) {
        alertDialog = new ConfirmDialog(this, new AlertCallback(this), "", alertMessage, "", "确定");
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        alertDialog.show();
        canSend = true;
    }

    /**
     * Shows the burn time picker anchored to the bottom of the screen with the dialog animation,
     * after closing any open popup.
     */
    private void showBurnDialogView(int roomType) {
        burnTimeDialog = new CommentDialog(ChattingActivity.this, burnListener
                , roomType, getString(R.string.chatting_toast14));

        dialogWindow = burnTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        burnTimeDialog.show();
    }


    /**
     * Removes the message at position from the database and the list, updates the conversation
     * preview to the new last message (or removes the session when none is left) and broadcasts
     * it.
     */
    private void deleteMessage(int position) {
        ToastUtil.logDebug("Chatting deleteMsg");
        if (messages != null && messages.size() >= 0 && chatAdapter != null) {
            // The database row is found by sender and stanza id, so position must be a valid index
            // in messages before this call.
            ChatMessageDao.deleteMessage(AlvetiaApplication.getInstance().getDatabase(),
                    messages.get(position).getFrom(),
                    messages.get(position).getStanaID());
            messages.remove(position);
            chatAdapter.setMessages(messages);
            chatAdapter.notifyDataSetChanged();

            // When exactly a page of messages is left the list stacks from the end; otherwise it
            // scrolls to index pageSize.
            if (messages.size() == pageSize) {
                layoutManager.setStackFromEnd(true);
            } else {
                layoutManager.scrollToPosition(pageSize);
            }

            // The session row is read after the removal, so the last remaining message becomes the
            // preview.
            SessionMessage sessionMsg = UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(),
                    receiveFrom, to);
            if (messages.size() > 0) {
                sessionMsg.setContent(messages.get(messages.size() - 1).getContent());
                sessionMsg.setContentType(messages.get(messages.size() - 1).getContentType());
                UnreadCountUtil.updateSession(AlvetiaApplication.getInstance().getDatabase(), sessionMsg);
            } else {
                UnreadCountUtil.removeSession(AlvetiaApplication.getInstance().getDatabase(),
                        receiveFrom, to);
            }
            Intent sessionBroadcast = new Intent();
            sessionBroadcast.putExtra("Message", sessionMsg);
            sessionBroadcast.setAction("com.alvetia.travel.action.xmpp.session");
            sessionBroadcast.setPackage(getPackageName());
            sendBroadcast(sessionBroadcast);
        }
    }


    /**
     * Dispatches on request code: 10000 clears an item's content, 10001 sends a location, 10002
     * updates or clears a video item, 10003 sends a recorded video and 10004 closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (data != null) {
                int pendinPosition = data.getIntExtra("position", 0);
                messages.get(pendinPosition).setContent("");
                chatAdapter.notifyItemChanged(pendinPosition);
            }
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            // A location is sent as the JSON form of the returned PoiInfoModel with content type
            // 3, and only when it has an image.
            sendType = 3;
            PoiInfoModel locationEntity = data.getParcelableExtra("position");

            if (locationEntity != null && !TextUtils.isEmpty(locationEntity.getImg())) {
                sendChatMessage(new JsonParser().toJson(locationEntity), sendType, messages.size(), null);
            } else {
                ToastUtil.logDebug("发送的定位图片不存在");
            }
        } else if (requestCode == 10002) {
            // Result OK with a path and a non-zero position sets the file path; result code 1
            // clears both path and content at that position.
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getStringExtra("path");
                int position = data.getIntExtra("position", 0);
                if (!TextUtils.isEmpty(path) && position != 0) {
                    messages.get(position).setFilePath(path);
                } else {
                    ToastUtil.logDebug("更新消息列表视频数据失败！");
                }
            } else if (resultCode == 1 && data != null) {
                int position = data.getIntExtra("position", 0);
                messages.get(position).setFilePath("");
                messages.get(position).setContent("");
            }
        } else if (requestCode == 10003) {
            keyBoardBar.hideKeyboard();
            // Allows the camera to be launched again whatever the recorder returned, which undoes
            // the false set when it was launched.
            canOpenCamera = true;
            if (resultCode == RESULT_OK && data != null) {

                videoTime = data.getIntExtra("VideoTimeMSG", 0);
                videoFilePath = data.getStringExtra("VideoFilePath");
                if (videoTime > 0 && !TextUtils.isEmpty(videoFilePath)) {
                    if (FileUtils.isValidFile(videoFilePath)) {
                        sendVideoMessage(videoFilePath, videoTime);
                    }
                }
            }
        } else if (requestCode == 10004) {
            // Only an OK result closes the screen; other results leave it open.
            if (resultCode == RESULT_OK) {

                if (keyBoardBar != null) {
                    keyBoardBar.hideKeyboard();
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the keyboard and asks for the camera permission through PermissionHelper with
     * CameraPermissionCallback.
     */
    private void requestCameraPermission() {
        keyBoardBar.hideKeyboard();
        PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.chatting_toast17), true,  new CameraPermissionCallback(this));
    }

    /**
     * Converts the clip length into recordSeconds and sends the file as content type 8 at the end
     * of the list.
     */
    private void sendVideoMessage(String filePath, int videoTime) {
        // duration arrives in hundredths, rounded to whole units
        recordSeconds = videoTime;
        if (recordSeconds > 0) {
            recordSeconds = recordSeconds / 100;
            // A clip of 1234 gives 12 with remainder 34, which is above 4, so 13 is sent; 1204
            // gives 12.
            if (videoTime % 100 > 4) {
                recordSeconds += 1;
            }
        } else {
            recordSeconds = 0;
        }
        if (!TextUtils.isEmpty(filePath)) {
            ToastUtil.logDebug(">>>>>>sendVideoMsg>>>>>>videoFilePath>>>>>>>>>>>>> = " + filePath);
        } else {
            ToastUtil.logDebug(">>>>>>sendVideoMsg>>>>>>videoFilePath>>>>>>>>>>>>> = null");
        }

        ToastUtil.logDebug(">>>>>>sendVideoMsg>>>>>>recordTime>>>>>>>>>>>>> = " + recordSeconds);
        sendType = 8;
        sendChatMessage(filePath, sendType, messages.size(), null);
        EventTracker.track(ChattingActivity.this, "ChatRoom", "聊天的消息类型", "发送小视频成功");
    }

    /**
     * Posts this user and room id to the room data endpoint without a loading indicator and sends
     * the response to postCallback.
     */
    private void postRoomData() {
        postDataMap = new ArrayMap<>();
        postDataMap.put("UserID", UserPrefs.getString("user_id"));
        postDataMap.put("RoomID", to);
        httpRequester.setLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.POST);
        httpRequester.request(ApiUrls.ROOM_DATA_URL, postDataMap, postCallback);
    }

    /**
     * Sends the chosen photo as type 1 only when the path names a valid file; otherwise it shows a
     * toast and the base method is not called.
     */
    @Override
    public void selectSingglePhoto(String resultPath) {
        if (!TextUtils.isEmpty(resultPath) && FileUtils.isValidFile(resultPath)) {
            sendType = 1;
            selectedPhotoPath = resultPath;
            sendChatMessage(selectedPhotoPath, sendType, messages.size(), null);
            super.selectSingglePhoto(resultPath);
        } else {
            ToastUtil.showToast(this, getString(R.string.chatting_toast20));
        }
    }


    /**
     * Sends each non-empty album path as a type-1 message after the base class has handled the
     * batch.
     */
    @Override
    public void addAlbumPhoto(ArrayList<ImageItem> mTmps) {
        super.addAlbumPhoto(mTmps);
        sendType = 1;
        for (int i = 0 ; i < mTmps.size(); i++){
            if (!TextUtils.isEmpty(mTmps.get(i).getPath())){
                selectedPhotoPath = mTmps.get(i).getPath();
                // Each photo gets messages.size() plus its loop index, so with 10 messages three
                // photos go to 10, 11 and 12.
                sendChatMessage(selectedPhotoPath, sendType, messages.size() + i, null);
            }
        }
    }

    /**
     * Back hides the keyboard and finishes the activity, and the key event is still passed to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyBoardBar != null) {
                keyBoardBar.hideKeyboard();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the hold-to-talk gesture while the voice button is visible: press starts recording,
     * moving over voiceFrame arms cancel, and release sends, discards or rejects a too-short clip;
     * when the button is hidden, false is returned and super is not called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        if (keyBoardBar.getBtn_voice().getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press outside the button marks the gesture as outside and is consumed without
                // recording.
                if (!isTouchInView(keyBoardBar.getBtn_voice(), event)) {
                    isTouchInside = false;
                    return true;
                }

                EventTracker.track(ChattingActivity.this, "Chat", "聊天的消息类型", "语音");
                // Recording needs external storage; without it a toast is shown and nothing
                // starts.
                if (!Environment.getExternalStorageDirectory().exists()) {
                    ToastUtil.showToast(this, getString(R.string.chatting_toast21));
                    return isHandled;
                }
                recordStartTime = DateUtils.getNowMillis();
                // ignore a new press within a second of the last release
                if (recordEndTime > 0 && (recordStartTime - recordEndTime) < 1000) {
                    return isHandled;
                }
                isTouchInside = true;
                isCancelRecord = false;
                // Type 2 is set before recording starts so the later send uses it.
                sendType = 2;
                recordToast.setText(getString(R.string.chatting_toast22));
                recordToast.setTextColor(getResources().getColor(R.color.color_ffffff));
                keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast23));
                startVoiceRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                recordEndTime = DateUtils.getNowMillis();
                // The stop runnable is scheduled on every release, even if the clip is then thrown
                // away.
                uiHandler.postDelayed(voiceStopRunnable, pollDelay);
                File picFile = FileUtils.getFile(FileUtils.RECORD_DIR, recordFileName);
                // A release while outside the button cancels: the timers stop, the panel resets
                // and the recorded file is deleted.
                if (!isTouchInside) {
                    stopVoiceTimers();
                    voiceLayout.setVisibility(View.GONE);
                    voiceFrame.setBackgroundResource(R.mipmap.ic_voice_01);
                    recordToast.setText(getString(R.string.chatting_toast22));
                    keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast1));
                    if (picFile != null) {
                        FileUtils.deleteFile(picFile.toString());
                    }
                    isCancelRecord = false;
                } else {
                    // Only holds longer than 1000 ms are sent, and the seconds are truncated, so
                    // 2900 ms sends 2.
                    if (recordEndTime - recordStartTime > 1000) {
                        stopVoiceTimers();
                        recordSeconds = (int) ((recordEndTime - recordStartTime) / 1000);
                        ToastUtil.logDebug(">>>>语音录制的时间>>>>" + recordSeconds);
                        voiceLayout.setVisibility(View.GONE);
                        recordToast.setText(getString(R.string.chatting_toast22));
                        keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast1));
                        if (picFile != null && !TextUtils.isEmpty(picFile.toString()) && FileUtils.isValidFile(picFile.toString())) {
                            selectedPhotoPath = picFile.toString();
                            sendChatMessage(selectedPhotoPath, sendType, messages.size(), null);
                        } else if (picFile != null) {
                            ToastUtil.logDebug("文件为空-->" + picFile.toString());
                        }
                    } else {
                        // A short hold shows the too-short image, deletes the file and leaves the
                        // panel visible for RecordDiscardRunnable to handle 500 ms later.
                        stopVoiceTimers();
                        voiceLayout.setVisibility(View.VISIBLE);
                        voiceFrame.setBackgroundResource(R.mipmap.ic_message_time_short);
                        recordToast.setText(getString(R.string.chatting_toast24));
                        if (picFile != null) {
                            FileUtils.deleteFile(picFile.toString());
                        }
                        messageHandler.postDelayed(new RecordDiscardRunnable(ChattingActivity.this), 500);
                    }
                }
                isTouchInside = true;
                recordStartTime = 0;
                recordEndTime = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Three zones while moving: back on the button resumes normal recording, over
                // voiceFrame arms cancellation, and anywhere else counts as inside.
                if (isTouchInView(keyBoardBar.getBtn_voice(), event)) {
                    recordToast.setText(getString(R.string.chatting_toast22));
                    keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast23));
                    isTouchInside = true;
                    isCancelRecord = false;
                } else {
                    // Cancel is armed only while the finger is over voiceFrame; releasing there
                    // goes down the discard branch because isTouchInside is false.
                    if (isTouchInView(voiceFrame, event)) {
                        isCancelRecord = true;
                        recordToast.setText(getString(R.string.chatting_toast25));
                        recordToast.setTextColor(getResources().getColor(R.color.color_FF8833));
                        voiceFrame.setBackgroundResource(R.mipmap.ic_message_voice_cancel);
                        keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast26));
                        isTouchInside = false;
                    } else {
                        recordToast.setText(getString(R.string.chatting_toast22));
                        keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast23));
                        recordToast.setTextColor(getResources().getColor(R.color.color_ffffff));
                        isTouchInside = true;
                        isCancelRecord = false;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture stops recording and deletes the file, so nothing is sent.
                stopVoiceTimers();
                uiHandler.postDelayed(voiceStopRunnable, pollDelay);
                voiceLayout.setVisibility(View.GONE);
                recordToast.setText(getString(R.string.chatting_toast22));
                keyBoardBar.getBtn_voice().setText(getString(R.string.chatting_toast1));
                voiceFrame.setBackgroundResource(R.mipmap.ic_voice_01);
                File picFile = FileUtils.getFile(FileUtils.RECORD_DIR, recordFileName);
                if (picFile != null) {
                    FileUtils.deleteFile(picFile.toString());
                }
            }
            // Reached only while the voice button is visible, and for every action except a press
            // that returns early.
            isHandled = super.onTouchEvent(event);
        }
        return isHandled;
    }

    /**
     * Cancels and drops the Timer and the pending RecordTimerTask so neither fires after a stop or
     * cancel.
     */
    private void stopVoiceTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recordTask != null) {
            recordTask.cancel();
            recordTask = null;
        }
    }

    /**
     * Asks FocusRequest about this peer for the current user and sends the result to
     * RoomJoinCallback; it is used only for single chats.
     */
    private void fetchRoomInfo() {
        FocusRequest roomFocus = new FocusRequest(this, UserPrefs.getString("user_id"));
        roomFocus.setCallback(new RoomJoinCallback(this));
        roomFocus.requestFocus(to);
    }

    /**
     * Handles request code 77 by looking only at the first permission and its result; all other
     * codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 77:
                if (permissions != null && permissions.length > 0
                        && grantResults != null && grantResults.length > 0) {
                    if (permissions[0].equals(Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Replays the saved touch through onTouchEvent so the press that asked for
                        // microphone access then starts recording.
                        onTouchEvent(touchEvent);
                    } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                        ToastUtil.showToast(this, getString(R.string.chatting_toast7));
                    }

                    if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The flag stops a second launch: it is cleared right after the recorder
                        // starts and set again when 10003 returns.
                        if (canOpenCamera) {
                            Intent intent = new Intent();
                            intent.setClass(ChattingActivity.this, ViewdRecordActivity.class);
                            startActivityForResult(intent, 10003);
                            keyBoardBar.hideKeyboard();
                            canOpenCamera = false;
                        }
                    } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        // A denied camera permission also blocks later launches until request
                        // 10003 sets the flag back.
                        ToastUtil.showToast(this, getString(R.string.chatting_toast27));
                        canOpenCamera = false;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Packs the chat identity and the current send state into an intent for SendMsgService; this
     * method sends nothing itself.
     */
    private void sendChatMessage(String filePath, int sendType, int postion, ChatMessage reSendMsg) {
        // A blocked state shows a toast and drops the item; it is not queued.
        if (sendBlocked) {
            ToastUtil.showToast(this, getString(R.string.chatting_toast4));
        } else {

            Intent intent = new Intent();

            intent.putExtra("from", receiveFrom);
            intent.putExtra("to", to);
            intent.putExtra("ver", version);
            intent.putExtra("nickName", nickname);
            intent.putExtra("avatar", avatar);
            intent.putExtra("chatType", chatType);
            intent.putExtra("burnState", burnState);
            // recordSeconds, burnState and trueWordsId are read from fields, so callers set them
            // before calling; only content, type, position and the resend message come from the
            // arguments.
            intent.putExtra("recordTime", recordSeconds);
            intent.putExtra("roomType", roomType);
            intent.putExtra("getTrueWordsStanaID", trueWordsId);
            intent.putExtra("content", filePath);
            intent.putExtra("contentType", sendType);
            intent.putExtra("position", postion);
            // New messages pass null here; a non-null value is sent as the message to resend.
            intent.putExtra("resendMessage", reSendMsg);
            intent.setClass(this, SendMsgService.class);
            startService(intent);
        }
    }
}
