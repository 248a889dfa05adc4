/*
 * Shows a paged list of comments for either a dynamic or an activity, chosen by the static
 * CommentModel.TYPE (0 for dynamics, anything else for activities), and lets the user post
 * comments, replies and likes. onCreate restores the type, target id and count from saved state or
 * the intent, wires the top bar, keyboard bar, list, pull-to-refresh and adapter, and fetches the
 * first page only when the id is positive. Responses come back through callback objects built with
 * this activity, which call its public methods such as handleCommentResponse, showLoadFailure and
 * requestComments. pageIndex, isFirstPage and allComments are the paging state these calls read
 * and advance, and a single HttpRequester is created on demand and reused for every request.
 */
package com.alvetia.travel.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.CommentListModel;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.lantavel.DynamicCommentKeyBoardBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.ErrorRetryListener;
import unnamed.ClickListener;
import unnamed.LikeResponseCallback;
import unnamed.DialogItemListener;
import unnamed.CommentResponseCallback;
import unnamed.KeyBoardSendListener;
import unnamed.SendResponseCallback;
import unnamed.ListScrollListener;
import unnamed.LeftButtonClickListener;
import unnamed.KeyBoardBarListener;
import unnamed.LoadMoreListener;
import unnamed.ListLoadListener;
import unnamed.CommentAdapterListener;
import unnamed.ListTouchListener;
import unnamed.ItemClickListener;
import unnamed.LoadResponseCallback;
import unnamed.CommentAdapter;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.RequestTask;
import unnamed.CommentDialog;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;
import unnamed.DisplayUtils;
import unnamed.KeyBoardBuilder;

