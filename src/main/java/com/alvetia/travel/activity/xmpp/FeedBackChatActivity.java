/*
 * Runs a feedback chat screen. Messages between receiveFrom and sendTo are read page by page from
 * the local database on background threads and shown in a RecyclerView; new text or images are
 * stored locally, then uploaded by HTTP POST. Loader threads and send tasks never touch views.
 * They change the shared messages list and post codes 0 to 4 to the main-thread handler, which
 * rebinds the adapter, scrolls or ends the pull-to-refresh. Each send inserts a chat row with send
 * state 1 and updates the session row; the upload callback then reaches onMessageSent, which
 * writes the final state back and broadcasts the session action.
 */
package com.alvetia.travel.activity.xmpp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.FeedbackChatModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.lantavel.XhsEmoticonsKeyBoardBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiUrls;
import unnamed.AppItem;
import unnamed.AppUtil;
import unnamed.AppsAdapter;
import unnamed.ChatItemAnimator;
import unnamed.VerticalLinearLayoutManager;
import unnamed.ChatAdapter;
import unnamed.ChatMessageDao;
import unnamed.KeyBoardBuilder;
import unnamed.FeedbackSendCallback;
import unnamed.FileUtils;
import unnamed.HttpRequester;
import unnamed.ImageUtil;
import unnamed.KeyBoardBarListener;
import unnamed.LoadMoreListener;
import unnamed.ScrollLoader;
import unnamed.ImageItem;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.ScreenUtil;
import unnamed.UnreadCountUtil;
import unnamed.TimeUtil;
import unnamed.CommonUtils;

