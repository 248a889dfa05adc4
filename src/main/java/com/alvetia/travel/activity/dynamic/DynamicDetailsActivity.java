/*
 * Shows one hotel-circle post with its author, text, images, like, share and comment counts, and
 * its first page of comments. onCreate sizes the avatars, finds the views, registers a refresh
 * receiver and reads the intent extras. When ISLOADDYNAMIC is false, the extras fill the fields
 * and bindView draws them at once. In both cases loadDynamicDetail then asks the server for the
 * post. Each like, follow, comment, comment-like or delete action sends one request through the
 * shared httpRequester, and the reply goes to its own callback object built with this activity.
 * That is why many fields and methods are public. Leaving the page broadcasts the current like,
 * comment and follow state, then finishes.
 */
package com.alvetia.travel.activity.dynamic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.CommentListModel;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.model.DeleteCommentModel;
import com.alvetia.travel.model.DynamicInfoModel;
import com.alvetia.travel.model.LikeModel;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.view.AutoHeightListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.lantavel.DynamicCommentKeyBoardBar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ShareContent;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.FocusRequestCallback;
import unnamed.CommentDialogListener;
import unnamed.DeleteCommentCallback;
import unnamed.DynamicInfoCallback;
import unnamed.ErrorRetryListener;
import unnamed.ImageClickListener;
import unnamed.KeyBoardBarListener;
import unnamed.ScrollTouchListener;
import unnamed.PostCommentCallback;
import unnamed.UpdateBroadcastReceiver;
import unnamed.ShareDialogListener;
import unnamed.ListCallback;
import unnamed.LikeCallback;
import unnamed.CommentsCallback;
import unnamed.CommentItemClickListener;
import unnamed.CommentAdapterListener;
import unnamed.CommentLikeCallback;
import unnamed.KeyBoardBarSendListener;
import unnamed.CommentAdapter;
import unnamed.ApiUrls;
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
import unnamed.ImageItem;

/**
 * 酒店圈详情页面
 */
