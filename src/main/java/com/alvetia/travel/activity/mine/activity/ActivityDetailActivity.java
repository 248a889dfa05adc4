/*
 * Shows the detail page for one activity whose ID comes from the launching intent. It fetches the
 * detail over HTTP, binds it to the header, info, gallery, joiner-grid and comment views, and lets
 * the user like, follow the publisher, comment or reply, share, join, quit or delete. Requests on
 * the lazily created shared HttpRequester each carry one of the ResponseCallback fields, whose
 * onSuccess updates state such as joined, activityLiked or commentCount and then refreshes the
 * matching views. Join and quit re-fetch the detail, and binding the detail triggers the first
 * comment page, so the page rebuilds from server data after membership changes. A receiver
 * registered in onCreate and unregistered in onDestroy reloads the detail on a refresh broadcast,
 * and leaving by the top-bar back button or the back key broadcasts the final like, comment,
 * follow and join state before finishing.
 */
package com.alvetia.travel.activity.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.ActivityDetailModel;
import com.alvetia.travel.model.Banner;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.view.AutoHeightListView;
import com.alvetia.travel.view.FocusGallery;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.lantavel.DynamicCommentKeyBoardBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ShareContent;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.GridConfigurer;
import unnamed.BannerController;
import unnamed.CommentAdapter;
import unnamed.JoinPeopleAdapter;
import unnamed.ApiUrls;
import unnamed.GroupChatUtils;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.RequestTask;
import unnamed.CommentDialog;
import unnamed.ShareDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.FocusRequest;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.CommonUtils;
import unnamed.KeyBoardBuilder;
import unnamed.JsonParser;

