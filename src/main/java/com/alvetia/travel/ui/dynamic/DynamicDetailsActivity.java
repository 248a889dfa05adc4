/*
 * Shows one dynamic post in detail. The header, text, photo grid and like and comment counters are
 * filled from the launching Intent's extras first, so the page has content before the network
 * replies. The full post is then requested from the server, and only after that succeeds are its
 * like list and comment list requested. The user can like or unlike, post a top-level comment or
 * reply to someone else's comment, delete their own comment, open the poster's profile, preview
 * photos, and report a post they did not write. Every server call goes through DynamicHttpSendUtil
 * with a callback. Those callbacks update shared fields (praises, comments, the two counts and
 * is_likes), which the deal* methods then render. On back, the like state and counts are returned
 * to the caller as the activity result.
 */
package com.alvetia.travel.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.DynamicCommentAdapter;
import com.alvetia.travel.adapter.DynamicGridViewAdapter;
import com.alvetia.travel.adapter.DynamicPraiseGridViewAdapter;
import com.alvetia.travel.httpsend.DynamicHttpSendUtil;
import com.alvetia.travel.model.DynamicCommentModel;
import com.alvetia.travel.model.DynamicDetailsModel;
import com.alvetia.travel.model.DynamicPraiseModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.popupwindow.CommentEditDialog;
import com.alvetia.travel.popupwindow.DeleteCommentDialog;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.ReportActivity;
import com.alvetia.travel.util.DeviceUtil;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.AutoHeightListView;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener, so one onClick method handles the retry link, send
 * bar, avatar, like row and comment row that initView registers.
 */
public class DynamicDetailsActivity extends LYParentActivity implements View.OnClickListener {

    private static final String TAG = "DynamicDetailsActivity";
    /**
     * The activity itself is used as the Context for dialogs, toasts, intents and image loading.
     * initValue also casts it back to Activity to read the screen width.
     */
    private Context context = DynamicDetailsActivity.this;
    private LYCustomToolbar mToolbar;

    private TextView tv_name;//用户昵称
    private TextView tv_time;//发表日期
    private TextView tv_dyContent;//动态内容
    private TextView tv_toast;
    private TextView tv_retry;
    private TextView edit;//编辑
    private TextView tv_dynamic_praise;
    private TextView tv_dynamic_comment;

    private View line;

    private ImageView iv_dynamic_praise;
    private ImageView iv_dynamic_comment;
    private ImageView iv_praise_icon;

    private Button btn_comment;

    private RoundedImageView iv_avatar;

    private AutoHeightGridView gv_photo;
    private AutoHeightGridView gv_praise_list;

    private LinearLayout ll_dynamic_praise;
    private LinearLayout ll_dynamic_comment;
    private LinearLayout ll_praise;
    private LinearLayout ll_toast;

    private AutoHeightListView lv_dynamic_comment;

    private RelativeLayout rl_send;

    private ScrollView sv;

    private DynamicGridViewAdapter photoGridViewAdapter;
    private DynamicPraiseGridViewAdapter praiseGridViewAdapter;
    private DynamicCommentAdapter commentAdapter;

    private RelativeLayout.LayoutParams paramsHead;

    private int screenWidth;
    /**
     * Set true when there are more than 18 likers. It is handed to the praise adapter's
     * constructor.
     */
    private boolean isExceedNum;
    /**
     * True when the post has exactly one image; the photo adapter receives it to size its cells.
     */
    private boolean isOneImage = false;
    /**
     * Helper from the default getInstance call that keeps the last dynamicId, so onResume can
     * recover the id if the field reads 0 or less.
     */
    private SharedPreferencesHelper dyIdSp;
    private SimpleDateFormat simpleDateFormat;

    private int dynamicId;
    private String dyContent;
    private String created_at;
    private boolean is_likes;//点赞类型
    private int likes_count;//点赞数量
    private int comments_count;//评论数量
    private int sponsor_id; //用户id

    /**
     * Replaced by the server response in getDetailsData. The Like and Image instances below are
     * built from throwaway outer models only because they are inner classes.
     */
    private DynamicDetailsModel detailsModel = new DynamicDetailsModel();
    private DynamicDetailsModel.Like like = new DynamicDetailsModel().new Like();
    private DynamicDetailsModel.Image image = new DynamicDetailsModel().new Image();
    /**
     * Starts empty and is filled from the "photos" extra in defaultData, then replaced by the
     * server's image list in dealData. GridPhotoOnItemClick reads whichever list is current.
     */
    private List<DynamicDetailsModel.Image> imageList = new ArrayList<>();
    private DynamicDetailsModel.Sponsor sponsor = new DynamicDetailsModel().new Sponsor();
    private List<DynamicDetailsModel.Sponsor> sponsorList = new ArrayList<>();


