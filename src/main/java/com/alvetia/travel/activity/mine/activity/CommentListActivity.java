/*
 * Shows the comments of one activity, 20 per page, in a pull-to-refresh list, and lets a signed-in
 * user open reply input dialogs. The activity ID and the comment count arrive as intent extras.
 * loadData fetches the page named by page, and handleResponse or onLoadFailed then update the
 * list, the loading view and the comment bar. Many fields are public, and the listeners and
 * callbacks are separate objects built with this activity, so state such as page, comments,
 * targetName and dialogHeight is open to them. On back, the comment count and update flag go back
 * to the caller.
 */
package com.alvetia.travel.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.AcivityCommentListModel;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommentAdapter;
import unnamed.CommentDialog;
import unnamed.CommentDialogCallback;
import unnamed.CommentListBackListener;
import unnamed.CommentListLoadMoreListener;
import unnamed.CommentListRefreshCallback;
import unnamed.CommentListRetryListener;
import unnamed.CommentResponseCallback;
import unnamed.ConfirmDialog;
import unnamed.HeaderResponseCallback;
import unnamed.HttpRequester;
import unnamed.ItemClickListener;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.LoadResponseCallback;
import unnamed.PtrRefreshHandler;
import unnamed.RequestTask;
import unnamed.RequestTaskCallback;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 描述: 活动评论列表界面
 **/