public class FeedBackChatActivity extends BaseActivity implements OnClickListener {
	/**
	 * Sent as the ContentType form field; postMessage compares it with "0" to decide whether
	 * Content carries the typed text.
	 */
	private static final String TYPE_TEXT = "0";
	private static final String TYPE_IMAGE = "1";
	@SuppressWarnings("unused")
	private static final String TAG = "FeedBackChatActivity";
	public static int MESSAGE_VERSION = 3;
	public static int ADAPTER_MODE = 0;
	/** 顶部条 */
	private TopBarView topBar;
	/** 消息列表 */
	private RecyclerView recyclerView;
	/** 刷新 */
	private PtrClassicFrameLayout refreshLayout;
	private LoadingAnimationView loadingView;
	private LinearLayoutManager layoutManager;
	private ChatAdapter chatAdapter;
	/**
	 * Rows fetched per database page, and also the step added to historyOffset after each
	 * non-empty load.
	 */
	private int pageSize = 15;
	/**
	 * Read only once, when the ScrollLoader is built in initPushReceiver; the boolean is copied at
	 * that point, so later changes to this field do not reach the loader.
	 */
	private boolean hasMoreHistory = true;
	private XhsEmoticonsKeyBoardBar keyBoardBar;
	private GridView appsGrid;
	private AppsAdapter appsAdapter;
	private String[] funcItems;
	private String[] funcNames;
	/** 消息来源 */
	private String receiveFrom;
	private String sendTo;
	/** 聊天的消息类型 */
	private String chatType;
	private String nickname;
	private String avatar;
	private String initialContent;
	/**
	 * Bytes of the image about to be uploaded. postMessage reads this field, so writers set it
	 * under the activity lock just before posting, and a text post replaces it with an empty
	 * array.
	 */
	private byte[] imageBytes;
	/**
	 * Offset passed with pageSize to loadMessages; a push resets it to 0 before a full reload.
	 */
	private int historyOffset = 0;
	private int protocolVersion;
	public int sendType;
	/**
	 * Adapter position the handler scrolls to when it gets code 0.
	 */
	private int lastPosition = 0;
	/**
	 * Path of the last image queued for sending; onMessageSent clears it.
	 */
	private String voicePath;
	private int keyboardHeight;
	private ArrayList<AppItem> funcIcons = new ArrayList<AppItem>();
	/**
	 * Backs the adapter. Loader threads prepend to it or replace it, send tasks append to it, and
	 * the handler hands it to the adapter.
	 */
	private List<ChatMessage> messages = new LinkedList<ChatMessage>();
	private FeedbackChatModel chatModel = new FeedbackChatModel();
	private String messageTime;
	private String content;
	private int messageId;
	/**
	 * ResendTask sets this to 1 before reposting and forwards it as arg1 of handler code 4.
	 */
	private int sendState = 0;
	private int currentPosition;
	private String os2 = "android";// 平台类型
	/**
	 * Runs SendTask and ResendTask. A cached pool reuses threads, which is why both tasks check
	 * for an existing Looper.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();
	private PtrRefreshHandler pullRefresher;
	private HttpRequester requestManager;
	private void initKeyboardHeight() {
		keyboardHeight = ScreenUtil.getKeyboardHeight(FeedBackChatActivity.this);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				chatAdapter.setMessages(messages);
				recyclerView.scrollToPosition(lastPosition);
				break;
			case 1:
				refreshLayout.refreshComplete();
				if (loadingView.isShown())
					loadingView.setLoadingViewVisible(8);
				break;
			case 2:// 发送完毕
				chatAdapter.setMessages(messages);
				AppUtil.logInfo(">>>>>>>FeedBackChatActivity>>>>>>>>> 发送消息后的操作 handleMessage >>>>>messages大小 = " + messages.size());
				recyclerView.scrollToPosition(layoutManager.getItemCount() - 1);
				break;
			case 3:
				chatAdapter.setMessages(messages);
				AppUtil.logInfo(">>>>>>>FeedBackChatActivity>>>>>>>>> 发送消息后的操作 handleMessage >>>>>messages大小 = " + messages.size());
				break;
			case 4:// 发送状态改变
				int type = msg.arg1;
				int position = msg.arg2;
				messages.get(position).setSendState(type);
				chatAdapter.setMessages(messages);
				chatAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 *下拉刷新 
	 */
	public class HistoryLoadThread extends Thread {
		@Override
		public void run() {
			// Uses the current list size as the offset, so with 15 rows shown the query asks for
			// 15 rows at offset 15.
			if (messages.size() > 0) {
				historyOffset = messages.size();
			}
			LinkedList<ChatMessage> histroyChat = (LinkedList<ChatMessage>) ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), receiveFrom,
					sendTo, new int[] { pageSize, historyOffset }, MESSAGE_VERSION);
			if (null != histroyChat && histroyChat.size() > 0) {
				// Scroll target after prepending: 15 older rows give 15 - 1 + 6 = 20, so the view
				// lands a few rows past the new block, among rows that were already shown.
				lastPosition = histroyChat.size() - 1 + 6;// 加载历史后的滚动位置
				// Inserting at index i keeps the loaded page in its returned order, ahead of the
				// existing rows.
				for (int i = 0; i < histroyChat.size(); i++) {
					messages.add(i, histroyChat.get(i));
				}
				historyOffset = historyOffset + pageSize;
				handler.sendEmptyMessage(0);
			}
			// Sent whether or not rows came back, so the pull-to-refresh always completes.
			handler.sendEmptyMessage(1);
			super.run();
		}
	}

	/**
	 * Stores one outgoing message and uploads it on a pool thread. The constructor copies sendTo
	 * and imageBytes from the activity, so callers that later overwrite those fields do not change
	 * what this task sends.
	 */
	public class SendTask implements Runnable {
		private String content;
		private String sendTo;
		private int type;
		private byte[] imageBytes;
		int index = 0;

		public SendTask(String content, int type) {
			this.content = content;
			this.type = type;
			sendTo = FeedBackChatActivity.this.sendTo;
			imageBytes = FeedBackChatActivity.this.imageBytes;
		}

		@Override
		public void run() {
			if (Looper.myLooper() == null) {// 线程池里用过的线程已有 Looper
				Looper.prepare();
			}
			String messageTime = TimeUtil.getCurrentTime();
			FeedBackChatActivity.this.content = content;
			AppUtil.logInfo("FeedBackChatActivity >>>>chatType = " + chatType);
			AppUtil.logInfo("FeedBackChatActivity >>>>from = " + receiveFrom);
			AppUtil.logInfo("FeedBackChatActivity >>>>sendTo = " + sendTo);
			AppUtil.logInfo("FeedBackChatActivity >>>>content = " + content);
			// Inserts the row with send state 1, appends it to messages and posts code 3. The new
			// item is therefore the last element, which the next line takes as its index.
			ChatMessage curMessage = saveChatMessage(MESSAGE_VERSION, content, type, 0, messageTime);
			int messageId = curMessage.getId();
			index = messages.size() - 1;
			saveSessionMessage(protocolVersion, MESSAGE_VERSION, content, type, 0, messageTime);
			// Code 2 rebinds and scrolls to the bottom, so the pending message is visible.
			handler.sendEmptyMessage(2);
			// postMessage reads the activity's imageBytes field. The copy is therefore written
			// back and posted under the same lock that the photo handlers hold when they set the
			// field.
			synchronized (FeedBackChatActivity.this) {
				FeedBackChatActivity.this.imageBytes = imageBytes;
				// Types other than 0 and 1 are stored but never posted.
				if (type == 0) {
					AppUtil.logInfo("FeedBackChatActivity>>>>> 文本消息");
					postMessage(index, messageId, content, TYPE_TEXT);
				} else if (type == 1) {
					AppUtil.logInfo("FeedBackChatActivity>>>>> 图片消息");
					postMessage(index, messageId, content, TYPE_IMAGE);
				}
			}
			Looper.myLooper().quitSafely();// 发完了, loop 处理完已有的消息就返回, 线程回到线程池 (再用时 loop 立即返回)
			Looper.loop();
		}

	}

	/**
	 * Re-uploads an existing message under its original row id and list position, so the result
	 * updates that row instead of adding a new one.
	 */
	public class ResendTask implements Runnable {
		private ChatMessage message;
		private String content;
		private int messageId;
		private int currentPosition;
		public ResendTask(int position) {
			// Captured on the calling thread when the task is built, not when it runs.
			message = messages.get(position);
			content = messages.get(position).getContent();
			messageId = message.getId();
			currentPosition = position;
		}

		@Override
		public void run() {
			if (Looper.myLooper() == null) {// 线程池里用过的线程已有 Looper
				Looper.prepare();
			}
			// Marks the item as sending (1) through handler code 4 before the upload starts;
			// itemClick also skips items in this state.
			sendState = 1;
			android.os.Message msg = android.os.Message.obtain();
			msg.what = 4;
			msg.arg1 = sendState;
			msg.arg2 = currentPosition;
			msg.obj = messageId;
			handler.sendMessage(msg);
			sendType = message.getContentType();
			synchronized (FeedBackChatActivity.this) {
				if (sendType == 0) {
					AppUtil.logInfo("FeedBackChatActivity>>>>> 重发 文本消息");
					postMessage(currentPosition, messageId, content, TYPE_TEXT);
				} else if (sendType == 1) {
					AppUtil.logInfo("FeedBackChatActivity>>>>> 重发 图片消息");
					// Image bytes are read again from the stored file path, because the list item
					// keeps the path, not the bytes.
					imageBytes = ImageUtil.getImageBytes(message.getFilePath());
					postMessage(currentPosition, messageId, content, TYPE_IMAGE);
				}
			}
			Looper.myLooper().quitSafely();// 发完了, loop 处理完已有的消息就返回, 线程回到线程池 (再用时 loop 立即返回)
			Looper.loop();
		}

	}

	/**
	 * Loads the page at historyOffset and replaces the whole list with it. It runs at start and
	 * after each push broadcast, which first resets historyOffset to 0.
	 */
	class InitialLoadThread extends Thread {
		@Override
		public void run() {
			AppUtil.logDebug("FeedBackChatActivity 聊天消息的加载和显示");
			LinkedList<ChatMessage> histroyChat = (LinkedList<ChatMessage>) ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), receiveFrom,
					sendTo, new int[] { pageSize, historyOffset }, MESSAGE_VERSION);
			AppUtil.logInfo("FeedBackChatActivity from = " + receiveFrom);
			AppUtil.logInfo("FeedBackChatActivity to = " + sendTo);
			if (null != histroyChat && histroyChat.size() > 0) {
				// The list reference itself is swapped; the adapter only sees the new list once
				// handler code 0 calls setMessages.
				messages = histroyChat;
				AppUtil.logInfo("FeedBackChatActivity 打印到的消息》》》》》》" + messages.toString());
				historyOffset = historyOffset + pageSize;
				// Scrolls to the last loaded row: 15 rows give position 14.
				lastPosition = messages.size() - 1;
				handler.sendEmptyMessage(0);
			} else {
				AppUtil.logInfo("FeedBackChatActivity 打印到的消息》》》》》》无消息记录");
				// On an empty result the view is still rebound through code 0, so old rows
				// disappear.
				if (messages == null) {
					messages = new ArrayList<ChatMessage>();
				} else {
					messages.clear();
				}
				handler.sendEmptyMessage(0);
			}
			handler.sendEmptyMessage(1);
			super.run();
		}
	}

	/**
	 * Restores the conversation ids from saved state after recreation, otherwise from the
	 * launching intent; the initial text always comes from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackchat);
		setFeedBackActivity(true);
		AppUtil.logDebug("FeedBackChatActivity >>>>>>>>>>>>>>>>>>");
		setPageNameTag(getString(R.string.feed_back_chat_page));
		requestManager = new HttpRequester(this);
		initKeyboardHeight();
		if (savedInstanceState != null) {
			receiveFrom = savedInstanceState.getString("receive_from");
			sendTo = savedInstanceState.getString("send_to");
			chatType = savedInstanceState.getString("chat_type");
			nickname = savedInstanceState.getString("nickname");
			avatar = savedInstanceState.getString("avatar");
			initialContent = getIntent().getStringExtra("content");
		} else {
			receiveFrom = getIntent().getStringExtra("receive_from");
			sendTo = getIntent().getStringExtra("send_to");
			chatType = getIntent().getStringExtra("chat_type");
			nickname = getIntent().getStringExtra("nickname");
			avatar = getIntent().getStringExtra("avatar");
			initialContent = getIntent().getStringExtra("content");
		}
		// initViews must run before initPushReceiver, which needs refreshLayout and layoutManager,
		// and before the load thread, whose handler codes use the views.
		initViews();
		initPushReceiver();
		new InitialLoadThread().start();
		// The intent's text is sent automatically only on first creation, so a recreated activity
		// does not send it again.
		if (savedInstanceState == null && !TextUtils.isEmpty(initialContent)) {
			sendType = 0;
			executor.execute(new SendTask(initialContent, sendType));
			keyBoardBar.clearInput();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("receive_from", receiveFrom);
		outState.putString("send_to", sendTo);
		outState.putString("chat_type", chatType);
		outState.putString("nickname", nickname);
		outState.putString("avatar", avatar);
		outState.putString("content", initialContent);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Releases the HTTP requester and unregisters the receiver that initPushReceiver registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != requestManager) {
			requestManager.release();
			requestManager = null;
		}
		if (pushReceiver != null)
			unregisterReceiver(pushReceiver);
		setFeedBackActivity(false);
	}

	/**
	 * 初始化View
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.getBtLeft().setVisibility(View.VISIBLE);
		topBar.getBtRight().setVisibility(View.INVISIBLE);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText("反馈");
		topBar.getBtLeft().setOnClickListener(this);
		topBar.setRightButtonVisible(View.VISIBLE);
		CommonUtils.setCompoundDrawables(topBar.getBtRight(), R.mipmap.ic_human, 0, 0, 0);
		topBar.getBtRight().setText(R.string.word_service);
		// The service button opens RallyDialogActivity with both user ids.
		topBar.setRightButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent rallyDialogIntent = new Intent(FeedBackChatActivity.this, RallyDialogActivity.class);
				rallyDialogIntent.putExtra("from_user", receiveFrom);
				rallyDialogIntent.putExtra("send_to", sendTo);
				startActivity(rallyDialogIntent);
			}
		});
		loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
		loadingView.setLoadingViewVisible(View.GONE);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		layoutManager = new VerticalLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new ChatItemAnimator());
		recyclerView.setHasFixedSize(false);
		chatAdapter = new ChatAdapter(this, messages, ADAPTER_MODE);
		chatAdapter.setItemListener(adapterListener);
		recyclerView.setAdapter(chatAdapter);
		initKeyBoard();
		recyclerView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// A negative dy means scrolling toward the top; the input is cleared and the bar
				// is shown again.
				if (dy < 0) {
					keyBoardBar.clearInput();
					keyBoardBar.setVisibility(View.VISIBLE);
				}
			}
		});
		recyclerView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					keyBoardBar.clearInput();
					keyBoardBar.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the touch to the RecyclerView, so scrolling keeps
				// working.
				return false;
			}
		});
	}

	private ChatAdapter.ItemListener adapterListener = new ChatAdapter.ItemListener() {
		@Override
		public void viewUpdate(int position) {
			chatAdapter.notifyDataSetChanged();
			recyclerView.scrollToPosition(position);
		}

		@Override
		public void itemLongClick(View v, int position) {
		}

		@Override
		public void itemClick(View v, int position) {
			// 成功发送的消息 点击无效果
			if (messages.get(position).getSendState() != 1) {
				// Items whose send state is 1 are ignored; any other state queues a ResendTask for
				// that position.
				executor.execute(new ResendTask(position));
			}
		}
	};

	/**
	 * Listens for the feedback push action, resets this session's unread count through
	 * sendSessionBroadcast, and wires pull-to-refresh to a ScrollLoader over layoutManager.
	 */
	private void initPushReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alvetia.travel.action.feedback.push");
		registerReceiver(pushReceiver, filter);
		sendSessionBroadcast();
		pullRefresher = new PtrRefreshHandler(this, refreshLayout);
		pullRefresher.init();
		pullRefresher.setLoadMoreHandler(new ScrollLoader(layoutManager, new LoadMoreListener(this), hasMoreHistory));
	}

	// 接收到推送 调取查询消息记录
	private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A push reloads from offset 0, so the offset is reset before InitialLoadThread
			// replaces the list.
			historyOffset = 0;
			new InitialLoadThread().start();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btLeft:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the voice toggle and adds a footer grid built from two parallel string arrays;
	 * funcItems must have at least as many entries as funcNames.
	 */
	private void initKeyBoard() {
		keyBoardBar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.keybar);
		keyBoardBar.setBuilder(KeyBoardBuilder.create(this));
		ImageView btnVoice = (ImageView) keyBoardBar.findViewById(R.id.btn_voice_or_text);
		btnVoice.setVisibility(View.GONE);
		// 加号item
		View appsView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, null);
		keyBoardBar.addFootView(appsView);
		appsGrid = (GridView) appsView.findViewById(R.id.gv_apps);
		// 加号 装item的数组
		funcNames = getResources().getStringArray(R.array.apps_feedback_func_mul);
		funcItems = getResources().getStringArray(R.array.apps_feedback_func_icon_mul);
		for (int i = 0; i < funcNames.length; i++) {
			final AppItem model = new AppItem();
			model.setIndex(i);
			model.setIcon(funcItems[i]);
			model.setName(funcNames[i]);
			funcIcons.add(model);
		}
		appsAdapter = new AppsAdapter(this, funcIcons);
		appsGrid.setAdapter(appsAdapter);
		appsGrid.setOnItemClickListener(itemClickListener);
		keyBoardBar.setOnKeyBoardBarViewListener(new KeyBoardBarListener(this));
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AppItem model = funcIcons.get(position);
			// Case 0 needs storage and camera permission, case 1 needs only storage. On API 23 and
			// later a missing grant is requested with code 300 or 200 and the click stops there;
			// otherwise addPicButtonAction runs at once.
			switch (model.getId()) {
			case 0:
				// 相机
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(FeedBackChatActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(FeedBackChatActivity.this,
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(FeedBackChatActivity.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 300);
						break;
					}
				}
				addPicButtonAction(6, 1);
				break;
			case 1:
				// 照片
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(FeedBackChatActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(FeedBackChatActivity.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);
						break;
					}
				}
				addPicButtonAction(7, 9);
				break;
			}
		}
	};

	/**
	 * Sends one captured photo. An empty or invalid path only shows a toast; otherwise the bytes
	 * are set under the lock, and the SendTask constructor copies them before the lock is
	 * released.
	 */
	@Override
	public void selectSingglePhoto(String path) {
		if (!TextUtils.isEmpty(path) && FileUtils.isValidFile(path)) {
			sendType = 1;
			voicePath = path;
			synchronized (this) {
				imageBytes = ImageUtil.getImageBytes(path);
				executor.execute(new SendTask(path, sendType));
			}
			super.selectSingglePhoto(path);
		} else {
			AppUtil.showToast(this, getString(R.string.chatting_toast20));
		}
	}

	// 调用相册的到图片回调
	@Override
	public void addAlbumPhoto(ArrayList<ImageItem> mResultList) {
		super.addAlbumPhoto(mResultList);
		sendType = 1;
		// Each non-empty path gets its own SendTask. Because each constructor copies imageBytes,
		// three picked photos give three tasks with three separate byte arrays, even though the
		// field is overwritten on every pass.
		for (int i = 0; i < mResultList.size(); i++) {
			if (!TextUtils.isEmpty(mResultList.get(i).getPath())) {
				voicePath = mResultList.get(i).getPath();
				synchronized (this) {
					imageBytes = ImageUtil.getImageBytes(voicePath);
					executor.execute(new SendTask(mResultList.get(i).getPath(), sendType));
				}
			}
		}
	}

	/**
	 * Builds the form fields and starts the upload; index and messageId go through
	 * FeedbackSendCallback back to onMessageSent. For text, imageBytes is emptied so no file goes
	 * with the post; for images, Content is a fixed resource string and the bytes carry the
	 * picture.
	 */
	private void postMessage(final int index, int messageId, String message, String contentType) {
		postDataMap = new ArrayMap<String, String>();
		postDataMap.put("UserID", PreferenceUtil.getString("user_id"));
		postDataMap.put("ContentType", contentType);
		if (TextUtils.equals(contentType, "0")) {
			imageBytes = new byte[] {};
			postDataMap.put("Content", message);
		} else {
			postDataMap.put("Content", getString(R.string.feed_back_chat_toast1));
		}
		requestManager.setShowLoading(false);
		requestManager.setMethod(HttpRequester.Method.POST);
		requestManager.upload(ApiUrls.FEEDBACK_URL, postDataMap, imageBytes, new FeedbackSendCallback(this, messageId, index));
	}

	// 发送消息后的回调
	public void onMessageSent(int messageId, int sendState, int position, String url) {
		// Writes the final send state to the chat row. When sendType is 1 and the state is 0, the
		// returned url replaces the stored content.
		AppUtil.logInfo(">>>>>>>FeedBackChatActivity>>>>>>>>> sendMessageResult 发送消息后的操作1 sendStaus = " + sendState);
		ChatMessageDao.updateField(messageId, PreferenceUtil.getString("account"), sendTo, "send_state", sendState);
		if (sendType == 1 && sendState == 0) {
			if (sendState == 0) {
				AppUtil.logInfo(">>>>>>>FeedBackChatActivity>>>>>>>>> sendMessageResult 发送消息后的操作1 存储imageUrl = " + url);
				ChatMessageDao.updateField(messageId, PreferenceUtil.getString("account"), sendTo, "content", url);
			} else {
				AppUtil.logInfo(">>>>>>>FeedBackChatActivity>>>>>>>>> sendMessageResult 发送消息后的操作1 存储voicefilePath = " + voicePath);
			}
		}
		voicePath = "";
		// Copies the send state onto the session row before handler code 4 updates the list item
		// at position.
		UnreadCountUtil.setUnreadCount(receiveFrom, sendTo, "send_state", sendState);
		android.os.Message msg = android.os.Message.obtain();
		msg.what = 4;
		msg.arg1 = sendState;
		msg.arg2 = position;
		msg.obj = messageId;
		handler.sendMessage(msg);
		// Unlike the broadcast in saveSessionMessage, this one is not limited to this package and
		// carries no session extra.
		Intent intent = new Intent("com.alvetia.travel.action.xmpp.session");
		sendBroadcast(intent);
	}

	/**
	 * 保存一条聊天消息到消息列表中
	 * 
	 * @param time
	 * 
	 * */
	private ChatMessage saveChatMessage(int messageVersion, String content, int contentType, int burnState, String time) {
		ChatMessage message = new ChatMessage();
		message.setFrom(receiveFrom);
		message.setUserID(receiveFrom);
		message.setTo(sendTo);
		message.setTime(time);
		message.setContent(content);
		if (contentType != 0) {
			message.setFilePath(content);
		}
		message.setContentType(contentType);
		message.setSendState(1);
		message.setBurnState(burnState);
		message.setMsgFrom(0);
		message.setVer(protocolVersion);
		message.setOs(os2);
		message.setReadState(0);
		message.setChatType(chatType);
		message.setAvatar(avatar);
		message.setNickName(nickname);
		int messageId = (int) ChatMessageDao.insert(AlvetiaApplication.getInstance().getDatabase(), message);
		AppUtil.logInfo(">>>>>>>保存的消息>>>" + message.toString());
		message.setId(messageId);
		messages.add(message);// 操作数据源
		// Code 3 rebinds without scrolling; SendTask follows it with code 2 to scroll.
		handler.sendEmptyMessage(3);
		return message;
	}

	/**
	 * 保存会话
	 * */
	private void saveSessionMessage(int protocol, int messageVersion, String content, int contentType, int burnState, String time) {
		SessionMessage session = new SessionMessage();
		session.setVer(protocol);
		session.setOs(os2);
		session.setTime(time);
		session.setUserID(receiveFrom);
		session.setFrom(receiveFrom);
		session.setTo(sendTo);
		session.setContentType(contentType);
		session.setAvatar(avatar);
		session.setNickName(nickname);
		session.setContent(content);
		session.setChatType(chatType);
		session.setMessageType(1004);
		session.setSendState(1);
		session.setMsgFrom(0);
		session.setBurnState(burnState);
		session.setUnReadAmout(0);
		// Looks up send_to of an existing session row for this user and recipient. No row, or a
		// different value, inserts a new session; a match updates the existing one.
		String id = UnreadCountUtil.queryValue("send_to", "user_id = \"" + session.getUserID() + "\" and send_to = \"" + session.getTo()
				+ "\" LIMIT 1");
		if (TextUtils.isEmpty(id) || !TextUtils.equals(id, session.getTo())) {
			UnreadCountUtil.insertSession(AlvetiaApplication.getInstance().getDatabase(), session);
		} else {
			UnreadCountUtil.updateSession(AlvetiaApplication.getInstance().getDatabase(), session);
		}
		Intent intent = new Intent();
		intent.putExtra("Message", session);
		intent.setAction("com.alvetia.travel.action.xmpp.session");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/** 向会话列表发送广播 */

	private void sendSessionBroadcast() {
		// The session is read after its unread count is zeroed, and it is broadcast only if a row
		// exists.
		UnreadCountUtil.setUnreadCount(receiveFrom, sendTo, "un_read_amount", 0);
		SessionMessage session = UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), receiveFrom, sendTo);
		if (null != session) {
			Intent intent = new Intent();
			intent.putExtra("Message", session);
			intent.setAction("com.alvetia.travel.action.xmpp.session");
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
	}
}