    /**
     * Shared by the photo grid and the praise grid, which use different values (20 and 90). Each
     * deal method assigns it right before use, so it must not be read between calls expecting the
     * other value.
     */
    private int totalMarginWidth;

    /**
     * Holds the photos passed in the Intent, and is rebuilt from imageList each time a photo is
     * tapped.
     */
    public ArrayList<PhotoModel> refacePhotoModels = new ArrayList<>();
    private PhotoModel refacePhotoModel = new PhotoModel();

    private DynamicCommentModel commentModel = new DynamicCommentModel();
    /**
     * Replaced by the server list in getCommentData. New comments are appended and deleted ones
     * removed in place. The comment list's item click indexes into it by position, so it must stay
     * in step with the adapter.
     */
    private ArrayList<DynamicCommentModel.Comment> comments = new ArrayList<>();

    private DynamicPraiseModel praiseModel = new DynamicPraiseModel();
    private ArrayList<DynamicPraiseModel.Praise> praises = new ArrayList<>();
    /**
     * The first praises_dealLenth entries of praises, at most 18. It is cleared and refilled on
     * every dealPraiseData call.
     */
    private ArrayList<DynamicPraiseModel.Praise> dealPraises = new ArrayList<>();
    private int praises_dealLenth;

    private String sponsor_avatar_url;
    private String sponsor_show_name;
    /**
     * -1 means a new comment posts at top level. A reply sets it to the tapped comment's id, and
     * it is reset to -1 after a successful post and before the composer opens from the send bar or
     * comment row.
     */
    private int dynamic_comment_id = -1;

    private ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions picOptions;
    /**
     * These three flags are set when the details, like and comment requests finish. The like and
     * comment flags are set even when the request fails. Only dialogDealView reads them.
     */
    private boolean isDetailsSuccess = false;
    private boolean isPraiseSuccess = false;
    private boolean isCommenteSuccess = false;
    LYLoadingDialog dialog;
    /**
     * Result of the last like toggle. 0 takes the liked path, 1 the unliked path, and a negative
     * value is reported as a failed request.
     */
    private int like_type = 0;

    private LinearLayout.LayoutParams praiseIconParams;
    /**
     * Pixel width computed once from 90 dp on the first non-empty like list; it feeds both the
     * adapter and praiseIconWidth.
     */
    private int praiseIconLength;
    private int praiseIconWidth;
    private float scale;
    private int width_more_horizontalSpacing;//图片之间的间距
    /**
     * Makes praiseIconWidth run only on the first non-empty like list.
     */
    private boolean isFristPraiseIcon = true;


    private SharedPreferencesHelper sharedPreferencesHelper;
    private String user_id;
    private String user_name;
    private String user_avatar_url;
    private String hintUserName;

    private DeleteCommentDialog deleteCommentDialog;
    private CommentEditDialog commentEditDialog;

    private int deleteCommentId = -1;