/**
 * Implements View.OnClickListener so that the views registered in bindClickListeners, plus the
 * comment bar when there are more than six comments, all route into one onClick that tells them
 * apart by reference.
 */
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int FLAG_MINE = 1;
    public static final int FLAG_JOINED = 2;
    //活动ID
    private int activityId;
    //上下文
    private Context context = this;
    //屏幕宽度
    private int screenWidth;

    /*
     *返回按钮 、标题
     */
    private TopBarView topBar;
    /*
    * 顶部布局item
    */
    //头像 昵称 时间 距离 关注
    private ImageView avatarImage;
    private TextView nicknameView;
    private TextView timeView;
    private TextView distanceView;
    private TextView focusView;
    /*
     * 活动布局item
     */
    //头像 活动标题 活动时间 酒店名称 地址 费用 活动群聊
    private RoundedImageView avatarView;
    private TextView titleView;
    private TextView timeRangeView;
    private TextView hotelView;
    private TextView addressView;
    private TextView costView;
    private TextView forumButton;

    /*
     * 参加成员
     * 简介
     */
    private HorizontalScrollView photoScroll;
    private GridView joinerGrid;
    private TextView detailView;
    /*
     * 参加区域
     */
    //参加数量标题
    private TextView joinNumView;
    private LinearLayout joinerLayout;
    private View userInfoView;
    /*
     * 评论区
     */
    //全部评论
    private LinearLayout commentListLayout;
    private TextView commentView;
    private TextView updateCommentView;
    private AutoHeightListView commentListView;
    private RelativeLayout commentBarLayout;
    //加载中动画
    private LoadingAnimationView loadingView;
    //评论区标题右侧更多按钮
    private ImageView moreIcon;

    /**
     * Shared by every request on this page and obtained from HttpRequester.getInstance on first
     * use. Because method and loading flag are set on this one instance, each caller sets them
     * again right before it sends.
     */
    private HttpRequester httpClient;
    private RequestTask progressDialog;
    //评论弹框对应的评论位置
    private int dialogIndex;
    private CommentDialog bottomDialog;
    private ScrollView scrollView;
    private DynamicCommentKeyBoardBar keyBoardBar;


    /**
     * Whether the current user has joined. It picks the quit or join endpoint in
     * activityButtonListener, is re-read from the server in bindActivityData, and is sent in the
     * closing broadcast.
     */
    private boolean joined = false;
    private String currentUserId;
    private CommentAdapter commentAdapter;

    /**
     * 数据
     */
    //分享内容
    private ShareContent shareContent = new ShareContent();
    /**
     * Starts as an empty entity, so updateLikeView, showShareDialog and sendRefreshAndFinish have
     * an object to read before the first detail response replaces it.
     */
    private ActivityDetailModel.DataEntity activityData = new ActivityDetailModel.DataEntity();
    //评论列表
    private List<CommentModel.DataEntity> commentList = new ArrayList<>();
    //备用评论
    private List<CommentModel.DataEntity> replyList = new ArrayList<>();
    /**
     * Full joiner list from the server; showShareDialog never touches it, and showJoinPeople
     * copies at most ten of its entries into joinerList for the grid.
     */
    private List<ActivityDetailModel.DataEntity.JoinPeopleEntity> joinPeopleList = new ArrayList<>();
    /**
     * Local share counter: it is seeded from the server in bindActivityData and incremented each
     * time the share dialog is opened.
     */
    private int shareCount;
    /**
     * Mirror of activityData's comment count, refreshed in updateCommentSection; hideComments and
     * the closing broadcast read this copy.
     */
    private int commentCount;
    private double distance;
    /**
     * Publisher ID from the intent's "UserID" extra. The follow button's visibility and the follow
     * request target use this value, while owner checks use activityData.getUserID().
     */
    private int postsUserId;
    private String publishAccount;
    //列表传过来的标记
    private int flag;
    //banner控制
    private BannerController galleryHelper;
    private GridConfigurer gridConfigurer;
    private boolean bannerShown = false;
    private int tempCounter;
    private LinearLayout forumLayout;
    private View forumView;
    private List<String> imageUrls;
    private String shareTitle;
    private String shareText;
    private String shareHint;
    private ConfirmDialog confirmDialog;
    private int pageState;
    //图片，简介
    private FrameLayout.LayoutParams galleryParams;
    //头像
    private int avatarSize;
    //点赞
    private boolean activityLiked;
    private boolean userLiked = false;
    //认证状态
    private int authStatus;
    private TextView tagView;
    //参加信息
    private List<ActivityDetailModel.DataEntity.JoinPeopleEntity> joinerList = new ArrayList<>();

    private String createDate;
    private TextView nameView;
    private TextView rankView;
    //认证标识
    private ImageView approveIcon;
    //点赞 分享
    private TextView praiseView;
    private TextView shareView;
    private TextView commentMoreView;
    private TextView statusView;
    private TextView hotelTitleView;
    private TextView costTypeTitleView;
    private TextView spacingView;

    private LinearLayout bottomLayout;
    private TextView commentCountView;
    private TextView praiseCountView;
    private ImageView moreArrowIcon;
    private LinearLayout commentContentLayout;
    private LinearLayout infoLayout;
    private LinearLayout contentInnerLayout;
    private LinearLayout contentBackgroundLayout;
    private LinearLayout dynamicContentLayout;
    private LinearLayout dynamicBottomLayout;
    private LinearLayout dynamicBottomLayoutSecond;

    /*
     * 图片布局参数
     */
    private int itemWidth;
    private int itemHeight;
    private LinearLayout.LayoutParams photoParams1;
    private LinearLayout.LayoutParams photoParams2;
    private LinearLayout.LayoutParams photoParams3;
    private LinearLayout.LayoutParams photoParams4;
    private LinearLayout.LayoutParams photoParams5;
    private LinearLayout.LayoutParams photoParams6;
    private LinearLayout.LayoutParams photoParamsFull;
    private LinearLayout.LayoutParams joinerParams1;
    private LinearLayout.LayoutParams joinerParams2;
    private LinearLayout.LayoutParams joinerParams3;
    private LinearLayout.LayoutParams joinerParams4;
    private LinearLayout.LayoutParams joinerParams5;
    private LinearLayout.LayoutParams joinerParams6;
    private LinearLayout.LayoutParams joinerParams7;
    private LinearLayout.LayoutParams joinerParams8;
    private LinearLayout.LayoutParams joinerParams9;
    private LinearLayout.LayoutParams joinerParams10;

    /**
     * Button modes for the activity button in the keyboard bar; joinButtonState holds one of them,
     * and only BUTTON_DELETE changes what activityButtonListener does.
     */
    private final static int BUTTON_JOIN = 0;
    private final static int BUTTON_JOINED = 1;
    private final static int BUTTON_DELETE = 2;

    private int joinButtonState = BUTTON_JOIN;

    private RelativeLayout contentLayout;
    //参加人适配器
    private JoinPeopleAdapter joinerAdapter;
    //分享弹框删除监听
    private ShareDialog2.DeleteListener shareListener = new ShareDialog2.DeleteListener() {
        // Given to the share dialog only when the viewer is the publisher, so deleting from the
        // share sheet goes through the same confirmation dialog as the delete button.
        @Override
        public void delete() {
            showDeleteConfirm();
        }
    };
    //活动详情网络请求
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // Loading view, content and the top-bar right button are switched on for any
            // successful response before parsing, so the share button becomes usable even when the
            // result code does not match.
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            topBar.getBtRight().setEnabled(true);
            topBar.getBtRight().setVisibility(View.VISIBLE);
            ActivityDetailModel model = new JsonParser().parse((String) response, ActivityDetailModel.class);
            // Only a result code of 1000 replaces activityData and rebinds; any other code leaves
            // the previous data and views as they were.
            if (model != null && model.getResultCode() == 1000) {
                activityData = model.getData();
                bindActivityData();
            }
        }
    };
    //底部活动按钮点击
    public View.OnClickListener activityButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Order matters: the owner's delete state is checked first so the owner never sends
            // join or quit, guests for whom isFree() is true are sent to login, and otherwise
            // joined picks quit or join together with its callback.
            if (joinButtonState == BUTTON_DELETE) {
                showDeleteConfirm();
            } else if (isFree()) {
                toLogin();
            } else {
                sendActivityRequest(joined ? ApiUrls.QUIT_ACTIVITY : ApiUrls.JOIN_ACTIVITY, joined ? quitCallback : joinCallback);
            }
        }
    };
    //参加活动网络请求
    public ResponseCallback joinCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // The button and forum row switch at once, and then the detail is fetched again so the
            // join count and joiner grid come from the server; bindActivityData then re-derives
            // joined from the response.
            joined = true;
            setJoinedState();
            forumLayout.setVisibility(View.VISIBLE);
            forumView.setVisibility(View.VISIBLE);
            loadActivityDetail();
        }
    };
    //点赞网络请求
    ResponseCallback likeCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // Like state flips only after the server accepts the request, and the count moves by
            // one in the same direction. Example: not liked with count 5 sends ADD_FOCUS_URL, and
            // on success activityLiked becomes true and the count 6.
            activityLiked = !activityLiked;
            if (activityLiked) {
                activityData.setActivityLikeCount(activityData.getActivityLikeCount() + 1);
            } else {
                activityData.setActivityLikeCount(activityData.getActivityLikeCount() - 1);
            }
            updateLikeView();
        }
    };
    //退出活动网络请求
    public ResponseCallback quitCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // Mirror of joinCallback: the button returns to join, the group-chat row hides, and
            // the detail is reloaded so counts and the grid drop the user.
            joined = false;
            setJoinButtonNormal();
            forumLayout.setVisibility(View.GONE);
            forumView.setVisibility(View.GONE);
            loadActivityDetail();
        }
    };
    //评论弹框监听
    CommentDialog.OnReplyListener dialogListener = new CommentDialog.OnReplyListener() {
        @Override
        public void onReply(int index) {
            // The index is the row the dialog was opened for. Its comment ID is stored in
            // activityCommentId so the next postComment sends it as the reply target, and the hint
            // shows the reply prefix plus that commenter's nickname.
            if (isFree()) {
                toLogin();
                return;
            }
            activityCommentId = commentList.get(index).getCommmentID();
            keyBoardBar.setEtChatHintText(getString(R.string.dynamic_reply) + commentList.get(index).getUserNickName());
            setKeyboardVisible(true);
        }
    };
    //删除活动网络请求
    public ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // Deletion broadcasts the current state to listeners and closes the page; nothing is
            // reloaded.
            sendRefreshAndFinish();
        }
    };
    //评论列表网络请求
    ResponseCallback commentPageCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // On result code 1000 the field is replaced by the returned page, which holds at most
            // six comments since loadMoreComments asks for pageSize=6; other codes and network
            // failure both fall back to hideComments.
            CommentModel model = new JsonParser().parse((String) response, CommentModel.class);
            if (model != null && model.getResultCode() == 1000) {
                commentList = model.getData();
                showComments(commentList);
            } else {
                hideComments();
            }
        }

        @Override
        public void onFailure(Throwable e, String response) {
            hideComments();
        }
    };
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate accepts two actions, but only this refresh action
            // triggers a reload here.
            if ("com.alvetia.travel.action.refresh.my.group.list".equals(intent.getAction())) {
                loadActivityDetail();
            }
        }
    };
    //发评论网络请求
    ResponseCallback postCommentCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // The incremented count is written back to activityData because updateCommentSection
            // reads it from there. Example: 6 comments become 7, which shows the "more" link and
            // reloads the first page.
            commentCount++;
            activityData.setCommentCount(commentCount);
            updateCommentSection(true);
        }
    };
    //评论点赞网络请求
    ResponseCallback commentLikeCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            // Uses the commentId and commentLiked snapshot taken in likeComment. The matching
            // comment's count moves opposite to the old state and isLike flips; for example liked
            // with 3 becomes not liked with 2. If no comment matches, only the adapter refresh
            // runs.
            for (CommentModel.DataEntity comment : commentList) {
                if (comment.getCommmentID() == commentId) {
                    if (commentLiked) {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                    }
                    comment.setIsLike(!commentLiked);
                    break;
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Target of a reply; 0 means a top-level comment. The reply paths set it and postComment
     * resets it to 0 right after putting it into the request.
     */
    private int activityCommentId;
    private String pendingContent;
    public DynamicCommentKeyBoardBar.SendListener keyBoardListener = new DynamicCommentKeyBoardBar.SendListener() {
        @Override
        public void onSend(String content) {
            // Guests are sent to login; for others the text goes to postComment, which rejects
            // empty input and uses any reply target set earlier.
            if (isFree()) {
                toLogin();
            } else {
                pendingContent = content;
                postComment(content);
            }
        }

        /**
         * 回复评论
         */
        public void sendComment(String content, int index) {
            // Reply path that resolves a list index to its comment ID before posting, so the
            // request goes out as a reply to that comment.
            if (isFree()) {
                toLogin();
            } else {
                pendingContent = content;
                activityCommentId = commentList.get(index).getCommmentID();
                postComment(content);
            }
        }
    };
    /**
     * Snapshot of the tapped comment's like state and ID, taken in likeComment and read by
     * commentLikeCallback when the response arrives.
     */
    private boolean commentLiked;
    private int commentId;
    private TextView shareInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        setPageNameTag("活动详情界面");
        // Intent extras are read first; a saved state then overrides the ID, flag, publisher ID
        // and account, while distance always comes from the intent.
        distance = getIntent().getDoubleExtra("distance", 0);
        activityId = getIntent().getIntExtra("activityID", 0);
        postsUserId = getIntent().getIntExtra("UserID", 0);
        publishAccount = getIntent().getStringExtra("PublishAccount");
        flag = getIntent().getIntExtra("flag", 0);
        if (savedInstanceState != null) {
            flag = savedInstanceState.getInt("flag");
            activityId = savedInstanceState.getInt("activityID");
            postsUserId = savedInstanceState.getInt("PostsUserID");
            publishAccount = savedInstanceState.getString("publishAccount");
        }
        // Must run before initViews: CommentAdapter is built with avatarSize, and showJoinPeople
        // later relies on itemWidth and the per-count layout params computed here.
        initLayoutParams();
        initTopBar();
        initViews();
        // The receiver is registered before the first load so a refresh broadcast that arrives
        // during the request still triggers a reload.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvetia.travel.activity.activite.comment.updateDynamicList");
        intentFilter.addAction("com.alvetia.travel.action.refresh.my.group.list");
        registerReceiver(refreshReceiver, intentFilter);
        bindClickListeners();
        // Called last so every view, adapter and listener exists by the time detailCallback binds
        // the response.
        loadActivityDetail();
    }

    /**
     * 保存Activity在异常情况下的数据
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate; the publisher ID is saved as
        // "PostsUserID" even though the intent uses "UserID".
        outState.putInt("activityID", activityId);
        outState.putInt("flag", flag);
        outState.putInt("PostsUserID", postsUserId);
        outState.putString("publishAccount", publishAccount);
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitileText(getString(R.string.activity_detail_activite_details));
        topBar.setTitleVisible(View.VISIBLE);
        topBar.getBtRight().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_more, 0, 0, 0);
        topBar.getBtRight().setText(R.string.chatting_text9);
        // Hidden and disabled until detailCallback succeeds, so the share dialog cannot open with
        // the empty placeholder activityData.
        topBar.getBtRight().setVisibility(View.INVISIBLE);
        topBar.getBtRight().setEnabled(false);
        topBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through sendRefreshAndFinish instead of plain finish so listening screens
                // get the updated like, comment, follow and join state.
                sendRefreshAndFinish();
            }
        });
        topBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(false);
            }
        });
    }

    /**
     * 分享
     */
    private void showShareDialog(boolean showReportButton) {
        // Image URLs are comma-separated. With no images the array is a single empty string, so
        // imageUrls.get(0) below always has an element.
        String[] strings = TextUtils.isEmpty(activityData.getImages()) ? new String[]{""} : activityData.getImages().split(",");
        imageUrls = new ArrayList<>();
        Collections.addAll(imageUrls, strings);
        int shareType;
        // shareType is 6 when called from the keyboard bar or the share count view, and 0 from the
        // top bar; the value is passed on unchanged to the listener and dialog.
        if (showReportButton) {
            shareType = 6;
        } else {
            shareType = 0;
        }
        String title = activityData.getUserNickName()
                + "参加了"
                + activityData.getAddress()
                + "附近的一个活动，赶快来看看吧！";
        shareContent.setTitle(title);
        shareContent.setText("国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。");
        if (TextUtils.isEmpty(activityData.getImages()))
            shareContent.setImageUrl("");
        else {
            shareContent.setImageUrl(imageUrls.get(0));
        }
        shareContent.setUrl(activityData.getShareUrl());
        ShareActionListener shareActionListener = new ShareActionListener(activityId,
                "国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。",
                activityData.getUserNickName(), imageUrls.get(0), title, shareContent, shareType);
        // The report dialog is forced when requested; from the top bar the publisher gets the
        // share-and-delete dialog wired to shareListener, and anyone else gets the report dialog.
        if (showReportButton) {
            showShareAndReportDialog(shareContent, shareActionListener, String.valueOf(activityData.getUserID()), activityId,shareType);
        }else if (TextUtils.equals(currentUserId, String.valueOf(activityData.getUserID())) ) {
            showShareAndDeleteDialog(shareContent, shareActionListener, shareListener, String.valueOf(activityData.getUserID()), activityId,shareType);
        } else {
            showShareAndReportDialog(shareContent, shareActionListener, String.valueOf(activityData.getUserID()), activityId,shareType);
        }
        // A negative stored count is clamped to 0 before the increment, so the shown count after
        // opening is at least 1; for example -1 becomes 0, then 1.
        if (shareCount <= 0) {
            shareCount = 0;
        }
        shareCount++;
        updateShareCount();
    }


    private void initViews() {
        approveIcon = (ImageView) findViewById(R.id.iv_approve);//认证标识
        nicknameView = (TextView) findViewById(R.id.tv_nickname);//昵称
        timeView = (TextView) findViewById(R.id.tv_time);//时间
        distanceView = (TextView) findViewById(R.id.tv_distance);//距离
        spacingView = (TextView) findViewById(R.id.tv_linespacing);
        focusView = (TextView) findViewById(R.id.tv_focus);//关注
        avatarImage = (ImageView) findViewById(R.id.iv_avater);//头像
        titleView = (TextView) findViewById(R.id.tv_activity_title);//标题
        timeRangeView = (TextView) findViewById(R.id.tv_activity_time);//时间
        hotelView = (TextView) findViewById(R.id.tv_activity_hotel);//酒店
        addressView = (TextView) findViewById(R.id.tv_activity_address);//地址
        costView = (TextView) findViewById(R.id.tv_activity_cost);//费用
        forumButton = (TextView) findViewById(R.id.tv_in_activity_forum);//活动群聊
        detailView = (TextView) findViewById(R.id.tv_activity_detail);//简介
        joinNumView = (TextView) findViewById(R.id.tv_join_num);//参加活动数量标题

        hotelTitleView = (TextView) findViewById(R.id.tv_activity_title_hotel);//顶部标题酒店
        costTypeTitleView = (TextView) findViewById(R.id.tv_activity_title_costtype);//费用类型
        statusView = (TextView) findViewById(R.id.tv_activity_title_status);//标题状态
        commentListView = (AutoHeightListView) findViewById(R.id.lv_comment);
        joinerLayout = (LinearLayout) findViewById(R.id.lay_joiner);//参加
        userInfoView = findViewById(R.id.view_userinfo);//资料

        commentListLayout = (LinearLayout) findViewById(R.id.ll_comment_list);
        photoScroll = (HorizontalScrollView) findViewById(R.id.hs_photo);//参加成员滚动容器
        joinerGrid = (GridView) findViewById(R.id.gv_takepartlist);//加入成员容器
        scrollView = (ScrollView) findViewById(R.id.scrollView_activity_detail);//滚动布局

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);
        forumLayout = (LinearLayout) findViewById(R.id.ll_in_activity_forum);
        forumView = findViewById(R.id.view_in_activity_forum);

        praiseView = (TextView) findViewById(R.id.tv_dynamic_praise);//喜欢
        shareView = (TextView) findViewById(R.id.tv_dynamic_share);//分享
        commentBarLayout = (RelativeLayout) findViewById(R.id.rl_comment);//评论布局
        commentView = (TextView) findViewById(R.id.tv_dynamic_comment);
        updateCommentView = (TextView) findViewById(R.id.tv_commentlist_update);//加载评论
        updateCommentView.setText(Html.fromHtml(getString(R.string.dynamicdetails_text6)));//加载评论文字
        commentMoreView = (TextView) findViewById(R.id.tv_dynamic_comment_more);//更多评论
        moreIcon = (ImageView) findViewById(R.id.iv_tomore);

        // The adapter starts with the current commentList and the avatarSize from
        // initLayoutParams; later pages reach it through setData in showComments.
        commentAdapter = new CommentAdapter(context, commentList, avatarSize, 1);//初始化评论适配器
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row so showBottomDialog can pass it to the dialog and onReply
                // can resolve the comment later.
                dialogIndex = position;
                showBottomDialog();
            }
        });
        commentAdapter.setClickPraiseListener(new CommentAdapter.ClickPraiseListener() {

            /**
             * 点赞
             * @param position
             */
            @Override
            public void clickPraiseListener(int position) {
                // Guests are sent to login; otherwise the row position goes to likeComment, which
                // reads the comment's ID and like state.
                if (isFree()) {
                    toLogin();
                    return;
                }
                likeComment(position);
            }
        });
        FocusGallery gallery = (FocusGallery) findViewById(R.id.gallery_ad);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_indicator);
        galleryHelper = new BannerController(this, gallery, radioGroup);//banner设置
        // 5 dp between grid cells; initLayoutParams adds the same 5 dp per gap when it sizes the
        // joiner grid.
        int hSpace = DisplayUtils.dp2px(context, 5.0F);//参加成员间距
        joinerGrid.setHorizontalSpacing(hSpace);
        // Read once here; the owner checks in bindActivityData and showShareDialog compare against
        // this snapshot.
        currentUserId = UserPrefs.getString("user_id");
        keyBoardBar = (DynamicCommentKeyBoardBar) findViewById(R.id.keybar);
        keyBoardBar.setBuilder(KeyBoardBuilder.create(context));
        keyBoardBar.setActiviteDetail(true);
        // Routes the keyboard bar's actions to the page: sending goes to keyBoardListener, the
        // like button to toggleActivityLike, the action button to the same handler as the activity
        // button, and share to the dialog with report. Comment clicks and keyboard state changes
        // do nothing here.
        keyBoardBar.setOnKeyBoardBarViewListener(new DynamicCommentKeyBoardBar.KeyBoardBarViewListener() {
            @Override
            public void onSendText(String content) {
                keyBoardListener.onSend(content);
            }

            @Override
            public void onLike() {
                toggleActivityLike();
            }

            @Override
            public void onActionClick() {
                activityButtonListener.onClick(keyBoardBar);
            }

            @Override
            public void onCommentClick() {
            }

            @Override
            public void onKeyboardStateChanged(int state, int height, ImageView faceButton) {
            }

            @Override
            public void onShare() {
                showShareDialog(true);
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the content re-enables the activity button and hides the keyboard;
                // returning false lets the ScrollView still handle the scroll.
                keyBoardBar.setActivitBtnEnable(true);
                keyBoardBar.hideKeyboard();
                return false;
            }
        });
    }

    //报名 / 退出 / 删除活动
    private void sendActivityRequest(String url, ResponseCallback callback) {
        // Shared by join, quit and delete: the parameters are the current user ID and activity ID,
        // and only the URL and callback differ.
        postDataMap = new ArrayMap<>();
        postDataMap.put("UserID", UserPrefs.getString("user_id"));
        postDataMap.put("ActivityID", String.valueOf(activityId));
        if (httpClient == null) {
            httpClient = HttpRequester.getInstance(context);
        }
        httpClient.setMethod(HttpRequester.HttpMethod.POST);
        httpClient.requestWithParams(url, postDataMap, callback);
    }

    private void showDeleteConfirm() {
        // While this confirmation is open the activity button is disabled; confirming dismisses
        // the dialog, re-enables the button and sends the delete request.
        ConfirmDialog confirmDialog =
                new ConfirmDialog(context, new ConfirmDialog.Listener() {
                    @Override
                    public void okClick(Dialog dialog) {
                        dialog.dismiss();
                        keyBoardBar.setActivitBtnEnable(true);
                        sendActivityRequest(ApiUrls.DELETE_ACTIVITY, deleteCallback);
                    }
                },
                        getString(R.string.activitydetail_dialog1),
                        getString(R.string.activitydetail_dialog2),
                        getString(R.string.cancel),
                        getString(R.string.public_ok));
        if (keyBoardBar != null) {
            keyBoardBar.setActivitBtnEnable(false);
        }
        confirmDialog.show();
    }

    private void toggleActivityLike() {
        if (isFree()) {
            toLogin();
        } else {
            // The current activityLiked picks the endpoint, cancel when liked and add otherwise;
            // the state itself flips only in likeCallback after success.
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("focusType", "Activity");
            map.put("userID", UserPrefs.getString("user_id"));
            map.put("targetID", activityId + "");
            if (httpClient == null) {
                httpClient = HttpRequester.getInstance(context);
            }
            httpClient.setShowLoading(false);
            httpClient.setMethod(HttpRequester.HttpMethod.POST);
            if (activityLiked) {
                httpClient.requestWithParams(ApiUrls.CANCEL_FOCUS_URL, map, likeCallback);
            } else {
                httpClient.requestWithParams(ApiUrls.ADD_FOCUS_URL, map, likeCallback);
            }

        }
    }


    /**
     * The comment bar is not registered here; updateCommentSection attaches or removes its
     * listener depending on the comment count.
     */
    private void bindClickListeners() {
        avatarImage.setOnClickListener(this);
        forumButton.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        joinerLayout.setOnClickListener(this);

        praiseView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        updateCommentView.setOnClickListener(this);
        focusView.setOnClickListener(this);

    }

    private void bindActivityData() {
        ImageLoader.getInstance().displayAvatar(getApplicationContext(), activityData.getUserAvatar(), avatarImage, R.mipmap.ic_default_circle_avater);
        costTypeTitleView.setText(activityData.getCostType());
        titleView.setText(activityData.getTitle());
        // A status equal to that string resource shows the in-progress label and background; any
        // other value shows the ended label.
        if (activityData.getStatus().equals(getString(R.string.activitydetail_text6))) {
            statusView.setText("活动进行中");
            statusView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_28d6af_no_fillet));
        } else {
            statusView.setText("活动已结束");
            statusView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_graydcdcdc_no_fillet));
        }
        // The publisher's own activity hides the distance and its separator; for others the
        // distance from the response is formatted.
        if (currentUserId.equals(activityData.getUserID() + "")) {
            spacingView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
        } else {
            spacingView.setVisibility(View.VISIBLE);
            distanceView.setVisibility(View.VISIBLE);
            distance = activityData.getDistance();
             if (distance==0){
                 distanceView.setText(CommonUtils.formatDistance(activityData.getDistance()));
             }else {
                 distanceView.setText(CommonUtils.formatDistance(distance));
             }
        }
        nicknameView.setText(activityData.getUserNickName());
        createDate = activityData.getCreateDate();
        if (!TextUtils.isEmpty(createDate)) {
            createDate = DateUtils.formatCreateTime(createDate);
            timeView.setText(createDate);
        } else {
            timeView.setText("");
        }
        timeRangeView.setText(DateUtils.formatActivityTime(activityData.getStartTime())
                + "~"
                + DateUtils.formatActivityTime(activityData.getEndTime()));
        // 没有酒店时显示建筑名称
        if (activityData.getHotelID() == 0
                || TextUtils.isEmpty(activityData.getHotelName())) {
            hotelView.setText(activityData.getBuildingName());
            hotelTitleView.setVisibility(View.GONE);
        } else {
            hotelView.setText(activityData.getHotelName());
            hotelTitleView.setVisibility(View.VISIBLE);
            hotelTitleView.setText(activityData.getHotelName());
        }
        addressView.setText(activityData.getAddress());
        costView.setText(getString(R.string.activity_detail_activity_costs) + activityData.getCostType());
        detailView.setText(activityData.getContent());
        joinNumView.setText(activityData.getJoinCount() +getString(R.string.activitydetail_text3) );
        activityLiked = activityData.isActivityLike();
        updateLikeView();
        userLiked = activityData.isUserLike();
        updateFollowButton();
        authStatus = activityData.getAuthStatus();
        // Only an auth status of 3 shows the approval icon.
        if (3 == authStatus) {
            approveIcon.setVisibility(View.VISIBLE);
        } else {
            approveIcon.setVisibility(View.GONE);
        }
        joined = activityData.isIsJoin();
        // Order decides the button: the owner always gets delete, whatever isJoin says, then a
        // joined user gets the joined state, and anyone else gets join. The group-chat row is
        // shown in the first two cases.
        if (currentUserId.equals(activityData.getUserID() + "")) {
            setOwnerButton();
            forumLayout.setVisibility(View.VISIBLE);
            forumView.setVisibility(View.VISIBLE);
        } else if (joined) {
            setJoinedState();
            forumLayout.setVisibility(View.VISIBLE);
            forumView.setVisibility(View.VISIBLE);
        } else {
            setJoinButtonNormal();
            forumLayout.setVisibility(View.GONE);
            forumView.setVisibility(View.GONE);
        }
        showGallery(activityData.getImages());
        joinPeopleList = activityData.getJoinPeople();
        showJoinPeople(joinPeopleList);
        // Passing true makes updateCommentSection fetch the first comment page whenever the count
        // is above 0.
        updateCommentSection(true);
        updateLikeView();
        shareCount = activityData.getShareCount();
        updateShareCount();
    }

    /**
     * joinButtonState is assigned inside the null check, so the stored mode and the bar's text and
     * colours change together; the same holds for the two setters below.
     */
    private void setJoinButtonNormal() {
        if (keyBoardBar != null) {
            joinButtonState = BUTTON_JOIN;
            keyBoardBar.setActivitBtnText(getString(R.string.activitydetail_text5));
            keyBoardBar.setActivitBtnTextColor(R.color.color_ffffff);
            keyBoardBar.setActivitBtnBackgroundDrawable(R.drawable.bg_round_rectangle_cirlce03_bgcf86d6d);
        }
    }

    private void setJoinedState() {
        if (keyBoardBar != null) {
            joinButtonState = BUTTON_JOINED;
            keyBoardBar.setActivitBtnText(getString(R.string.activitydetail_text4));
            keyBoardBar.setActivitBtnTextColor(R.color.color_666666);
            keyBoardBar.setActivitBtnBackgroundDrawable(R.drawable.bg_round_rectangle_cirlce03_bgce9e9e9);
        }
    }

    private void setOwnerButton() {
        if (keyBoardBar != null) {
            joinButtonState = BUTTON_DELETE;
            keyBoardBar.setActivitBtnText(getString(R.string.delete));
            keyBoardBar.setActivitBtnTextColor(R.color.color_666666);
            keyBoardBar.setActivitBtnBackgroundDrawable(R.drawable.bg_round_rectangle_cirlce03_bgce9e9e9);

        }
    }

    private void updateFollowButton() {
        // Compares the intent's publisher ID with the stored user ID: your own activity hides the
        // follow button, and otherwise userLiked picks the followed or follow look.
        if (TextUtils.equals(String.valueOf(postsUserId), UserPrefs.getString("user_id"))) {
            focusView.setVisibility(View.GONE);
        } else {
            focusView.setVisibility(View.VISIBLE);
            if (userLiked) {
                focusView.setText("已关注");
                focusView.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
                focusView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_gray_no_fillet1));
            } else {
                focusView.setText("+ 关注");
                focusView.setTextColor(ContextCompat.getColor(context,R.color.color_000000));
                focusView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_yellow_no_fillet));
            }
        }
    }

    private void updateShareCount() {
        // A negative count is shown as "0", while the stored value is left as it is.
        if (shareCount < 0) {
            shareView.setText("0");
        } else {
            shareView.setText(String.valueOf(shareCount));
        }
    }

    private void updateCommentSection(boolean shouldLoadComment) {
        // More than six comments shows the "more" link and makes the comment bar open the full
        // list, since the page shows only the first six. Example: 7 shows the link, 6 hides it,
        // and 0 hides the whole section and skips the fetch.
        commentCount = activityData.getCommentCount();
        if (commentCount > 6) {
            commentMoreView.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
            commentBarLayout.setOnClickListener(this);
        } else {
            commentMoreView.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            commentBarLayout.setOnClickListener(null);
        }
        if (commentCount > 0) {
            commentListLayout.setVisibility(View.VISIBLE);
            if (shouldLoadComment) {
                loadMoreComments();
            }
        } else {
            commentListLayout.setVisibility(View.GONE);
        }
        commentView.setText("全部评论（" + String.valueOf(commentCount) + "）");
    }

    private void showComments(List<CommentModel.DataEntity> commentList) {
        // The parameter shadows the field. A non-empty page hides the load link and hands the list
        // to the adapter, while an empty page hides the section.
        if (commentList != null && commentList.size() > 0) {
            updateCommentView.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
            commentListLayout.setVisibility(View.VISIBLE);
            commentAdapter.setType(1);
            commentAdapter.setExpanded(true);
            commentAdapter.setData(commentList);
            commentAdapter.notifyDataSetChanged();
        } else {
            commentListLayout.setVisibility(View.GONE);
        }
    }

    private void updateLikeView() {
        // Updates both the count text with its icon and the keyboard bar's like state, so the two
        // like controls stay in step.
        praiseView.setText(String.valueOf(activityData.getActivityLikeCount()));
        if (keyBoardBar != null) {
            keyBoardBar.setLikeStatus(activityLiked);
        }
        if (activityLiked) {
            CommonUtils.setDrawables(praiseView, R.mipmap.ic_dynamic_list_like_y, 0, 0, 0);
        } else {
            CommonUtils.setDrawables(praiseView, R.mipmap.ic_dynamic_list_like_n, 0, 0, 0);
        }
    }

    /**
     * 图片，简介
     *
     * @param images
     */
    private void showGallery(String images) {
        List<Banner.Data> bannerList = new ArrayList<>();
        // Without images the banner is not set up at all. Otherwise each comma-separated URL
        // becomes one banner item shown as a screenWidth-by-screenWidth square with autoplay off.
        if (!TextUtils.isEmpty(images)) {
            String[] temp = images.split(",");// 多张图片
            for (int i = 0; i < temp.length; i++) {
                Banner.Data data = new Banner().new Data();
                data.setCoverImg(temp[i]);// 遍历图片，添加对象到bannerList
                bannerList.add(data);
            }
            galleryHelper.setAutoPlay(false);
            galleryHelper.setData(bannerList, galleryParams, screenWidth, screenWidth);
        }
    }

    /**
     * 加载活动详情
     */
    private void loadActivityDetail() {
        if (httpClient == null) {
            httpClient = HttpRequester.getInstance(context);
        }
        // The page shows its own loading animation, so the requester's loading indicator is turned
        // off. Latitude and longitude come from stored preferences for the distance, and userID
        // for per-user fields such as isJoin and isActivityLike.
        httpClient.setShowLoading(false);
        httpClient.setMethod(HttpRequester.HttpMethod.GET);
        httpClient.request(ApiUrls.ACTIVITY_DETAIL_URL + "?activityID=" + activityId + "&latitude="
                        + PreferenceUtil.getString("latitude") + "&longitude="
                        + PreferenceUtil.getString("longitude")
                        + "&userID=" + UserPrefs.getString("user_id"),
                detailCallback);
    }

    public void setKeyboardVisible(boolean isShow) {
        if (isShow) {
            if (keyBoardBar != null) {
                keyBoardBar.setKeyVisibility(View.VISIBLE);
            }
        } else {
            if (keyBoardBar != null) {
                keyBoardBar.setKeyVisibility(View.GONE);
            }
        }
    }

    private void showJoinPeople(List<ActivityDetailModel.DataEntity.JoinPeopleEntity> joinPeople) {
        // At most ten joiners are shown. The existing joinerList is cleared and refilled in place,
        // so the adapter and the click listener below keep pointing at the same list.
        if (joinPeople != null && joinPeople.size() > 0) {
            joinerLayout.setVisibility(View.VISIBLE);
            joinerGrid.setVisibility(View.VISIBLE);

            if (joinerList == null){
                joinerList = new ArrayList<>();
            }else {
                joinerList.clear();
            }
            int endIndex = joinPeople.size() > 10 ? 10 : joinPeople.size();
            for (int i = 0; i < endIndex; i++) {
                joinerList.add(joinPeople.get(i));
            }
            // The joiner count picks pre-sized params and a matching column count. For one to six
            // joiners the scroll view wraps the grid, and for seven or more it takes the full
            // screen width and the grid scrolls horizontally.
            if (1 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams1);
                joinerGrid.setLayoutParams(joinerParams1);
                joinerGrid.setNumColumns(1);
            } else if (2 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams2);
                joinerGrid.setLayoutParams(joinerParams2);
                joinerGrid.setNumColumns(2);
            } else if (3 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams3);
                joinerGrid.setLayoutParams(joinerParams3);
                joinerGrid.setNumColumns(3);
            } else if (4 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams4);
                joinerGrid.setLayoutParams(joinerParams4);
                joinerGrid.setNumColumns(4);
            } else if (5 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams5);
                joinerGrid.setLayoutParams(joinerParams5);
                joinerGrid.setNumColumns(5);
            } else if (6 == joinerList.size()) {
                photoScroll.setLayoutParams(photoParams6);
                joinerGrid.setLayoutParams(joinerParams6);
                joinerGrid.setNumColumns(6);
            } else {
                photoScroll.setLayoutParams(photoParamsFull);
                if (joinerList.size() == 7) {
                    joinerGrid.setLayoutParams(joinerParams7);
                    joinerGrid.setNumColumns(7);
                } else if (joinerList.size() == 8) {
                    joinerGrid.setLayoutParams(joinerParams8);
                    joinerGrid.setNumColumns(8);
                } else if (joinerList.size() == 9) {
                    joinerGrid.setLayoutParams(joinerParams9);
                    joinerGrid.setNumColumns(9);
                } else {
                    joinerGrid.setLayoutParams(joinerParams10);
                    joinerGrid.setNumColumns(10);
                }
            }

            // The adapter is created on the first bind only; later binds push the refilled list
            // and sizes into it and call notifyDataSetChanged.
            if (joinerAdapter == null) {
                joinerAdapter = new JoinPeopleAdapter(context, joinerList, itemWidth, itemHeight, true);
                joinerGrid.setAdapter(joinerAdapter);
                joinerGrid.setFastScrollEnabled(false);
            } else {
                joinerAdapter.setData(joinerList);
                joinerAdapter.setShowName(true);
                joinerAdapter.setItemWidth(itemWidth);
                joinerAdapter.setItemHeight(itemHeight);
                joinerAdapter.notifyDataSetChanged();
            }
            joinerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes joinerList, the capped copy the grid shows, and the tap
                    // opens that joiner's profile.
                    CommonUtils.openUserDetail(context, String.valueOf(joinerList.get(position).getUserID()));
                }
            });
        } else {
            joinerLayout.setVisibility(View.GONE);
            joinerGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Independent ifs, not else-if: each branch compares v by reference, so only the view that
        // was clicked matches.
        if (v == avatarImage || v == userInfoView) {
            CommonUtils.openUserDetail(context, String.valueOf(activityData.getUserID()));
        }
        if (v == forumButton) {
            if (isFree()) {
                toLogin();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ChattingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ROOM_TYPE", ChattingActivity.typeGroup);
                intent.putExtra("receive_from", getUserACCOUNT());
                // 由活动ID生成群聊ID
                intent.putExtra("send_to", GroupChatUtils.getGroupJid( activityData.getActivityID()));
                intent.putExtra("chat_type", "groupchat");
                if (!TextUtils.isEmpty(activityData.getImages()) &&
                        activityData.getImages().split(",").length != 0) {
                    intent.putExtra("avatar", activityData.getImages().split(",")[0]);
                }
                intent.putExtra("nickname", activityData.getTitle());
                startActivity(intent);
            }
        }

        if (v == commentBarLayout) {// 评论
            Intent intent = new Intent(context, DynamicCommentActivity.class);// 跳转页面
            // Opens the full comment list with type 1, this activity's ID under the dynamicID key,
            // and the current count.
            intent.putExtra("type", 1);
            intent.putExtra("dynamicID", activityId);// 动态ID
            intent.putExtra("commentCount", commentCount);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (v == updateCommentView) {//加载评论 6条
            loadMoreComments();
        }
        if (v == praiseView) {
            toggleActivityLike();
        }
        if (v == joinerLayout) {
            Intent intent = new Intent(context,PartakeUserActivity.class);
            intent.putExtra("activityID",activityId);
            startActivity(intent);
        }
        if (v == shareView) {
            showShareDialog(true);
        }
        /**
         * 关注
         */
        if (v == focusView) {
            if (isFree()) {
                toLogin();
            } else {
                // The button stays disabled until FocusRequest answers. Only a result of "1" flips
                // userLiked, and the request sends the current state as "1" or "0".
                focusView.setEnabled(false);
                FocusRequest focusRequest = new FocusRequest(context,UserPrefs.getString("user_id"));
                focusRequest.setListener(new FocusRequest.Listener() {
                    @Override
                    public void onResult(String type) {
                        focusView.setEnabled(true);
                        if (TextUtils.equals(type, "1")) {
                            userLiked = !userLiked;
                            updateFollowButton();
                        }
                    }
                });
                focusRequest.request(String.valueOf(postsUserId),userLiked ? "1": "0");
            }
        }

    }

    /**
     * 弹出底部评论框
     */
    private void showBottomDialog() {
        // A new dialog is built on each tap with the tapped index; it is kept in the field so
        // onDestroy can dismiss it.
        bottomDialog = new CommentDialog(context, dialogListener,
                dialogIndex, null);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        bottomDialog.show();
    }

    /**
     * 6条评论更多
     */
    private void loadMoreComments() {
        // Shows the loading text, then always requests page 1 with pageSize=6, so repeated taps
        // fetch the same first page again.
        updateCommentView.setText(getString(R.string.efforts_loading));
        if (httpClient == null) {
            httpClient = HttpRequester.getInstance(context);
        }
        httpClient.setMethod(HttpRequester.HttpMethod.GET);
        httpClient.setShowLoading(false);// 底部数据6条
        httpClient.request(ApiUrls.ACTIVITY_COMMENT_LIST_URL + "?activityID=" + activityId
                + "&pageSize=6&pageIndex=1", commentPageCallback);
    }

    private void hideComments() {
        // On failure with comments known to exist, the section stays visible with the load link
        // restored and the list hidden, so the user can tap to retry.
        if (commentCount > 0) {
            commentListLayout.setVisibility(View.VISIBLE);
            updateCommentView.setText(Html.fromHtml(getString(R.string.dynamicdetails_text6)));
            updateCommentView.setVisibility(View.VISIBLE);
            commentListView.setVisibility(View.GONE);
        } else {
            commentListLayout.setVisibility(View.GONE);
        }
    }

    private void postComment(String comment) {
        // Empty text shows a toast and sends nothing; activityCommentId is kept in that case.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(context, "请输入内容");
            return;
        }
        postDataMap = new ArrayMap<>();
        postDataMap.put("UserID", UserPrefs.getString("user_id"));
        postDataMap.put("Content", comment);
        postDataMap.put("ActivityID", activityId + "");
        postDataMap.put("ActivityCommentID", String.valueOf(activityCommentId));
        // Reset right after being copied into the request, so the next send is a top-level comment
        // unless a reply path sets it again.
        activityCommentId = 0;
        if (httpClient == null) {
            httpClient = HttpRequester.getInstance(context);
        }
        httpClient.setShowLoading(false);
        httpClient.setMethod(HttpRequester.HttpMethod.POST);
        if (keyBoardBar != null) {
            // The input is cleared and the keyboard hidden before the request goes out.
            keyBoardBar.clearInput();
            keyBoardBar.hideKeyboard();
        }
        //评论网络数据
        httpClient.requestWithParams(ApiUrls.ADD_ACTIVITY_COMMENT_URL, postDataMap, postCommentCallback);
    }

    private void likeComment(int position) {
        if (httpClient == null) {
            httpClient = HttpRequester.getInstance(context);
        }
        httpClient.setShowLoading(false);
        httpClient.setMethod(HttpRequester.HttpMethod.GET);
        // Guards an empty list; otherwise the tapped comment's like state and ID are stored for
        // commentLikeCallback before the GET is sent.
        if (commentList != null && commentList.size() > 0) {
            commentLiked = commentList.get(position).isIsLike();
            commentList.get(position).getUserID();
            commentId = commentList.get(position).getCommmentID();
            httpClient.request(ApiUrls.LIKE_ACTIVITY_COMMENT_URL + "?activityCommentId=" + commentId
                    + "&userid=" + UserPrefs.getString("user_id"), commentLikeCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialogs, cancels the shared requester, drops the detail callback, and
        // stops the gallery and loading animation.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog.cancel();
            bottomDialog = null;
        }
        if (httpClient != null) {
            httpClient.cancel();
            httpClient = null;
        }
        if (detailCallback != null) {
            detailCallback = null;
        }
        if (galleryHelper != null) {
            galleryHelper.stop();
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onBackPressed() {
        if (keyBoardBar != null) {
            // Hides the soft keyboard before the default back handling closes the page.
            keyBoardBar.hideKeyboard();
        }
        super.onBackPressed();
    }

    /**
     * 返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled by sendRefreshAndFinish, so the closing broadcast goes out before
            // the page closes.
            sendRefreshAndFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置布局参数
     */
    private void initLayoutParams() {
        // Sizes are derived from the screen width. Example: with a 1080 px screen where 80 dp is
        // 240 px, itemWidth is (1080 - 240) / 6 = 140 px, and avatars are 1080 / 11 = 98 px.
        screenWidth = DisplayUtils.getScreenWidth((Activity) context);
        galleryParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);//图片，简介
        avatarSize = screenWidth / 11;//头像
        itemWidth = (screenWidth - DisplayUtils.dp2px(context, 80)) / 6;
        itemHeight = (screenWidth - DisplayUtils.dp2px(context, 40)) / 6
                + (DisplayUtils.dp2px(context, 30));
        photoParams1 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        photoParams2 = new LinearLayout.LayoutParams(itemWidth * 2
                + (DisplayUtils.dp2px(context, 20)), itemHeight);
        photoParams3 = new LinearLayout.LayoutParams(itemWidth * 3
                + (DisplayUtils.dp2px(context, 25)), itemHeight);
        photoParams4 = new LinearLayout.LayoutParams(itemWidth * 4
                + (DisplayUtils.dp2px(context, 30)), itemHeight);
        photoParams5 = new LinearLayout.LayoutParams(itemWidth * 5
                + (DisplayUtils.dp2px(context, 35)), itemHeight);
        photoParams6 = new LinearLayout.LayoutParams(itemWidth * 6
                + (DisplayUtils.dp2px(context, 40)), itemHeight);
        photoParamsFull = new LinearLayout.LayoutParams(screenWidth, itemHeight);

        joinerParams1 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // A grid of n joiners is n * itemWidth plus 5 dp per gap between them, matching the 5 dp
        // spacing set in initViews. Example: 3 joiners give 3 * 140 px plus 10 dp.
        joinerParams2 = new LinearLayout.LayoutParams(itemWidth * 2
                + (DisplayUtils.dp2px(context, 5)), itemHeight);
        joinerParams3 = new LinearLayout.LayoutParams(itemWidth * 3
                + (DisplayUtils.dp2px(context, 10)), itemHeight);
        joinerParams4 = new LinearLayout.LayoutParams(itemWidth * 4
                + (DisplayUtils.dp2px(context, 15)), itemHeight);
        joinerParams5 = new LinearLayout.LayoutParams(itemWidth * 5
                + (DisplayUtils.dp2px(context, 20)), itemHeight);
        joinerParams6 = new LinearLayout.LayoutParams(itemWidth * 6
                + (DisplayUtils.dp2px(context, 25)), itemHeight);
        joinerParams7 = new LinearLayout.LayoutParams(itemWidth * 7
                + (DisplayUtils.dp2px(context, 30)), itemHeight);
        joinerParams8 = new LinearLayout.LayoutParams(itemWidth * 8
                + (DisplayUtils.dp2px(context, 35)), itemHeight);
        joinerParams9 = new LinearLayout.LayoutParams(itemWidth * 9
                + (DisplayUtils.dp2px(context, 40)), itemHeight);
        joinerParams10 = new LinearLayout.LayoutParams(itemWidth * 10
                + (DisplayUtils.dp2px(context, 45)), itemHeight);

        // The wrapping scroll params for one to six joiners get a left and top margin of
        // distance_15, and the full-width one only a top margin.
        photoParams1.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams2.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams2.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams3.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams3.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams4.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams4.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams5.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams5.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams6.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParams6.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        photoParamsFull.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);


        // Grids of seven or more sit inside the full-width scroll view, so they get a distance_15
        // margin on both sides instead.
        joinerParams7.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams7.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams8.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams8.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams9.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams9.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams10.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
        joinerParams10.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_15);
    }

    /**
     * 通知列表刷新并关闭页面
     */
    private void sendRefreshAndFinish() {
        if (activityData != null) {
            // Broadcasts the page's final like state and count, comment count, follow state,
            // publisher ID, join state and join count, keyed by the activity ID, and marks it as
            // an activity before finishing.
            Intent intent = new Intent("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");
            intent.putExtra("dynamicID", activityId);
            intent.putExtra("isLike", activityLiked);
            intent.putExtra("LikeCount", activityData.getActivityLikeCount());
            intent.putExtra("CommentCount", commentCount);
            intent.putExtra("isFocus", userLiked);
            intent.putExtra("postsUserID", postsUserId);
            intent.putExtra("isJoin", joined);
            intent.putExtra("JoinCount", activityData.getJoinCount());
            intent.putExtra("isActivite", true);
            sendBroadcast(intent);
        }
        finish();
    }

}