public class DynamicCommentActivity extends BaseActivity implements
        View.OnClickListener {
    //虚拟键盘工具栏控件
    public DynamicCommentKeyBoardBar keyBoardBar;
    //列表控件
    public LoadMoreListView listView;
    /**
     * Pull-to-refresh container; showLoadFailure stops its spinner when a first-page load fails.
     */
    public PtrClassicFrameLayout refreshLayout;
    /**
     * Full-screen loading view; it is hidden once a non-empty page arrives and shows the failure
     * screen on a failed first load.
     */
    public LoadingAnimationView loadingView;
    private TopBarView topBar;

    private PtrRefreshHandler refreshHelper;
    //适配器
    public CommentAdapter commentAdapter;
    private Context context = this;

    /**
     * Created on demand by whichever request method runs first and released in onDestroy.
     */
    private HttpRequester requestClient;
    //分页参数
    public int pageIndex = 1;
    /**
     * 20 comments per request; pageIndex is the next page to ask for and advances only after a
     * non-empty page.
     */
    private int pageSize = 20;

    //解析holder
    private CommentListModel commentListModel = new CommentListModel();
    private CommentModel commentModel = new CommentModel();
    /**
     * commentDatas holds the latest page, while allComments holds everything shown so far and is
     * the list given to the adapter.
     */
    private List<CommentModel.DataEntity> commentDatas = new ArrayList<>();
    public List<CommentModel.DataEntity> allComments = new ArrayList<>();

    //传参
    private String userId;
    /**
     * Id of the dynamic or activity whose comments are listed; a value of 0 or less means nothing
     * can be loaded.
     */
    public int dynamicId;
    public int commentCount;
    private int itemSize;
    private int screenWidth;
    public int commentId;
    private int position;
    private int pendingPosition;
    private String pendingUserName;
    private String pendingText;

    /**
     * Stays true until the first non-empty page; together with pageIndex == 1 it chooses between
     * the failure screen and a toast.
     */
    public boolean isFirstPage = true;
    private boolean isLoadingMore = false;

    private boolean isLiked;

    /**
     * Adapter view types: 1 is set when TYPE is 1, otherwise 0.
     */
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_LIKED = 1;
    private final int VIEW_TYPE_MAX = 3;

    private int lastPosition;

    private ConfirmDialog confirmDialog;
    //回复对话框
    private CommentDialog replyDialog;
    private Window dialogWindow;
    /**
     * Id of the comment being replied to; it is sent as ReplyCommentID or ActivityCommentID, and
     * showReplyDialog passes it to the dialog.
     */
    public int replyCommentId;

    private RequestTask loadingDialogWindow;

    /**
     * Each callback keeps a reference to this activity and answers one kind of request or UI
     * event.
     */
    ResponseCallback loadCallback = new LoadResponseCallback(this);
    View.OnClickListener clickListener = new ClickListener(this);
    ResponseCallback likeCallback = new LikeResponseCallback(this);
    CommentDialog.OnReplyListener dialogListener = new DialogItemListener(this);
    public ResponseCallback commentCallback = new CommentResponseCallback(this);
    //发表评论点击监听
    public DynamicCommentKeyBoardBar.SendListener keyBoardListener = new KeyBoardSendListener(this);
    ResponseCallback sendCallback = new SendResponseCallback(this);
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_comments);

        // After recreation the saved values win over the intent; userId is read again from
        // preferences in initListView anyway.
        if (savedInstanceState != null) {
            CommentModel.TYPE = savedInstanceState.getInt("TYPE");
            userId = savedInstanceState.getString("USERID");
            dynamicId = savedInstanceState.getInt("DYNAMICID");
            commentCount = savedInstanceState.getInt("COMMENTCOUNT");
        } else {
            // TYPE is static, so it is shared by every screen using CommentModel and must be
            // restored here to keep the right list type.
            CommentModel.TYPE = getIntent().getIntExtra("type", 0);
            dynamicId = getIntent().getIntExtra("dynamicID", 0);
            commentCount = getIntent().getIntExtra("commentCount", 0);
        }
        if (CommentModel.TYPE == 0) {
            setPageNameTag("酒店圈评论列表界面");
        } else {
            setPageNameTag("活动评论列表界面");
        }

        // Must run before initListView because the adapter is built with itemSize.
        computeScreenWidth();

        initTopBar();
        initListView();

        // A missing intent extra gives 0, so the screen shows a failure view with a back action
        // and hides the input bar.
        if (dynamicId <= 0) {
            setKeyBoardVisible(false);
            loadingView.showFailView("获取全部评论失败，请返回重试", getString(R.string.toback), new ErrorRetryListener(this));
        } else {
            requestComments();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("USERID", userId);
        outState.putInt("DYNAMICID", dynamicId);
        outState.putInt("COMMENTCOUNT",commentCount);
        // The same keys are read back in onCreate when the activity is recreated.
        outState.putInt("TYPE", CommentModel.TYPE);
    }

    @Override
    protected void onDestroy() {
        // Releases the requester and closes any open dialogs and the loading animation so none
        // outlive the activity.
        super.onDestroy();
        if (requestClient != null) {
            requestClient.release();
            requestClient = null;
        }
        if (replyDialog != null) {
            replyDialog.dismiss();
            replyDialog.cancel();
            replyDialog = null;
        }
        if (loadingDialogWindow != null) {
            loadingDialogWindow.dismiss();
            loadingDialogWindow.cancel();
            loadingDialogWindow = null;
        }
        if(loadingView!=null){
            loadingView.release();
        }
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        // 0 is View.VISIBLE.
        topBar.setTitleVisible(0);
        topBar.setTitileText(getString(R.string.commentlist_text1));

        topBar.setLeftButtonOnClickListener(new LeftButtonClickListener(this));
    }

    private void initListView() {
        keyBoardBar = (DynamicCommentKeyBoardBar) findViewById(R.id.keybar);
        keyBoardBar.setVisibilityMore(false);
        keyBoardBar.setBuilder(KeyBoardBuilder.create(context));
        // The input stays hidden until a page of comments loads.
        keyBoardBar.setKeyVisibility(View.GONE);
        keyBoardBar
                .setOnKeyBoardBarViewListener(new KeyBoardBarListener(this));

        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        listView.setDividerHeight(0);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);

        // Load-more is set up before its listener is attached.
        listView.initLoadMore();
        listView.setOnLoadMoreListener(new LoadMoreListener(this));

        refreshHelper = new PtrRefreshHandler(this, refreshLayout);
        refreshHelper.initialize();

        refreshHelper.setLoadMoreHelper(
                new ListLoadMoreHelper(listView, new ListLoadListener(this)));

        // Built on the current allComments object; because a first page replaces that list,
        // handleCommentResponse always calls setData before refreshing.
        commentAdapter = new CommentAdapter(context, allComments, itemSize, CommentModel.TYPE);
        listView.setAdapter(commentAdapter);
        listView.setOnScrollListener(scrollListener);
        commentAdapter.setClickPraiseListener(new CommentAdapterListener(this));
        listView.setOnTouchListener(new ListTouchListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));
        userId = UserPrefs.get("user_id");
    }

    public void setKeyBoardVisible(boolean visible) {
        if (visible) {
            if (keyBoardBar != null) {
                keyBoardBar.setKeyVisibility(View.VISIBLE);
            }
        } else {
            if (keyBoardBar != null) {
                keyBoardBar.setKeyVisibility(View.GONE);
            }
        }
    }


    /**
     * The URL is built from the current pageIndex, so a caller that wants a fresh list sets
     * pageIndex to 1 before calling.
     */
    public void requestComments() {
        if (requestClient == null) {
            requestClient = HttpRequester.create(context);
        }
        requestClient.setMethod(HttpRequester.HttpMethod.GET);
        requestClient.setLoadingEnabled(false);
        requestClient.request(buildCommentUrl(), loadCallback);
    }


    /**
     * Parses one page and merges it into the list. A null parse reports code 0, and a result code
     * other than 1000 reports the server's code and message; both hide the input. Example: with
     * pageIndex 2 and 20 returned comments, the new ones are appended and pageIndex becomes 3.
     */
    public void handleCommentResponse(String responseString) {
        // 解析数据
        JsonParser parser = new JsonParser();
        commentListModel = parser.parse(responseString, CommentListModel.class);

        if (commentListModel == null) {
            showLoadFailure(0, "");
            setKeyBoardVisible(false);
        } else if (commentListModel.getResultCode() != 1000) {
            showLoadFailure(commentListModel.getResultCode(), commentListModel.getMessage());
            setKeyBoardVisible(false);
        } else {
            commentDatas = commentListModel.getData();

            if (commentDatas != null && commentDatas.size() > 0) {
                // Later pages drop entries whose comment id is already shown before appending,
                // while page 1 replaces the whole list, which is how a refresh resets it.
                if (pageIndex > 1) {
                    for (int i = 0; i < allComments.size(); i++) {
                        for (int j = 0; j < commentDatas.size(); j++) {
                            if (allComments.get(i).getCommmentID() ==commentDatas.get(j).getCommmentID()) {
                                commentDatas.remove(j);
                            }
                        }
                    }
                    allComments.addAll(commentDatas);
                } else {
                    allComments = commentDatas;
                }

                loadingView.setLoadingViewVisible(View.GONE);
                setKeyBoardVisible(true);
                // Only TYPE 1 lists show like controls.
                if (CommentModel.TYPE == 1) {
                    commentAdapter.setType(VIEW_TYPE_LIKED);
                    commentAdapter.setLikeVisible(true);
                } else {
                    commentAdapter.setType(VIEW_TYPE_NORMAL);
                    commentAdapter.setLikeVisible(false);
                }
                commentAdapter.setData(allComments);
                commentAdapter.notifyDataSetChanged();
                // Advances only on a non-empty page, so an empty reply leaves the same page to be
                // asked for again.
                pageIndex++;
                isFirstPage = false;
            } else {
                // An empty page after earlier data means "no more data" and keeps the input; with
                // nothing shown at all it means "no data" and hides the input.
                if (allComments != null && allComments.size() > 0) {
                    showLoadFailure(commentModel.getResultCode(), getString(R.string.no_more_data));
                    setKeyBoardVisible(true);
                } else {
                    showLoadFailure(commentModel.getResultCode(), getString(R.string.no_data));
                    setKeyBoardVisible(false);
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner on page 1, or ends load-more as failed on later pages.
     * Only the very first load gets the full-screen failure view with a retry listener; every
     * other failure is a toast.
     */
    public void showLoadFailure(int errorCode, String errorMessage) {
        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
        } else {
            listView.onLoadMoreComplete(false);
        }
        if (pageIndex == 1 && isFirstPage) {
            mFailLoadToast(errorCode, errorMessage, loadingView, clickListener);
        } else {
            mFailTextToast(errorCode, errorMessage);
        }
    }

    /**
     * For TYPE 0, dynamicId 5 and pageIndex 2 the result is DYNAMIC_COMMENT_LIST followed by
     * "?dynamciID=5&pageSize=20&pageIndex=2"; the parameter names are sent exactly as written.
     */
    private String buildCommentUrl() {
        String url;
        if (CommentModel.TYPE == 0) {
            url = ApiUrls.DYNAMIC_COMMENT_LIST + "?dynamciID=" + dynamicId
                    + "&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else {
            url = ApiUrls.ACTIVITY_COMMENT_LIST + "?activityID=" + dynamicId
                    + "&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        }
        return url;
    }




    /**
     * Stores the current like state and comment id of the item at position in fields, then sends a
     * GET to the dynamic or activity like endpoint. position must be a valid index, and nothing is
     * sent when the list is empty.
     */
    public void toggleLike(int position) {
        if (requestClient == null) {
            requestClient = HttpRequester.create(context);
        }
        requestClient.setLoadingEnabled(false);
        requestClient.setMethod(HttpRequester.HttpMethod.GET);

        if (allComments != null && allComments.size() > 0) {
            isLiked = allComments.get(position).isIsLike();
            allComments.get(position).getUserID();
            commentId = allComments.get(position).getCommmentID();

            if (CommentModel.TYPE == 0) {
                requestClient.request(ApiUrls.LIKE_DYNAMIC_COMMENT + "?dynamicsCommentId=" + commentId
                        + "&userid=" + UserPrefs.get("user_id"), likeCallback);
            } else {
                requestClient.request(ApiUrls.LIKE_ACTIVITY_COMMENT + "?activityCommentId=" + commentId
                        + "&userid=" + UserPrefs.get("user_id"), likeCallback);
            }
        }
    }

    /**
     * Builds a new dialog on every call for the current replyCommentId, pinned to the bottom of
     * the screen with the dialog animation.
     */
    public void showReplyDialog() {
        replyDialog = new CommentDialog(context, dialogListener, replyCommentId, null);
        dialogWindow = replyDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        replyDialog.show();
    }


    /**
     * 上传评论
     *
     * @param data 评论内容
     */
    public void sendComment(String data) {
        // Empty text only shows a toast and sends nothing.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(context, "请输入内容");
        } else {
            postDataMap = new ArrayMap<String, String>();
            if (requestClient == null) {
                requestClient = HttpRequester.create(context);
            }
            requestClient.setLoadingEnabled(false);
            requestClient.setMethod(HttpRequester.HttpMethod.POST);
            postDataMap.put("UserID", UserPrefs.get("user_id"));
            postDataMap.put("Content", data);

            if (keyBoardBar != null) {
                // The input is cleared and the keyboard hidden before the request, so the typed
                // text is gone even if sending fails.
                keyBoardBar.clearInput();
                keyBoardBar.hideKeyboard();
            }

            // Dynamics post DynamicID and ReplyCommentID to one endpoint; activities post
            // ActivityID and ActivityCommentID to another.
            if (CommentModel.TYPE == 0) {
                postDataMap.put("DynamicID", String.valueOf(dynamicId));
                postDataMap.put("ReplyCommentID", String.valueOf(replyCommentId));
                if (requestClient == null) {
                    requestClient = HttpRequester.create(context);
                }
                requestClient.setLoadingEnabled(false);
                requestClient.setMethod(HttpRequester.HttpMethod.POST);
                requestClient.request(ApiUrls.ADD_DYNAMIC_COMMENT, postDataMap, sendCallback);
            } else {
                postDataMap.put("ActivityID", String.valueOf(dynamicId));
                postDataMap.put("ActivityCommentID", String.valueOf(replyCommentId));
                requestClient.request(ApiUrls.ADD_ACTIVITY_COMMENT, postDataMap, sendCallback);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Items are one eleventh of the screen width in integer pixels: a 1080-pixel screen gives 98.
     */
    private void computeScreenWidth() {
        screenWidth = DisplayUtils.getScreenWidth((Activity) context);
        itemSize = screenWidth / 11;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false without passing the key to
        // the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        if (keyBoardBar != null) {
            keyBoardBar.hideKeyboard();
        }
        super.onBackPressed();
    }

    public void finishActivity() {
        this.finish();
    }
}