    /**
     * The order matters. initView creates the views and the ImageLoader that defaultData uses,
     * initValue sets dynamicId, and getDetailsData needs that id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);

        dialog = new LYLoadingDialog(context);
        dyIdSp = SharedPreferencesHelper.getInstance(context);

        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO);
        // user_id is kept as a String. It is compared with String.valueOf(sponsor_id) and parsed
        // with Integer.valueOf in the comment and like handlers, so it must hold a decimal integer
        // there.
        user_id = sharedPreferencesHelper.getStringValue(ServerKey.USER_ID);
        user_name = sharedPreferencesHelper.getStringValue(ServerKey.USER_NAME);
        user_avatar_url = sharedPreferencesHelper.getStringValue(ServerKey.AVATAR_URL);

        initToolBar();
        initView();
        initValue();
        getDetailsData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the persisted id only when the current one is not positive, for example when
        // the "id" extra was missing and defaulted to 0.
        if (dynamicId <= 0 && dyIdSp != null) {
            dynamicId = dyIdSp.getIntegerValue("dynamicId");
        }
    }

    /**
     * 给初始化的数据赋值
     */
    private void initValue() {
        screenWidth = DeviceUtil.getWidthPixels((Activity) context);
        scale = context.getResources().getDisplayMetrics().density;
        // Standard dp-to-pixel rounding. At density 3.0, 24 dp becomes (int)(72 + 0.5) = 72 px of
        // grid spacing.
        width_more_horizontalSpacing = (int) (24 * scale + 0.5f);

        //获取传递的参数
        Bundle bundle = getIntent().getExtras();
        // A missing "id" extra yields 0, which onResume then tries to replace from preferences.
        dynamicId = bundle.getInt("id", 0);
        defaultData(bundle);

        // Saved before any request, so a recreated or resumed instance can still find the post.
        dyIdSp.putIntegerValue("dynamicId", dynamicId);
        // Square avatar one seventh of the screen wide; for example, 1080 px gives 154 px.
        paramsHead = new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
        iv_avatar.setOval(true);
        iv_avatar.setBorderWidth(context.getResources().getDimension(R.dimen.dimen_0_5));
        iv_avatar.setBorderColor(context.getResources().getColor(R.color.color_F2F2F2));
        iv_avatar.setLayoutParams(paramsHead);
        iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * @param detailsModel
     * @Description 处理动态内容
     */
    private void dealData(DynamicDetailsModel detailsModel) {
        //处理用户信息
        sponsor_id = detailsModel.getSponsor().get(0).getId();
        // Only the first sponsor entry is used. The ids are compared as strings, and the report
        // menu item is added only when the viewer is not the poster.
        if (!user_id.equals(String.valueOf(sponsor_id))) {
            mToolbar.setMenuItemText("举报");
            mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent reportIntent = new Intent(context, ReportActivity.class);
                    // ReportActivity receives the post id as a String and the fixed type
                    // "dynamic".
                    reportIntent.putExtra("report_id", String.valueOf(dynamicId));
                    reportIntent.putExtra("report_type", "dynamic");
                    startActivity(reportIntent);
                }
            });
        }
        sponsor_avatar_url = detailsModel.getSponsor().get(0).getAvatar_url();
        sponsor_show_name = detailsModel.getSponsor().get(0).getShow_name();
        if (!TextUtils.isEmpty(sponsor_show_name)) {
            tv_name.setText(sponsor_show_name);
        }

        // Replaces the avatar shown from the extras. avatarOptions shows the default avatar while
        // loading, for an empty URL and on failure.
        imageLoader.displayImage(sponsor_avatar_url, iv_avatar, avatarOptions);

        //处理动态信息
        dyContent = detailsModel.getContent();
        if (!TextUtils.isEmpty(dyContent)) {
            tv_dyContent.setVisibility(View.VISIBLE);
            tv_dyContent.setText(detailsModel.getContent());
        } else {
            tv_dyContent.setVisibility(View.GONE);
        }

        created_at = detailsModel.getCreated_at();
        // A timestamp of the form YYYY-MM-DDThh:mm:ss becomes "YYYY-MM-DD hh:mm": the T is
        // replaced and the string is cut to 16 characters. Values of 16 characters or fewer leave
        // the text set by defaultData in place.
        if (!TextUtils.isEmpty(created_at) && created_at.length() > 16) {
            created_at = created_at.replace("T", " ");
            created_at = created_at.substring(0, 16);
            tv_time.setText(created_at);
        }


        // The server list replaces the one built from the extras. The adapter was usually already
        // created by defaultData, so the else branch normally runs and pushes the new list and
        // layout flag into it.
        imageList = detailsModel.getImgs();
        if (imageList.size() > 0) {
            gv_photo.setVisibility(View.VISIBLE);
            totalMarginWidth = 20;
            // Exactly one image gets one full-width column. Two or more get three columns.
            if (1 == detailsModel.getImgs().size()) {
                gv_photo.setNumColumns(1);
                isOneImage = true;
            } else {
                isOneImage = false;
                gv_photo.setNumColumns(3);
            }
            if (null == photoGridViewAdapter) {
                photoGridViewAdapter = new DynamicGridViewAdapter(context, imageList, screenWidth, isOneImage, totalMarginWidth, imageLoader, picOptions);
                gv_photo.setAdapter(photoGridViewAdapter);
                gv_photo.setOnItemClickListener(new GridPhotoOnItemClick());
            } else {
                photoGridViewAdapter.setOneImage(isOneImage);
                photoGridViewAdapter.setImageList(imageList);
                photoGridViewAdapter.notifyDataSetChanged();
            }
        } else {
            gv_photo.setVisibility(View.GONE);
        }

        // The server's counts override the counts from the extras.
        comments_count = detailsModel.getComments_count();
        dealCommentData(comments_count);

        //处理点赞
        is_likes = detailsModel.is_likes();
        likes_count = detailsModel.getLikes_count();
        dealLikesData(is_likes, likes_count);
    }

    /**
     * @param comments
     * @param type     0,头部评论 1.底部评论
     * @Description 处理评论内容
     */
    private void dealCommentsData(ArrayList<DynamicCommentModel.Comment> comments, int type) {
        // An empty list hides both the comment list and its divider. The adapter is created on the
        // first non-empty list and only updated after that.
        if (comments.size() > 0) {
            lv_dynamic_comment.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            if (null == commentAdapter) {
                commentAdapter = new DynamicCommentAdapter(context, comments, screenWidth, imageLoader, avatarOptions);
                lv_dynamic_comment.setAdapter(commentAdapter);
            } else {
                commentAdapter.setArrayList(comments);
                // Type 1 is used after appending a comment. It tells the adapter which row was
                // refreshed: the last one, at index size − 1.
                if (1 == type) {
                    commentAdapter.setREFRESHED_TYPE(1);
                    commentAdapter.setREFRESHED_POSITION(comments.size() - 1);
                }
                commentAdapter.notifyDataSetChanged();
            }

        } else {
            lv_dynamic_comment.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * @param praises
     * @Description 处理点赞用户
     */
    private void dealPraiseData(ArrayList<DynamicPraiseModel.Praise> praises) {
        if (praises.size() > 0) {
            ll_praise.setVisibility(View.VISIBLE);
            // The praise row reserves 90 dp, converted to pixels once; at density 3.0 that is
            // (int)(270 + 0.5) = 270 px.
            totalMarginWidth = 90;
            if (praiseIconLength <= 0) {
                praiseIconLength = (int) (totalMarginWidth * scale + 0.5f);
            }
            if (isFristPraiseIcon) {
                praiseIconWidth();
                isFristPraiseIcon = false;
            }

            // At most 18 likers are shown. For example, 25 likers give dealPraises the first 18
            // and isExceedNum true, while 5 likers give all 5 and false.
            if (praises.size() <= 18) {
                praises_dealLenth = praises.size();
                isExceedNum = false;
            } else {
                praises_dealLenth = 18;
                isExceedNum = true;
            }
            dealPraises.clear();
            for (int i = 0; i < praises_dealLenth; i++) {
                dealPraises.add(praises.get(i));
            }

            if (null == praiseGridViewAdapter) {
                // The adapter receives both the full list and the trimmed list, plus the reserved
                // width, spacing and icon size computed above.
                praiseGridViewAdapter = new DynamicPraiseGridViewAdapter(context, praises, screenWidth, totalMarginWidth, width_more_horizontalSpacing, praiseIconLength, isExceedNum, dealPraises, imageLoader, avatarOptions);
                gv_praise_list.setAdapter(praiseGridViewAdapter);
            } else {
                praiseGridViewAdapter.setArrayList(praises);
                praiseGridViewAdapter.setArrayDealList(dealPraises);
                praiseGridViewAdapter.notifyDataSetChanged();
            }

        } else {
            ll_praise.setVisibility(View.GONE);
        }
    }

    private void initView() {
        line = findViewById(R.id.line);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_dyContent = (TextView) findViewById(R.id.tv_dyContent);
        edit = (TextView) findViewById(R.id.edit);
        tv_dynamic_praise = (TextView) findViewById(R.id.tv_dynamic_praise);
        tv_dynamic_comment = (TextView) findViewById(R.id.tv_dynamic_comment);

        iv_dynamic_praise = (ImageView) findViewById(R.id.iv_dynamic_praise);
        iv_dynamic_comment = (ImageView) findViewById(R.id.iv_dynamic_comment);
        iv_praise_icon = (ImageView) findViewById(R.id.iv_praise_icon);

        btn_comment = (Button) findViewById(R.id.btn_comment);

        iv_avatar = (RoundedImageView) findViewById(R.id.iv_avatar);

        gv_photo = (AutoHeightGridView) findViewById(R.id.gv_photo);
        gv_praise_list = (AutoHeightGridView) findViewById(R.id.gv_praise_list);

        ll_dynamic_praise = (LinearLayout) findViewById(R.id.ll_dynamic_praise);
        ll_dynamic_comment = (LinearLayout) findViewById(R.id.ll_dynamic_comment);
        ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
        ll_toast = (LinearLayout) findViewById(R.id.ll_toast);

        lv_dynamic_comment = (AutoHeightListView) findViewById(R.id.lv_dynamic_comment);

        rl_send = (RelativeLayout) findViewById(R.id.rl_send);

        sv = (ScrollView) findViewById(R.id.sv);

        // Draws the retry text underlined, with anti-aliased painting.
        tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_retry.getPaint().setAntiAlias(true); //抗锯齿
        lv_dynamic_comment.setFocusable(false);
        gv_photo.setFocusable(false);
        //设置点击事件
        btn_comment.setOnClickListener(this);
        rl_send.setOnClickListener(this);
        ll_dynamic_comment.setOnClickListener(this);
        ll_dynamic_praise.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);

        // listView点击事件处理
        lv_dynamic_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping someone else's comment opens the composer as a reply, with that user's
                // name as the hint and the comment's id as the reply target. Tapping the user's
                // own comment opens the delete dialog with its id.
                if (comments.get(position).getComment_user_id() != Integer.valueOf(user_id).intValue()) {
                    dynamic_comment_id = comments.get(position).getId();
                    hintUserName = comments.get(position).getComment_user_name();
                    commentEditDialog = new CommentEditDialog(context, commentClickListener, hintUserName);
                    Window window = commentEditDialog.getWindow();
                    // Both dialogs are anchored to the bottom centre of the screen.
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    commentEditDialog.show();
                } else {
                    deleteCommentDialog = new DeleteCommentDialog(context, comments.get(position).getId(), deleteCommentClickListener);
                    Window window = deleteCommentDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    deleteCommentDialog.show();
                }
            }
        });

        //初始化图片加载配置信息
        imageLoader = ImageLoader.getInstance();
        // Avatar options: disk caching, the default avatar for loading, empty and failed URLs, and
        // RGB_565 bitmaps with power-of-two downsampling.
        avatarOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.mipmap.default_avatar)
                .showImageOnFail(R.mipmap.default_avatar)
                .showImageOnLoading(R.mipmap.default_avatar).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        // Photo options, built the same way as the avatar options but with the default picture
        // placeholder.
        picOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.mipmap.ic_pic_default)
                .showImageOnFail(R.mipmap.ic_pic_default)
                .showImageOnLoading(R.mipmap.ic_pic_default)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

    }

    /**
     * @param v
     * @Description 点击事件的处理
     */
    @Override
    public void onClick(View v) {
        // The send bar and the comment row both open a top-level composer. btn_comment only shows
        // a prompt toast, and the avatar opens the poster's profile.
        switch (v.getId()) {
            case R.id.tv_retry://重新加载
                getDetailsData();
                break;
            case R.id.rl_send://消息发送
                dynamic_comment_id = -1;
                CommentEditDialog commentEditDialog = new CommentEditDialog(context, commentClickListener, "");
                Window window = commentEditDialog.getWindow();
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                commentEditDialog.show();
                break;
            case R.id.btn_comment:
                LYToastUtil.showLongToast(context, "请输入评论内容");
                break;
            case R.id.iv_avatar://跳转至用户信息界面
                // sponsor_id stays 0 until dealData has run with the server response.
                JumpPage.toUserInfoView(context, String.valueOf(sponsor_id));
                break;
            case R.id.ll_dynamic_praise: //点赞
                postPraiseData();
                break;
            case R.id.ll_dynamic_comment: //发表评论
                dynamic_comment_id = -1;
                CommentEditDialog editDialog = new CommentEditDialog(context, commentClickListener, "");
                Window commentEditDialogWindow = editDialog.getWindow();
                commentEditDialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                editDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * @Description 获取动态内容信息
     */
    private void getDetailsData() {
        // The error panel is hidden before each attempt, so a retry starts from a clean state.
        ll_toast.setVisibility(View.GONE);
        DynamicHttpSendUtil.getDetailsData(context, dynamicId, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                // Only a non-null details response starts the like and comment loads, so those two
                // always run after dealData has set up the page.
                detailsModel = (DynamicDetailsModel) data;
                if (null != detailsModel) {
                    ll_toast.setVisibility(View.GONE);
                    rl_send.setVisibility(View.VISIBLE);
                    isDetailsSuccess = true;
                    dealData(detailsModel);
                    getPraiseData();
                    getCommentData();
                } else {
                    ll_toast.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_toast.setText("数据出错");
                    LYToastUtil.showShortToast(context, "数据出错");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                ll_toast.setVisibility(View.VISIBLE);
                tv_retry.setVisibility(View.VISIBLE);
                // An error code of 0 gets its own message, and 404 says the post may not exist.
                // Every failure shows the error panel with the retry link.
                if (errorCode == 0) {
                    LYToastUtil.showShortToast(context, "连接超时");
                } else if (404 == errorCode) {
                    LYToastUtil.showShortToast(context, "数据出错,帖子可能不存在");
                } else {
                    LYToastUtil.showShortToast(context, "数据出错");
                }
            }
        });
    }

    /**
     * @Description 获取点赞数据
     */
    private void getPraiseData() {
        // Loads the like list for this post. The result updates is_likes, which finishActivity
        // returns, and replaces praises, the list that later like toggles change.
        DynamicHttpSendUtil.getPraiseData(context, dynamicId, 0, 0, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                praiseModel = (DynamicPraiseModel) data;
                isPraiseSuccess = true;
                if (null != praiseModel) {
                    is_likes = praiseModel.is_like();
                    praises = new ArrayList<>();
                    praises = praiseModel.getLikes();
                    dealPraiseData(praises);
                } else {
                    LYToastUtil.showShortToast(context, "获取点赞数据失败");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                isPraiseSuccess = true;
                LYToastUtil.showShortToast(context, "获取点赞数据失败");
            }
        });
    }

    /**
     * @Description 获取评论数据
     */
    private void getCommentData() {
        // Loads the comments. The list it stores is the one the add, delete and item-click
        // handlers work on.
        DynamicHttpSendUtil.getCommentData(context, dynamicId, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                commentModel = (DynamicCommentModel) data;
                isCommenteSuccess = true;
                if (null != commentModel) {
                    comments = new ArrayList<>();
                    comments = commentModel.getComments();
                    dealCommentsData(comments, 0);
                } else {
                    LYToastUtil.showShortToast(context, "获取评论数据失败");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                isCommenteSuccess = true;
                LYToastUtil.showShortToast(context, "获取评论数据失败");
            }
        });
    }


    /**
     * @Description 提交点赞状态
     */
    private void postPraiseData() {
        // The like row is disabled while the request runs, so a second tap cannot send another
        // toggle. Every response and failure path turns it back on.
        ll_dynamic_praise.setClickable(false);
        DynamicHttpSendUtil.postPraiseData(context, dynamicId, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                // The response is unboxed as an int; its value selects which of the branches below
                // runs.
                like_type = (int) data;
                if (like_type >= 0) {
                    if (0 == like_type) {
                        LYToastUtil.showShortToast(context, "点赞成功");
                        is_likes = true;
                        // Liked: the count goes up and a local entry for the current user is put
                        // first in praises. For example, a count of 99 becomes 100 and shows
                        // "99+".
                        likes_count = likes_count + 1;
                        DynamicPraiseModel.Praise praise = new DynamicPraiseModel().new Praise();
                        praise.setLike_user_id(Integer.valueOf(user_id));
                        praise.setLike_user_name(user_name);
                        praise.setLike_user_avater_Url(user_avatar_url);
                        praises.add(0, praise);
                        dealLikesData(is_likes, likes_count);
                        dealPraiseData(praises);
                        ll_dynamic_praise.setClickable(true);
                    } else if (1 == like_type) {
                        LYToastUtil.showShortToast(context, "取消点赞成功");
                        is_likes = false;
                        // Unliked: the count never drops below 0. The first praise whose user id
                        // matches the current user is removed, and the remaining list is redrawn.
                        likes_count = likes_count > 0 ? likes_count - 1 : likes_count;
                        if (praises.size() > 0) {
                            for (int i = 0; i < praises.size(); i++) {
                                if (praises.get(i).getLike_user_id() == Integer.valueOf(user_id).intValue()) {
                                    praises.remove(i);
                                    dealLikesData(is_likes, likes_count);
                                    dealPraiseData(praises);
                                    ll_dynamic_praise.setClickable(true);

                                    break;
                                }
                            }
                        }
                        dealLikesData(is_likes, likes_count);
                        ll_dynamic_praise.setClickable(true);
                    }
                } else {
                    LYToastUtil.showShortToast(context, "请求失败");
                    ll_dynamic_praise.setClickable(true);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (404 == errorCode) {
                    LYToastUtil.showShortToast(context, "请求失败,帖子可能不存在");
                } else {
                    LYToastUtil.showShortToast(context, "请求失败");
                }
                ll_dynamic_praise.setClickable(true);

            }
        });
    }


    /**
     * Sets the like icon from the state. The counter caps its display: 99 shows "99", while 100 or
     * more shows "99+".
     */
    private void dealLikesData(boolean is_likes, int likes_count) {
        if (is_likes) {
            iv_dynamic_praise.setImageResource(R.mipmap.ic_dynamic_praise_yes);
        } else {
            iv_dynamic_praise.setImageResource(R.mipmap.ic_dynamic_praise_no);
        }
        if (likes_count > 99) {
            tv_dynamic_praise.setText("99+");
        } else {
            tv_dynamic_praise.setText(String.valueOf(likes_count));
        }
    }

    /**
     * Uses the same cap for the comment counter.
     */
    private void dealCommentData(int comments_count) {
        if (comments_count > 99) {
            tv_dynamic_comment.setText("99+");
        } else {
            tv_dynamic_comment.setText(String.valueOf(comments_count));
        }
    }

    /**
     * @Description 界面处理
     */
    private void dialogDealView() {
        // Shows the send bar and hides the error panel only after all three loads have reported
        // back.
        if (isDetailsSuccess && isCommenteSuccess && isPraiseSuccess) {
            rl_send.setVisibility(View.VISIBLE);
            ll_toast.setVisibility(View.GONE);
        }
    }


    //确定点赞icon宽度
    private void praiseIconWidth() {
        // Fits 11 icons into the width left after the reserved part and the spacing. With 1080 px
        // at density 3.0: (1080 − 270 − 72) / 11 = 738 / 11 = 67 px.
        praiseIconWidth = (screenWidth - praiseIconLength - width_more_horizontalSpacing) / 11;
        praiseIconParams = new LinearLayout.LayoutParams(praiseIconWidth, praiseIconWidth);
        iv_praise_icon.setLayoutParams(praiseIconParams);
    }

    /**
     * @Description 处理评论
     */
    private CommentEditDialog.ClickListener commentClickListener = new CommentEditDialog.ClickListener() {
        @Override
        public void onClick(String value) {
            // Posts the text with dynamic_comment_id, which is -1 for a top-level comment or the
            // id of the comment being replied to.
            DynamicHttpSendUtil.postCommentData(context, dynamicId, dynamic_comment_id, value, new LYOnResponseDataListener() {
                @Override
                public void responseData(Object data) {
                    DynamicCommentModel.Comment newComment = (DynamicCommentModel.Comment) data;
                    if (null != newComment) {
                        int index = comments.size();
                        // Appends the new comment at the end, redraws with type 1 so the last row
                        // is marked, and raises the counter by one.
                        comments.add(index, newComment);
                        dealCommentsData(comments, 1);
                        comments_count = comments_count + 1;
                        dealCommentData(comments_count);
                        LYToastUtil.showShortToast(context, "评论成功");
                        dynamic_comment_id = -1;
                    } else {
                        LYToastUtil.showShortToast(context, "评论失败");
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (404 == errorCode) {
                        LYToastUtil.showShortToast(context, "评论失败,帖子可能不存在");
                    } else {
                        LYToastUtil.showShortToast(context, "评论失败");
                    }
                }
            });
        }
    };

    //完成结束当前 Activity，刷新动态页面
    private void finishActivity() {
        // Returns the post id, both counts and the like state with RESULT_OK, so the calling list
        // can update its item without reloading.
        Intent intent = new Intent();
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("likes_count", likes_count);
        intent.putExtra("comments_count", comments_count);
        intent.putExtra("is_likes", is_likes);
        setResult(RESULT_OK, intent);
        finish();
    }

    /***
     * @Description 接受传过来的参数,设置默认参数
     */
    private void defaultData(Bundle bundle) {

        // Fills the page from the Intent extras before any request, using the same display rules
        // as dealData, so the server data later overwrites it.
        sponsor_avatar_url = bundle.getString("avatar");
        sponsor_show_name = bundle.getString("name");
        if (!TextUtils.isEmpty(sponsor_show_name)) {
            tv_name.setText(sponsor_show_name);
        }
        imageLoader.displayImage(sponsor_avatar_url, iv_avatar, avatarOptions);

        dyContent = bundle.getString("content");
        if (!TextUtils.isEmpty(dyContent)) {
            tv_dyContent.setVisibility(View.VISIBLE);
            tv_dyContent.setText(dyContent);
        } else {
            tv_dyContent.setVisibility(View.GONE);
        }

        created_at = bundle.getString("time");
        if (!TextUtils.isEmpty(created_at) && created_at.length() > 16) {
            created_at = created_at.replace("T", " ");
            created_at = created_at.substring(0, 16);
            tv_time.setText(created_at);
        }

        // The "photos" extra must be present as an ArrayList of PhotoModel. Each original path
        // becomes an Image URL appended to imageList.
        refacePhotoModels = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
        if (refacePhotoModels.size() > 0) {
            for (int i = 0; i < refacePhotoModels.size(); i++) {
                image = new DynamicDetailsModel().new Image();
                image.setUrl(refacePhotoModels.get(i).getOriginalPath());
                imageList.add(image);
            }
            gv_photo.setVisibility(View.VISIBLE);
            totalMarginWidth = 20;
            if (1 == imageList.size()) {
                gv_photo.setNumColumns(1);
                isOneImage = true;
            } else {
                isOneImage = false;
                gv_photo.setNumColumns(3);
            }
            if (null == photoGridViewAdapter) {
                photoGridViewAdapter = new DynamicGridViewAdapter(context, imageList, screenWidth, isOneImage, totalMarginWidth, imageLoader, picOptions);
                gv_photo.setAdapter(photoGridViewAdapter);
                gv_photo.setOnItemClickListener(new GridPhotoOnItemClick());
            } else {
                photoGridViewAdapter.setOneImage(isOneImage);
                photoGridViewAdapter.setImageList(imageList);
                photoGridViewAdapter.notifyDataSetChanged();
            }
        } else {
            gv_photo.setVisibility(View.GONE);
        }

        // Missing count or like extras read as 0 or false.
        comments_count = bundle.getInt("comments_count");
        dealCommentData(comments_count);

        //处理点赞
        is_likes = bundle.getBoolean("is_like");
        likes_count = bundle.getInt("likes_count");
        dealLikesData(is_likes, likes_count);
    }

    /**
     * @Description Toolbar初始化
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("详情");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        // Toolbar back navigation returns the result through finishActivity, as the hardware back
        // key does.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the result through finishActivity before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses only the dialogs still held in fields, so they do not outlive the activity's
        // window.
        if (deleteCommentDialog != null) {
            deleteCommentDialog.dismiss();
            deleteCommentDialog.cancel();
            deleteCommentDialog = null;
        }
        if (commentEditDialog != null) {
            commentEditDialog.dismiss();
            commentEditDialog.cancel();
            commentEditDialog = null;
        }
    }

    private DeleteCommentDialog.ClickListener deleteCommentClickListener = new DeleteCommentDialog.ClickListener() {
        @Override
        public void delateClick(int id) {
            // The id is the comment id that the delete dialog was opened with.
            DynamicHttpSendUtil.deleteComment(context, id, new LYOnResponseDataListener() {
                @Override
                public void responseData(Object data) {
                    deleteCommentId = (int) data;
                    // A non-negative response is treated as success and as the id of the deleted
                    // comment. The count is lowered, never below 0, the matching comment is
                    // removed, and the list is redrawn with type 0.
                    if (deleteCommentId >= 0) {
                        LYToastUtil.showShortToast(context, "删除评论成功");
                        if (comments_count > 0) {
                            comments_count = comments_count - 1;
                        } else {
                            comments_count = 0;
                        }
                        dealCommentData(comments_count);
                        if (comments.size() > 0) {
                            for (int i = 0; i < comments.size(); i++) {
                                if (comments.get(i).getId() == deleteCommentId) {
                                    comments.remove(i);
                                    dealCommentsData(comments, 0);
                                    deleteCommentId = -1;
                                    break;
                                }
                            }
                        }
                        deleteCommentId = -1;
                    } else {
                        LYToastUtil.showShortToast(context, "删除评论失败");
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (404 == errorCode) {
                        LYToastUtil.showShortToast(context, "删除评论失败,帖子可能不存在");
                    } else {
                        LYToastUtil.showShortToast(context, "删除评论失败");
                    }
                }
            });
        }

        @Override
        public void noClick() {

        }
    };

    //处理gridView图片点击事件
    private class GridPhotoOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Rebuilds the preview list from the current imageList URLs, then opens
            // PhotoPreviewActivity at the tapped index with the "DYNAMIC_INTO" review flag.
            refacePhotoModels = new ArrayList<PhotoModel>();
            for (int j = 0; j < imageList.size(); j++) {
                refacePhotoModel = new PhotoModel();
                refacePhotoModel.setOriginalPath(imageList.get(j).getUrl());
                refacePhotoModels.add(refacePhotoModel);
            }
            Intent intent = new Intent(context, PhotoPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", refacePhotoModels);
            bundle.putInt("position", i);
            bundle.putString("REVIEW_INTO", "DYNAMIC_INTO");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