public class CommentListActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBar;
    /**
     * Read from the "activityID" extra, default 0, and placed in every list URL.
     */
    public int activityId;
    public LoadMoreListView listView;
    public PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;
    public LoadingAnimationView loadingView;
    public HttpRequester request;
    /**
     * Next page to request, counted from 1; it grows only after a non-empty successful page.
     */
    public int page = 1;
    private int pageSize = 20;
    /**
     * Holds all loaded rows: replaced wholesale on page 1 and appended to on later pages.
     */
    public List<AcivityCommentListModel.DataEntity> comments = new ArrayList<>();
    public CommentAdapter adapter;
    private boolean firstLoad = true;
    public String userId;
    private View commentBar;
    private Button connectButton;
    private Button commentButton;
    private ImageView emoteButton;
    /**
     * Set to false before either reply dialog is opened from the comment bar.
     */
    public boolean needRefresh = false;
    public RequestTask inputDialog;
    /**
     * Starts from the "commentCount" extra and is sent back in the result when back is pressed.
     */
    public int commentCount;
    private CommentModel commentModel = new CommentModel();
    /**
     * Returned to the caller under the "isUpdate" key.
     */
    public boolean isUpdated = false;
    public String targetId, targetName;
    /**
     * dialogHeight sets the height of the CommentDialog built in showCommentDialog.
     */
    public int dialogHeight, replyPosition;
    private Context context = this;
    private ConfirmDialog emotePanel;
    private CommentDialog commentDialog;
    private Window dialogWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_listview);
        activityId = getIntent().getIntExtra("activityID", 0);
        commentCount = getIntent().getIntExtra("commentCount", 0);
        initTopBar();
        initViews();
        loadData();
        setPageNameTag("活动评论列表界面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.release();
            request = null;
        }
        if (commentDialog != null) {
            // Each open dialog is dismissed, then cancelled, then dropped.
            commentDialog.dismiss();
            commentDialog.cancel();
            commentDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog.cancel();
            inputDialog = null;
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }

    }

    /**
     * 初始化顶部
     */

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.commentlist_text1));
        topBar.setLeftButtonOnClickListener(new CommentListBackListener(this));
    }

    /**
     * 初始化View
     */
    private void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        listView.setDividerHeight(0);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView.initFooter();
        listView.setOnLoadMoreListener(new CommentListLoadMoreListener(this));
        refreshHelper = new PtrRefreshHandler(this, refreshLayout);
        refreshHelper.setup();
        refreshHelper.setLoadMoreHelper(new ListLoadMoreHelper(listView,
                new CommentListRefreshCallback(this)));
        // Created before loadData runs in onCreate, which needs it at once.
        request = HttpRequester.create(this);
        adapter = new CommentAdapter(comments, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The user ID is read once, at setup.
        userId = UserPrefs.get("user_id");
        commentBar = findViewById(R.id.view_comment);
        connectButton = (Button) findViewById(R.id.bt_connet);
        commentButton = (Button) findViewById(R.id.btn_comment);
        emoteButton = (ImageView) findViewById(R.id.iv_emote);
        connectButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        emoteButton.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        request.setMethod(HttpRequester.HttpMethod.GET);
        // The requester's own loading indicator is off; the loadingView shown in initViews stays
        // until the first successful page.
        request.setShowLoading(false);
        request.execute(buildListUrl(), loadCallback);
    }

    /**
     * 数据加载
     */
    public void handleResponse(String response) {
        // Checks run in order: unparseable text gives status 0, a resultCode other than 1000 gives
        // the server's code and message, and null or empty data gives the no_data text. Each
        // returns before page or the list changes, so the next attempt asks for the same page.
        AcivityCommentListModel model = new JsonParser().parse(response, AcivityCommentListModel.class);
        if (model == null) {
            onLoadFailed(0, "");
            return;
        }
        if (model.getResultCode() != 1000) {
            onLoadFailed(model.getResultCode(), model.getMessage());
            return;
        }
        if (model.getData() == null || model.getData().size() <= 0) {
            onLoadFailed(model.getResultCode(), getString(R.string.no_data));
            return;
        }
        if (page > 1) {
            comments.addAll(model.getData());
        } else {
            comments = model.getData();
        }
        loadingView.setLoadingViewVisible(View.GONE);
        adapter.setData(comments);
        adapter.notifyDataSetChanged();
        page++;
        // The comment bar appears only after a successful page.
        commentBar.setVisibility(View.VISIBLE);
        firstLoad = false;
    }

    /**
     * 数据加载失败
     */
    public void onLoadFailed(int status, String message) {
        // A page-1 failure ends the pull-to-refresh and a later one ends the footer with false.
        // The full failure view with retryListener shows only before the first success; after that
        // a toast shows.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            listView.onLoadMoreComplete(false);
        }
        if (page == 1 && firstLoad) {
            mFailLoadToast(status, message, loadingView, retryListener);
        } else {
            mFailTextToast(status, message);
        }
    }

    /**
     * 加载列表的使用的请求URL
     */
    private String buildListUrl() {
        // With activityId 42 and page 2 this gives ACTIVITY_COMMENT_LIST +
        // "?activityID=42&pageSize=20&pageIndex=2".
        return ApiUrls.ACTIVITY_COMMENT_LIST + "?activityID=" + activityId + "&pageSize=" + pageSize + "&pageIndex=" + page;
    }

    /**
     * 显示评论对话框
     */
    public void showCommentDialog() {
        // The dialog is pinned to the bottom of the window, uses the dialog_style animation and
        // takes dialogHeight as given.
        commentDialog = new CommentDialog(context, dialogListener, dialogHeight, null);
        dialogWindow = commentDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        commentDialog.show();
    }

    /**
     * 显示回复对话框
     */
    public void showReplyDialog(boolean isEmote) {
        // Each call replaces inputDialog with a new one aimed at targetName; isEmote toggles its
        // emote panel.
        inputDialog = new RequestTask(context, dialogCallback, "", targetName);
        inputDialog.setEmoteVisible(isEmote);
        inputDialog.show();
    }

    /**
     * 显示输入对话框
     */
    private void showInputDialog(String hint) {
        this.inputDialog = new RequestTask(context, dialogCallback, hint, targetId);
        this.inputDialog.show();
    }

    ResponseCallback loadCallback = new LoadResponseCallback(this);

    View.OnClickListener retryListener = new CommentListRetryListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_connet: {
                // Each of the three buttons checks isFree() first and calls toLogin() instead when
                // it is true.
                if (isFree()) {
                    toLogin();
                } else {
                    needRefresh = false;
                    showReplyDialog(false);
                }
            }
            break;
            case R.id.btn_comment: {
                if (isFree()) {
                    toLogin();
                } else {
                    // The comment button only shows a toast; it opens no dialog.
                    ToastUtil.show(context, getString(R.string.dynamicdetails_toast1));
                }
            }
            break;
            case R.id.iv_emote: {
                if (isFree()) {
                    toLogin();
                } else {
                    needRefresh = false;
                    showReplyDialog(true);
                }
            }
            break;
        }
    }

    /**
     * 评论Dialog回调
     */
    CommentDialog.OnReplyListener dialogListener = new CommentDialogCallback(this);

    public ResponseCallback commentCallback = new CommentResponseCallback(this);

    private RequestTask.Callback dialogCallback = new RequestTaskCallback(this);

    public ResponseCallback headerCallback = new HeaderResponseCallback(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK with commentCount and isUpdated, finishes the screen and returns
        // false; any other key goes to super.
        boolean dealed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("commentCount", commentCount);
            intent.putExtra("isUpdate", isUpdated);
            setResult(RESULT_OK, intent);
            finish();
        } else
            dealed = super.onKeyDown(keyCode, event);
        return dealed;
    }
}