public class DynamicDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    public static final String PARAM_DYNAMIC_ID = "dynamicID";
    public TopBarView topBar;
    private Window dialogWindow;
    /**
     * Post id, sent as dynamicID, targetID or DynamicID in every request and in the closing
     * broadcast. It stays 0 when the extras lack DINAMICID, which sends onCreate into its restore
     * branch.
     */
    public int dynamicId;
    /**
     * Author's user id. It is compared as a string with the stored user_id to decide whether the
     * post is the current user's own. That hides the follow button and the distance, and lets the
     * top-right share dialog offer delete.
     */
    public int postsUserId;
    /**
     * Read from UserPrefs in initReceiverAndData; used to choose the share dialog and as the
     * nickname fallback suffix.
     */
    private String userId;// 当前用户ID
    private Context context = this;
    public boolean isLike;// 是否喜欢
    public int likeCount; // 点赞数
    public int commentCount;// 评论数
    public String nickName;// 昵称
    public String avatar;// 头像
    public String content;// 内容
    public String createDate;// 发表日期
    public String distanceText;// 距离
    public String hotelName;// 酒店名称
    public String shareUrl;// 分享url
    /**
     * Carried between the intent extras and the saved instance state.
     */
    public String publishAccount;//关注状态传递的参数
    public int shareCount;//分享数量
    public boolean isFocused;//是否被关注
    /**
     * bindView shows the approval badge only when this equals 3; the extras path defaults it to 1.
     */
    public int authStatus;//认证状态
    private Bundle extras;
    private ImageView avatarView;// 用户头像
    private ImageView approveView;// 认证状态
    private TextView nickNameView; // 用户昵称
    private TextView contentView;// 动态内容
    private TextView addressView;// 动态地址
    private TextView timeView;// 发表日期
    public TextView focusView;//关注
    private TextView distanceView;// 距离
    private TextView lineSpacingView;// 分隔符
    public TextView praiseView;// 赞部分view
    private TextView shareView;
    private TextView commentTitleView;// 全部评论:xxx
    private TextView commentMoreView;// 评论后面的“查看更多”
    private ImageView moreImageView;// 评论后面的”图标““
    private LinearLayout photoLayout;//关联的图片布局
    private LinearLayout commentLayout;// 评论部分布局
    private TextView commentUpdateView; // 评论刷新页面
    private AutoHeightListView commentListView;
    public CommentAdapter commentAdapter;// 评论
    private ScrollView scrollView;
    public DynamicCommentKeyBoardBar keyBoardBar;
    /**
     * Cancelled and cleared in onPause.
     */
    private RequestTask pendingTask;
    private boolean isFirstLoad = true;
    /**
     * Sent with pageSize as query parameters by loadComments. With 6 per page, the "more" link
     * appears only when commentCount exceeds 6.
     */
    private int pageIndex = 1;// 起始页
    private int pageSize = 6;// 展示的条数
    public LoadingAnimationView loadingView;
    /**
     * Square params of avatarSize built in initSizes and applied to avatarView in initViews, so
     * initSizes must run first.
     */
    private RelativeLayout.LayoutParams avatarLayoutParams;
    private int screenWidth;
    private int avatarSize;
    private int commentAvatarSize;
    /**
     * Computed as 40dp converted to pixels plus avatarSize.
     */
    private int topOffset;// 评论界面的偏移量
    /**
     * Lets bindImages build the photo views only once. After the first call, later bindView calls
     * keep the first image set.
     */
    private boolean shouldBindImages = true;
    private LikeModel likeModel = new LikeModel();
    private CommentListModel commentListModel = new CommentListModel();
    /**
     * Replaced by the list given to showComments; the adapter is handed this same list.
     */
    public List<CommentModel.DataEntity> comments = new ArrayList<CommentModel.DataEntity>();
    /**
     * loadCommentLike reads the liked comment's state and id from this list by adapter position.
     */
    public List<CommentModel.DataEntity> commentsPage = new ArrayList<CommentModel.DataEntity>();//当前页面评论集合
    /**
     * Rebuilt by bindImages from the comma-separated imageStr; share uses its first entry as the
     * share image.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private CommentModel commentModel = new CommentModel();
    private CommentModel.DataEntity selectedComment = new CommentModel.DataEntity();
    private DeleteCommentModel deleteCommentModel = new DeleteCommentModel();//删除的model
    private DeleteCommentModel.DataEntity deleteComment = new DeleteCommentModel.DataEntity();
    /**
     * Sent as ReplyCommentID by sendComment; while unset it is the int default 0 and is sent as
     * "0".
     */
    public int replyCommentId;//回复的评论id
    /**
     * Set by loadCommentLike to the id of the comment whose like is being toggled.
     */
    public int commentId;//评论id
    /**
     * Like state of the tapped comment, captured before its like request is sent.
     */
    private boolean isCommentLiked;//评论点赞
    private ShareContent shareParams = new ShareContent();//分享第三方内容类
    private HttpRequester httpRequester;//网络请求类
    /**
     * Read from the extras. When true, the details come only from the server, a load failure
     * replaces the page with an error view, and the keyboard bar is hidden when not requested.
     * When false, the extras are shown first and kept on failure.
     */
    public boolean isLoadDynamic=true;//判断是否加载详情的标记
    private DynamicInfoModel dynamicInfoModel=new DynamicInfoModel();//获取加载的动态详情的model
    private NearDynamicModel.DataEntity nearDynamicEntity = new NearDynamicModel.DataEntity();
    private CommentDialog commentDialog;
    private ShareDialog2 shareDialog;
    /**
     * Listener and callback objects each hold this activity and live as long as it; each response
     * type is routed to its own object below.
     */
    private ShareDialog2.DeleteListener shareDialogListener=new ShareDialogListener(this);
    public  ResponseCallback listCallback = new ListCallback(this);
    ResponseCallback likeCallback = new LikeCallback(this);
    ResponseCallback commentsCallback=new CommentsCallback(this);
    ResponseCallback commentLikeCallback =new CommentLikeCallback(this);
    public DynamicCommentKeyBoardBar.SendListener keyBoardBarListener=new KeyBoardBarSendListener(this);
    CommentDialog.OnDeleteListener commentDialogListener=new CommentDialogListener(this);
    ResponseCallback deleteCommentCallback=new DeleteCommentCallback(this);
    ResponseCallback dynamicInfoCallback = new DynamicInfoCallback(this);
    //设置重新载入的监听
    View.OnClickListener errorRetryListener=new ErrorRetryListener(this);
    private ImageItem selectedImage = new ImageItem();
    private ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();
    private ImageLoader imageLoader;
    public String imageStr;
    private String extraString;
    ResponseCallback postCommentCallback=new PostCommentCallback(this);

    //接收刷新的广播
    private BroadcastReceiver updateReceiver=new UpdateBroadcastReceiver(this);
    /**
     * initSizes must precede initViews because avatarView takes the layout params it builds.
     * initViews must precede initReceiverAndData, which may call bindView and loadDynamicDetail on
     * the found views.
     */
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        setPageNameTag("\u9152\u5e97\u5708\u8be6\u60c5\u9875");
        imageLoader = ImageLoader.getInstance();
        httpRequester = HttpRequester.getInstance(context);
        initSizes();
        initViews();
        initReceiverAndData();
        //加强处理，判断ID小于1的情况
        if (dynamicId<=0){
            ToastUtil.debug("\u9152\u5e97\u5708\u8be6\u60c5\u9875\u5e16\u5b50ID\u7f3a\u5931");
            if (savedInstanceState!=null){
                 userId = savedInstanceState.getString("USERID");
                 dynamicId = savedInstanceState.getInt("DYNAMICID");
                 isLike = savedInstanceState.getBoolean("ISLIKE");
                 likeCount = savedInstanceState.getInt("LIKECOUNT");
                 commentCount = savedInstanceState.getInt("COMMENTCOUNT");
                 nickName = savedInstanceState.getString("NICKNAME");
                 createDate = savedInstanceState.getString("CREATEDATE");
                 content = savedInstanceState.getString("CONTENT");
                 imageStr=savedInstanceState.getString("IMAGESTR");
                 hotelName = savedInstanceState.getString("HOTELNAME");
                 shareUrl = savedInstanceState.getString("ShareUrl");
                 shareCount = savedInstanceState.getInt("ShareCount");
                 isFocused=savedInstanceState.getBoolean("isIsFocus");
                 publishAccount=savedInstanceState.getString("PublishAccount");
                 authStatus=savedInstanceState.getInt("AuthStatus");
                 postsUserId=savedInstanceState.getInt("PostsUserID");

            }
        }
    }

    /**
     * Keys here must match the reads in onCreate character for character, including the mixed-case
     * ShareUrl, ShareCount, isIsFocus, PublishAccount, AuthStatus and PostsUserID.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("USERID", userId);
        outState.putInt("DYNAMICID", dynamicId);
        outState.putBoolean("ISLIKE", isLike);
        outState.putInt("LIKECOUNT", likeCount);
        outState.putInt("COMMENTCOUNT", commentCount);
        outState.putString("NICKNAME", nickName);
        outState.putString("CREATEDATE", createDate);
        outState.putString("CONTENT", content);
        outState.putString("IMAGESTR",imageStr);
        outState.putString("HOTELNAME", hotelName);
        outState.putString("ShareUrl", shareUrl);
        outState.putInt("ShareCount",shareCount);
        outState.putBoolean("isIsFocus",isFocused);
        outState.putString("PublishAccount",publishAccount);
        outState.putInt("AuthStatus",authStatus);
        outState.putInt("PostsUserID",postsUserId);
    }

    // 按钮选择事件
    @Override
    public void onClick(View view) {
        // The avatar and the imageView id both open the author's user center. The comment layout
        // is only clickable when showComments or bindView attached this listener, that is when
        // commentCount exceeds 6.
        switch (view.getId()) {
            case R.id.tv_dynamic_praise:// 赞
                onPraiseClick();
                break;
            case R.id.tv_dynamic_share:// 分享
                share(true);
                break;
            case R.id.tv_commentlist_update:// 加载更多评论
               loadComments();
                break;
            case R.id.iv_avater://跳转到用户中心
                CommonUtils.openUserCenter(context, String.valueOf(postsUserId));
                break;
            case R.id.ll_comment_layout:// 查看更多评论
                // Opens the full comment list as type 0 for this post. SINGLE_TOP reuses that
                // screen if it is already on top instead of stacking a second copy.
                Intent intent = new Intent(context, DynamicCommentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("dynamicID", dynamicId);
                intent.putExtra("commentCount",commentCount);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.imageView://点击自己的头像进入用户中心
                CommonUtils.openUserCenter(context, String.valueOf(postsUserId));
                break;
            case R.id.tv_focus://关注
                    // When isFree() is true the user is sent to login; otherwise a follow request
                    // is made.
                    if (isFree()) {
                        toLogin();
                    } else {
                        // Disabled so repeated taps cannot send a second request while one is in
                        // flight. The request passes "1" when already followed and "0" otherwise,
                        // so it carries the current state, not the wanted one.
                        focusView.setEnabled(false);
                        FocusRequest focusRequest = new FocusRequest(context, UserPrefs.getString("user_id"));
                        focusRequest.setCallback(new FocusRequestCallback(this));
                        focusRequest.request(String.valueOf(postsUserId), isFocused ? "1" : "0");
                    }
                break;
            case R.id.btLeft:
                // Top-left back goes through the same broadcast-and-finish path as the hardware
                // back key.
                finishWithResult();
                break;
            case R.id.btRight:
                share(false);
                break;
            default:
                break;
        }
    }

    //赞处理点击事件
    public void onPraiseClick() {
        // The like request needs a logged-in user id, so when isFree() is true the user is sent to
        // login instead.
        if (isFree()) {
            toLogin();
        } else {
            postLike();
        }
    }

    // 分享数据处理值
    public void share(boolean hide) {
        // hide is true for the share count button, which gives platform 5 and always the report
        // dialog. It is false for the top-right button, which gives platform 1 and the delete
        // dialog when userId equals the author id. Example: the author taps top-right, so
        // showShareAndDeleteDialog runs with platform 1.
        int platformId = 1;
        if (hide) {
            platformId = 5;
        }
            // Any dialog still showing is cancelled and dropped, so only one share dialog exists
            // at a time.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.cancel();
                shareDialog=null;
            }
        String shareText=nickName+"\u5728"+hotelName+"\u9152\u5e97\u5206\u4eab\u4e86\u4e00\u4e2a\u5fc3\u60c5\uff0c\u8d76\u5feb\u6765\u770b\u770b\u5427";
         shareParams.setContent(shareText);
        shareParams.setTitle("\u56fd\u5185\u9996\u5bb6\u9152\u5e97\u793e\u4ea4+\u667a\u80fd\u670d\u52a1APP\u3002\u8ba9\u5929\u4e0b\u6ca1\u6709\u65e0\u804a\u7684\u65c5\u884c\u3002");
            // The share image is empty when the post has no image string or no parsed URLs;
            // otherwise it is the first URL.
            if (TextUtils.isEmpty(imageStr) || imageUrls == null || imageUrls.isEmpty()){
                shareParams.setImageUrl("");
            }else {
                shareParams.setImageUrl(imageUrls.get(0));
            }
        shareParams.setUrl(shareUrl);
        // Both listeners differ only in the image argument, which is the first image URL or an
        // empty string.
        BaseActivity.ShareActionListener listener=null;
        if (imageUrls!=null&&imageUrls.size()>0){
            listener=new ShareActionListener(dynamicId,"\u56fd\u5185\u9996\u5bb6\u9152\u5e97\u793e\u4ea4+\u667a\u80fd\u670d\u52a1APP\u3002\u8ba9\u5929\u4e0b\u6ca1\u6709\u65e0\u804a\u7684\u65c5\u884c\u3002",nickName,imageUrls.get(0),shareText, shareParams, platformId);
        }else {
            listener=new ShareActionListener(dynamicId,"\u56fd\u5185\u9996\u5bb6\u9152\u5e97\u793e\u4ea4+\u667a\u80fd\u670d\u52a1APP\u3002\u8ba9\u5929\u4e0b\u6ca1\u6709\u65e0\u804a\u7684\u65c5\u884c\u3002",nickName,"",shareText, shareParams, platformId);
        }
         if (hide) {
            showShareAndReportDialog(shareParams, listener,  String.valueOf(postsUserId), dynamicId, platformId);
        } else if (TextUtils.equals(userId, String.valueOf(postsUserId))) {
          showShareAndDeleteDialog(shareParams, listener, shareDialogListener,  String.valueOf(postsUserId), dynamicId, platformId);
        } else {
            showShareAndReportDialog(shareParams, listener,  String.valueOf(postsUserId), dynamicId, platformId);
        }
            // The count is raised locally each time a share dialog is opened, after a negative
            // value is clamped: -2 becomes 0 and then 1, while 4 becomes 5.
            if (shareCount<=0){
                shareCount=0;
            }
            shareCount+=1;
            bindShareCount();
    }

    //点赞处理
    private void postLike() {
        // The praise view stays disabled until something re-enables it; this method does not.
        // postDataMap, not declared in this class, is replaced with a fresh map for each request.
        praiseView.setEnabled(false);
        postDataMap = new ArrayMap<>();
        postDataMap.put("likeType", "HotelMoment");
        postDataMap.put("userID", UserPrefs.getString("user_id"));
        postDataMap.put("targetID", String.valueOf(dynamicId));
        // onDestroy nulls httpRequester, so each request method fetches the instance again before
        // use.
        if (httpRequester==null){
            httpRequester=HttpRequester.getInstance(context);
        }
        httpRequester.setShowLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.POST);
        // isLike picks the endpoint: an already liked post sends CANCEL_LIKE, any other sends
        // LIKE, and both replies go to likeCallback.
        if (isLike) {// 已经喜欢，做取消喜欢的操作
            httpRequester.request(ApiUrls.CANCEL_LIKE, postDataMap, likeCallback);
        } else {// 还没有喜欢，做喜欢的操作
            httpRequester.request(ApiUrls.LIKE, postDataMap, likeCallback);
        }
    }

    // 加载评论
    public void loadComments() {
        // The status text is set before the request so the user sees progress. The query carries
        // this post's id, pageSize and pageIndex, and the reply goes to commentsCallback.
        commentUpdateView.setText(getString(R.string.efforts_loading));
        if (httpRequester==null){
            httpRequester=HttpRequester.getInstance(context);
        }
        httpRequester.setShowLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        httpRequester.request(ApiUrls.COMMENT_LIST+"?dynamciID="+dynamicId+"&pageSize="+pageSize+"&pageIndex="+pageIndex,commentsCallback);
    }

    // 显示评论
    public void showComments(List<CommentModel.DataEntity> commentList) {
        // commentList must not be null, since size() is called on it directly. An empty list hides
        // the section and forces commentCount to 0. Otherwise the adapter is created on the first
        // call with its item and praise listeners. On later calls it is reset to type 0, collapsed
        // and given the new data.
        this.comments = commentList;
        if (commentList.size()<=0){
            commentLayout.setVisibility(View.GONE);
            commentCount=0;
        }else {
            commentLayout.setVisibility(View.VISIBLE);
            commentUpdateView.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(context, comments, commentAvatarSize,0);
                commentListView.setAdapter(commentAdapter);
                commentListView.setOnItemClickListener(new CommentItemClickListener(this));
                //评论点赞、选项菜单
                commentAdapter.setClickPraiseListener(new CommentAdapterListener(this));
            } else {
                commentAdapter.setType(0);
                commentAdapter.setExpanded(false);
                commentAdapter.setData(comments);
                commentAdapter.notifyDataSetChanged();
            }
        }
        commentTitleView.setText("\u5168\u90e8\u8bc4\u8bba\uff08" + String.valueOf(commentCount) + "\uff09");
        // A count of 7 shows the "more" link and makes the whole section open the full list; a
        // count of 6 hides it and removes the click listener.
        if (commentCount > 6) {
            commentMoreView.setVisibility(View.VISIBLE);
            moreImageView.setVisibility(View.VISIBLE);
            commentLayout.setOnClickListener(this);
        } else {
            commentMoreView.setVisibility(View.GONE);
            moreImageView.setVisibility(View.GONE);
            commentLayout.setOnClickListener(null);
        }
    }

    //点赞
    public void loadCommentLike(int position){
        // position must be a valid index into commentsPage. When that list is empty no request is
        // sent. The GET carries the comment id and the current user id, and the reply goes to
        // commentLikeCallback.
        if (httpRequester==null){
            httpRequester=HttpRequester.getInstance(context);
        }
        httpRequester.setShowLoading(false);//静默
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        if (commentsPage!=null&&commentsPage.size()>0){
            isCommentLiked=commentsPage.get(position).isIsLike();
            commentsPage.get(position).getUserID();
            commentId = commentsPage.get(position).getCommmentID();
        httpRequester.request(ApiUrls.COMMENT_LIKE + "?dynamicsCommentId=" + commentId + "&userid=" + UserPrefs.getString("user_id"), commentLikeCallback);
      }
    }

    //选项菜单
    public void showCommentMenu(int position) {
        // The dialog is kept in a field so onPause can cancel it. The tapped position is passed on
        // so the delete listener knows which comment was chosen.
        commentDialog = new CommentDialog(context, commentDialogListener, position, null);
        dialogWindow = commentDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        commentDialog.show();
    }

    //删除评论
    public void deleteComment(int commentCommentId) {
        // Posts the comment id to delete; the reply goes to deleteCommentCallback.
        postDataMap = new ArrayMap<>();
        postDataMap.put("DynamicCommentID", String.valueOf(commentCommentId));
        if (httpRequester==null){
            httpRequester=HttpRequester.getInstance(context);
        }
        httpRequester.setShowLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.POST);
        httpRequester.request(ApiUrls.DELETE_COMMENT, postDataMap, deleteCommentCallback);
    }

    //两个页面同步信息
    //加载数据
    private void initReceiverAndData(){
        // The receiver is registered once per create and unregistered in onDestroy, so the two
        // calls must stay paired. When the intent has no extras, nothing is loaded and dynamicId
        // stays 0.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.alvetia.travel.activity.dynamic.comment.updateDynamicList");
        registerReceiver(updateReceiver, intentFilter);

        userId = UserPrefs.getString("user_id");
        extras = getIntent().getExtras();
        if (extras != null) {
            isLoadDynamic=extras.getBoolean("ISLOADDYNAMIC",true);
            // The extras key is spelled DINAMICID and must match what the sender uses. In the
            // server-only path the page stays empty until dynamicInfoCallback answers.
            if (isLoadDynamic){
                dynamicId = extras.getInt("DINAMICID", 0);
                loadDynamicDetail();
            }else {
                // The extras path shows the top-right button, fills every field, draws the page at
                // once, and still refreshes from the server afterwards.
                topBar.getBtRight().setVisibility(View.VISIBLE);//显示更多的按钮
                dynamicId = extras.getInt("DINAMICID", 0);
                nickName = extras.getString("NickName");
                avatar = extras.getString("Avatar");
                content = extras.getString("Content");
                createDate = extras.getString("CreateDate");
                distanceText = extras.getString("DistanceText");
                imageStr = extras.getString("Images");
                hotelName = extras.getString("HotelName");
                postsUserId = extras.getInt("UserID");
                isLike = extras.getBoolean("IsLike", false);
                likeCount = extras.getInt("LikeCount", 0);
                commentCount = extras.getInt("CommentCount", 0);
                shareUrl = extras.getString("ShareUrl");
                shareCount = extras.getInt("ShareCount");
                isFocused = extras.getBoolean("isIsFocus");
                publishAccount = extras.getString("PublishAccount");
                // A missing AuthStatus extra defaults to 1, which is not 3, so the approval badge
                // stays hidden.
                authStatus = extras.getInt("AuthStatus", 1);
                if (keyBoardBar != null) {
                    keyBoardBar.setKeyVisibility(View.VISIBLE);
                }
                bindView();
                loadDynamicDetail();
            }
        }
    }

    /**
     * 更新界面
     */
    public void bindView() {
        // The loading view is hidden here because the content is about to be drawn; the scroll
        // view is shown at the end only after every part is bound.
        loadingView.setLoadingViewVisible(View.GONE);//界面显示时隐藏等待的进度条
        // 显示头像
        imageLoader.displayCircleImage(context, CommonUtils.getThumbnailUrl(120, 120, avatar),
                avatarView, R.mipmap.ic_default_circle_avater);
        if (TextUtils.isEmpty(nickName)) {
            // Without a nickname, a string resource followed by userId is shown.
            nickNameView.setText(getString(R.string.dynamicdetails_text1) + userId);
        } else {
            nickNameView.setText(nickName);
        }
        //是否显示关注
        bindFocusButtonState();
        if (3==authStatus){
            approveView.setVisibility(View.VISIBLE);
        }else {
            approveView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(createDate)) {
            // The field itself is replaced by the formatted text, so the formatted form is what
            // onSaveInstanceState stores.
            createDate=DateUtils.formatTime(createDate);
            timeView.setText(createDate);
        } else {
            timeView.setText("");
        }
        // The current user's own post shows neither the distance nor its separator.
        if (TextUtils.equals(String.valueOf(postsUserId), UserPrefs.getString("user_id"))) {
            lineSpacingView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
        } else {
            lineSpacingView.setVisibility(View.VISIBLE);
            distanceView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(distanceText)) {
                distanceView.setText(distanceText);
            } else {
                distanceView.setText("");
            }
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        //动态关联的图片
        bindImages(imageStr);
        // The default hotel name written here is also used later by share's text.
        if (TextUtils.isEmpty(hotelName)) {
            hotelName = getString(R.string.dynamicdetails_text2);
        }
        addressView.setText(hotelName);
        // 显示赞
        bindLikeStatusView();
        //显示分享次数
        bindShareCount();
        commentTitleView.setText("\u5168\u90e8\u8bc4\u8bba\uff08" + String.valueOf(commentCount) + "\uff09");
        if (commentCount > 6) {
            commentMoreView.setVisibility(View.VISIBLE);
            moreImageView.setVisibility(View.VISIBLE);
            commentLayout.setOnClickListener(this);
        } else {
            commentMoreView.setVisibility(View.GONE);
            moreImageView.setVisibility(View.GONE);
            commentLayout.setOnClickListener(null);
        }
        // Comments are requested only when the count is positive, so a post with 0 comments sends
        // no comment request.
        if (commentCount > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            // 加载评论
            loadComments();
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    //自己发布的动态不显示“关注”
    public void bindFocusButtonState(){
        // The author never sees a follow button on their own post. Otherwise the followed state is
        // drawn with gray text and background, and the not-followed state with black text on
        // yellow.
        if (TextUtils.equals(String.valueOf(postsUserId), UserPrefs.getString("user_id"))) {
            focusView.setVisibility(View.GONE);
        }else {
            focusView.setVisibility(View.VISIBLE);
            if (isFocused){
                focusView.setText("\u5df2\u5173\u6ce8");
                focusView.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
                focusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gray_no_fillet1));
            }else {
                focusView.setText("+ \u5173\u6ce8");
                focusView.setTextColor(ContextCompat.getColor(context,R.color.color_000000));
                focusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_yellow_no_fillet));
            }
        }
    }

    private void bindShareCount(){
        // A negative count is shown as "0" without changing the field; share clamps the field
        // itself.
        if (shareCount<0){
            shareView.setText("0");
        }else {
            shareView.setText(String.valueOf(shareCount));
        }
    }

    //加载动态的详情
    public void loadDynamicDetail(){
        // The GET carries the post id, the latitude and longitude stored in PreferenceUtil, and
        // the current user id; the reply goes to dynamicInfoCallback.
        if (httpRequester==null){
            httpRequester=HttpRequester.getInstance(context);
        }
        httpRequester.setShowLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        httpRequester.request(ApiUrls.DYNAMIC_DETAIL + "?dynamicID=" + dynamicId+"&latitude="+ PreferenceUtil.getString("latitude") +
                "&longitude="+PreferenceUtil.getString("longitude")+"&userID="+UserPrefs.getString("user_id"), dynamicInfoCallback);
    }

    // 初始化左边头像
    private void initSizes() {
        // 起始size
        screenWidth = DisplayUtils.getScreenWidth((Activity) context);// 屏幕的宽度
        // Avatars take one eleventh of the screen width. On a 1080 px screen that gives 98 px, and
        // at a density of 3 topOffset becomes 120 + 98 = 218.
        avatarSize = screenWidth / 11;
        avatarLayoutParams = new RelativeLayout.LayoutParams(avatarSize,
                avatarSize);
        topOffset = DisplayUtils.dip2px(context, 40.0F) + avatarSize;

        commentAvatarSize = screenWidth / 11;
    }

    //评论刷新View显示
    public void refreshCommentCountView() {
         // A positive count shows the section with the tap-to-load text; zero hides the whole
         // section.
         if (commentCount > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            commentUpdateView.setText(Html.fromHtml(getString(R.string.dynamicdetails_text6)));
            commentUpdateView.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }
    //评论后就清空评论，界面显示评论界面，使得界面显示更新
    public void sendComment(String commentText) {
        // Empty text only shows a toast and sends nothing. The input is cleared and the keyboard
        // hidden before the request is sent, so the typed text is gone even if posting fails.
        if (TextUtils.isEmpty(commentText)) {
            ToastUtil.show(context,"\u8bf7\u8f93\u5165\u5185\u5bb9");
        } else {
            postDataMap = new ArrayMap<>();
            postDataMap.put("UserID", UserPrefs.getString("user_id"));
            postDataMap.put("Content", commentText);
            postDataMap.put("DynamicID", String.valueOf(dynamicId));
            postDataMap.put("ReplyCommentID", String.valueOf(replyCommentId));
            if (httpRequester==null){
                httpRequester=HttpRequester.getInstance(context);
            }
            httpRequester.setShowLoading(false);
            httpRequester.setMethod(HttpRequester.HttpMethod.POST);
            if (keyBoardBar != null) {
                keyBoardBar.clearInput();
                keyBoardBar.hideKeyboard();
            }
            httpRequester.request(ApiUrls.ADD_COMMENT, postDataMap, postCommentCallback);
        }
    }


    /**
     * Shows the message on the loading view with errorRetryListener attached as the retry action.
     */
    private void showLoadingMessage(String message) {
        loadingView.showError(message, errorRetryListener);
    }
    /**
     * 根据关键盘的属性显示动态评论
     */
    public void setKeyboardVisible(boolean visible) {
        // A visible request always shows the bar. A hidden request keeps it visible when the page
        // came from extras, and hides it only in the server-only mode.
        if (visible){
                if (keyBoardBar!=null){
                    keyBoardBar.setKeyVisibility(View.VISIBLE);
                }
        }else {
            if (!isLoadDynamic){
                if (keyBoardBar!=null){
                    keyBoardBar.setKeyVisibility(View.VISIBLE);
                }
            }else {
                if (keyBoardBar!=null){
                    keyBoardBar.setKeyVisibility(View.GONE);
                }
            }
        }


    }


    //加载失败然的提示信息
    public void showLoadFailure(int code){
        // In server-only mode there is nothing to show, so the content is hidden and replaced by
        // the failure view with retry. When extras already filled the page, the content stays and
        // only the loading view is hidden.
        if (isLoadDynamic){
            scrollView.setVisibility(View.GONE);
            mFailLoadToast(code,getString(R.string.dynamicdetails_toast5),loadingView,errorRetryListener);
            loadingView.setVisibility(View.VISIBLE);
        }else {
            scrollView.setVisibility(View.VISIBLE);
            loadingView.setLoadingViewVisible(View.GONE);
        }
    }

    //点赞后或者加评论时改变点赞的图片标志以及显示点赞的数量
    public void bindLikeStatusView() {
        // The like count text and icon are updated together, and the keyboard bar mirrors isLike
        // so both like controls agree.
        praiseView.setText(String.valueOf(likeCount));
        if (keyBoardBar!=null){
            keyBoardBar.setLikeStatus(isLike);
        }
        if (isLike) {
            CommonUtils.setDrawables(praiseView, R.mipmap.ic_dynamic_list_like_y, 0, 0, 0);
        } else {
            CommonUtils.setDrawables(praiseView, R.mipmap.ic_dynamic_list_like_n, 0, 0, 0);
        }
    }

    //图片绑定
    private void bindImages(String imagesUrl) {
        // The string is split on commas: "a.jpg,b.jpg" gives two image views, each preceded by a
        // white divider of distance_5 height and given ids 0 and 1. Trailing empty pieces are
        // dropped by split, so "a.jpg," yields one image. Each click listener receives the whole
        // URL array.
        if (shouldBindImages) {
            if (TextUtils.isEmpty(imagesUrl)){//没有图片关联时隐藏布局
                photoLayout.setVisibility(View.GONE);
            }else {
                photoLayout.setVisibility(View.VISIBLE);
                String [] urlImages = imagesUrl.split(",");
                imageUrls = new ArrayList<>();
                Collections.addAll(imageUrls, urlImages);
                    photoLayout.removeAllViews();
                for (int i = 0; i < imageUrls.size(); i++) {
                    ImageView imageView = new ImageView(this);
                        imageView.setId(i);
                        imageView.setBackgroundResource(R.color.color_E9E9E9);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    View divider=new View(this);
                    divider.setBackgroundResource(R.color.color_ffffff);
                    photoLayout.addView(divider,ViewGroup.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.distance_5));
                        photoLayout.addView(imageView);
                        imageLoader.displayImage(this, imageUrls.get(i),imageView,R.mipmap.bg_default_advertisement);
                        imageView.setOnClickListener(new ImageClickListener(this,urlImages));
                }
            }
            // The flag is cleared even when there were no images, so a later call with images
            // draws nothing.
            shouldBindImages = false;
        }
    }

    // 初始化界面信息
    @TargetApi(Build.VERSION_CODES.M)
    private void initViews() {
        // The right button starts INVISIBLE and only the extras path in initReceiverAndData
        // reveals it. Every view later used by bindView must be found here first.
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.getBtLeft().setVisibility(View.VISIBLE);
        topBar.getBtRight().setVisibility(View.INVISIBLE);
        topBar.getBtLeft().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.dynamicdetails_text4));
        topBar.getBtLeft().setOnClickListener(this);
        topBar.getBtRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_more, 0);
        topBar.getBtRight().setText(R.string.chatting_text9);
        topBar.getBtRight().setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        keyBoardBar = (DynamicCommentKeyBoardBar) findViewById(R.id.keybar);
        // The builder is set before the listener so the bar is configured before it can report
        // events.
        keyBoardBar.setBuilder(KeyBoardBuilder.create(context));
        keyBoardBar.setOnKeyBoardBarViewListener(new KeyBoardBarListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        avatarView = (ImageView) findViewById(R.id.iv_avater);
        avatarView.setLayoutParams(avatarLayoutParams);
        nickNameView = (TextView) findViewById(R.id.tv_nickname);
        focusView = (TextView) findViewById(R.id.tv_focus);
        approveView= (ImageView) findViewById(R.id.iv_approve);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setVisibility(View.GONE);
        this.photoLayout= (LinearLayout) findViewById(R.id.ll_photo);
        addressView = (TextView) findViewById(R.id.tv_address);
        timeView = (TextView) findViewById(R.id.tv_time);
        lineSpacingView = (TextView) findViewById(R.id.tv_linespacing);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        praiseView = (TextView) findViewById(R.id.tv_dynamic_praise);
        shareView = (TextView) findViewById(R.id.tv_dynamic_share);
        commentTitleView = (TextView) findViewById(R.id.tv_dynamic_comment);
        commentMoreView = (TextView) findViewById(R.id.tv_dynamic_comment_more);
        moreImageView= (ImageView) findViewById(R.id.iv_tomore);
        commentListView = (AutoHeightListView) findViewById(R.id.lv_comment);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment_layout);
        commentUpdateView = (TextView) findViewById(R.id.tv_commentlist_update);
        // The update text is parsed as HTML, so markup in that string resource is rendered, not
        // shown literally.
        commentUpdateView.setText(Html.fromHtml(getString(R.string.dynamicdetails_text6)));
        userInfoView = (View) findViewById(R.id.view_userinfo);
        userInfoView.setBackgroundResource(R.color.color_ffffff);
        // 添加点击事件
        avatarView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        commentUpdateView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        focusView.setOnClickListener(this);

    }


    /**
     * Found in initViews only to give the user info block a white background.
     */
    private View userInfoView;


    /**
     * Cancelled and cleared in onPause together with the other dialogs.
     */
    public ConfirmDialog progressDialog;

    /**
     * 按键回退事件
     */
    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden before the default back handling closes the activity.
        if (keyBoardBar!=null){
            keyBoardBar.hideKeyboard();
        }
        super.onBackPressed();
    }

    //返回键时发送广播携带信息后结束
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 按下的如果是BACK，同时没有重复
        // The first back key press is consumed and goes through finishWithResult, so the list
        // screen receives the updated counts. Auto-repeat events from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击添加Intent
    private void finishWithResult() {
        //动态转给列表相关的刷新
        Intent intent=new Intent("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");
        // This action differs from the one registered in initReceiverAndData, so this activity's
        // own receiver does not get the broadcast. The extras carry the state a list screen needs
        // to update its row.
        intent.putExtra("dynamicID",dynamicId);
        intent.putExtra("isLike",isLike);
        intent.putExtra("LikeCount",likeCount);
        intent.putExtra("CommentCount",commentCount);
        intent.putExtra("isFocus",isFocused);
        intent.putExtra("postsUserID",postsUserId);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Dialogs are cancelled and nulled when the page leaves the foreground so none outlives the
     * window. The next open then builds a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        if (commentDialog != null) {
            commentDialog.cancel();
            commentDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Pending requests are cancelled and the requester dropped, so request methods must re-fetch
     * it. The loading animation is released, and the receiver registered in initReceiverAndData is
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpRequester!=null){
            httpRequester.cancel();
            httpRequester=null;
        }
        if (loadingView!=null){
            loadingView.release();
        }
        unregisterReceiver(updateReceiver);
    }

    /**
     * Results from third-party share apps are forwarded to UMShareAPI so the share SDK can finish
     * its flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);

     }


}
