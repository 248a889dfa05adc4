/*
 * Builds each row of a feed of posts: avatar, name, text, trimmed time, a photo grid through a
 * nested DynamicListGridViewAdapter, like and comment counts, and a delete button shown only on
 * the current user's posts. getView reuses row views through ViewHolder, and updateType decides
 * whether a row is refilled in full or only its like and comment counts are refreshed for
 * updatePosition. Click handlers open the author's profile or a photo preview, or send like-toggle
 * and delete requests; their callbacks change the model list and the row views directly. The list
 * is held by reference and shared with the caller through getList and setList, and user_id is read
 * once in the constructor.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.DynamicHttpSendUtil;
import com.alvetia.travel.model.DynamicListModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.util.DeviceUtil;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.travel.view.AutoHeightGridView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * @ 功能描述:动态页面Adapter
 */
public class DynamicListAdapter extends BaseAdapter {

    /**
     * Model rows backing the feed; the constructor and setList replace it with the caller's own
     * list object, so changes made here are seen by the caller too.
     */
    private ArrayList<DynamicListModel> list = new ArrayList<DynamicListModel>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * One square avatar size, a seventh of the screen width (e.g. 1080 px gives 154 px), shared by
     * every row's avatar.
     */
    private RelativeLayout.LayoutParams paramsHead;
    private int screenWidth;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Id of the logged-in user, compared with each post's sponsor id to decide whether the delete
     * button is shown.
     */
    private String user_id;
    private SimpleDialog simpleDialog;
    /**
     * With TYPE_UPDATE_FOR_PRAISE_ONE, getView only refreshes the counts of the row at
     * updatePosition; any other value refills whole rows.
     */
    private int updateType = TYPE_UPDATE_ALL;// 0，单独更新每个帖子的状态；2，整体更新
    private int updatePosition = -1;
    /**
     * Scratch fields reused across rows by the binding methods; they hold no state between getView
     * calls.
     */
    private boolean isLiked;
    private int likesCount;
    private int commentCount;
    private boolean isOneImage = false;
    private int totalMarginWidth;
    private ArrayList<String> imagesList = new ArrayList<String>();
    private ArrayList<DynamicListModel.imges> arrayAlbum;
    private String dyContent;

    private PhotoModel refacePhotoModel;
    public ArrayList<PhotoModel> refacePhotoModels;
    private String created_at;
    private String images;

    public static final int TYPE_UPDATE_FOR_PRAISE_ONE = 0;
    public static final int TYPE_UPDATE_ALL = 2;


    public DynamicListAdapter(Context context, ArrayList<DynamicListModel> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context.
        screenWidth = DeviceUtil.getWidthPixels((Activity) context);
        paramsHead = new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
        // Avatars show the default avatar while loading and on failure, use RGB_565 to halve
        // bitmap memory, and are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_avatar)
                .showImageOnFail(R.mipmap.default_avatar)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        imageLoader = ImageLoader.getInstance();
        SharedPreferencesHelper spf = SharedPreferencesHelper.getInstance(
                context, ServerKey.USER_INFO);
        user_id = spf.getStringValue(ServerKey.USER_ID);
    }

    private class ViewHolder {
        RoundedImageView iv_avatar;
        AutoHeightGridView gv_photo;
        DynamicListGridViewAdapter gridViewAdapter;
        TextView tv_name, tv_dyContent, tv_time;
        TextView tv_dynamic_praise, tv_dynamic_comment, tv_delete;
        LinearLayout ll_dynamic_praise, ll_dynamic_comment;
        ImageView iv_dynamic_praise, iv_dynamic_comment;
        View top_line;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<DynamicListModel> getList() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setUpDyamicView(convertView, position);
    }

    /**
     * @param convertView
     * @param position
     * @return
     * @Title: setUpDyamicView
     * @Description: 动态卡片。
     */
    private View setUpDyamicView(View convertView, final int position) {
        // 初始化该用户节点的view
        final ViewHolder viewHolder;
        // A row view is inflated and its child views looked up once; recycled rows get their
        // ViewHolder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic_list, null);
            initItemView(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the top spacer, at dimen_10 height; the else branch hides it
        // again on recycled views.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
                    .getDimensionPixelSize(R.dimen.dimen_10));
            viewHolder.top_line.setVisibility(View.VISIBLE);
            viewHolder.top_line.setLayoutParams(params);
        } else {
            viewHolder.top_line.setVisibility(View.GONE);
        }
        // 加载数据，根据updateType进行不同的更新
        if (updateType == TYPE_UPDATE_FOR_PRAISE_ONE) {
            if (position == updatePosition) {
                // 更新点赞图标和评论。
                setupItemLikeAndReplyViewData(viewHolder, position);
            }
        } else {// 更新整个item
            setupItemViewData(viewHolder, position);
        }
        return convertView;
    }

    private void setupItemLikeAndReplyViewData(ViewHolder viewHolder,
                                               int position) {
        // 点赞和评论的处理
        likeAndReplyDeal(viewHolder, position);
    }

    /**
     * @param viewHolder
     * @param item
     * @Title: setupItemViewData
     * @Description: 为item填充数据。
     */
    private void setupItemViewData(final ViewHolder viewHolder, final int item) {
        // 头像设置
        imageLoader.displayImage(list.get(item).getSponsor().getAvatar_url(), viewHolder.iv_avatar, options);
        // Content is shown only when it is non-empty; otherwise the text view is hidden so the row
        // does not keep an empty gap.
        dyContent = list.get(item).getContent();
        if (!TextUtils.isEmpty(dyContent)) {
            viewHolder.tv_dyContent.setVisibility(View.VISIBLE);
            viewHolder.tv_dyContent.setText(list.get(item).getContent());
        } else {
            viewHolder.tv_dyContent.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(list.get(item).getSponsor().getShow_name());
        created_at = list.get(item).getTime();
        // Times longer than 16 characters have 'T' replaced by a space and are cut to the first 16
        // characters, so "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD hh:mm"; shorter or empty times
        // leave tv_time unchanged.
        if (!TextUtils.isEmpty(created_at) && created_at.length() > 16) {
            created_at = created_at.replace("T", " ");
            created_at = created_at.substring(0, 16);
            viewHolder.tv_time.setText(created_at);
        }

        // 动态图片
        if (list.get(item).getImages() != null
                && list.get(item).getImages().size() > 0) {

            arrayAlbum = list.get(item).getImages();
            if (arrayAlbum != null && arrayAlbum.size() > 0) {
                viewHolder.gv_photo.setVisibility(View.VISIBLE);
                // Margin in dp, passed to the grid adapter, which converts it to pixels with the
                // screen density before sizing the cells.
                totalMarginWidth = 20;
                int count = arrayAlbum.size();
                // 说明是一张图片
                if (count == 1) {
                    isOneImage = true;
                    viewHolder.gv_photo.setNumColumns(1);
                } else {
                    isOneImage = false;
                    viewHolder.gv_photo.setNumColumns(3);
                }
                // The grid adapter is created once per row view; on a recycled row its images and
                // one-image flag are swapped and the grid is invalidated so it redraws with the
                // new post.
                if (viewHolder.gridViewAdapter == null) {
                    viewHolder.gridViewAdapter = new DynamicListGridViewAdapter(context, arrayAlbum, screenWidth, isOneImage, totalMarginWidth);
                    viewHolder.gv_photo.setAdapter(viewHolder.gridViewAdapter);
                } else {
                    viewHolder.gridViewAdapter.setOneImage(isOneImage);
                    viewHolder.gridViewAdapter.setArrayList(arrayAlbum);
                    viewHolder.gridViewAdapter.notifyDataSetInvalidated();
                }
            } else {
                viewHolder.gv_photo.setVisibility(View.GONE);
            }
        } else {
            viewHolder.gv_photo.setVisibility(View.GONE);
        }
        // 点赞和评论的处理
        likeAndReplyDeal(viewHolder, item);
        // 删除的设置，如果是自己,那么就显示删除按钮。
        if (list.get(item).getSponsor().getId().equals(user_id)) {
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_delete.setVisibility(View.GONE);
        }
        onClickListenerValueDeal(viewHolder, item);
    }

    /**
     * Listeners are set again on every full bind so they capture the current position and
     * ViewHolder rather than those of a recycled row's earlier post.
     */
    private void onClickListenerValueDeal(final ViewHolder viewHolder, final int item) {
        // 跳转到个人信息
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPage.toUserInfoView(context, list.get(item).getSponsor().getId());
            }
        });
        // 图片的点击事件
        viewHolder.gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the image list as PhotoModel objects with each image URL as the
                // original path, then passes the list, the tapped index and a DYNAMIC_INTO
                // entry-source flag to PhotoPreviewActivity.
                ArrayList<DynamicListModel.imges> images = list.get(item).getImages();
                refacePhotoModels = new ArrayList<PhotoModel>();
                for (int i = 0; i < images.size(); i++) {
                    refacePhotoModel = new PhotoModel();
                    refacePhotoModel.setOriginalPath(images.get(i).getImg());
                    refacePhotoModels.add(refacePhotoModel);
                }
                Intent intent = new Intent(context, PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", refacePhotoModels);
                bundle.putInt("position", position);
                bundle.putString("REVIEW_INTO", "DYNAMIC_INTO");
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
            }
        });
        // 点赞的点击事件
        viewHolder.ll_dynamic_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The like button stays disabled until the request answers, either way, so
                // repeated taps cannot send overlapping toggle requests.
                viewHolder.ll_dynamic_praise.setClickable(false);
                DynamicHttpSendUtil.postPraiseData(context, Integer.valueOf(list.get(item)
                        .getId()), new LYOnResponseDataListener() {

                    @Override
                    public void responseData(Object data) {
                        // The response is an Integer: 0 means the post is now liked, 1 means the
                        // like was removed, and anything else is shown as a failed request.
                        int type = (Integer) data;
                        // 取模型中的点赞数，显示的文字可能是"99+"
                        int like_sum = list.get(item).getLikes_count();
                        if (type == 0) {// 点赞
                            LYToastUtil.showShortToast(context, "点赞成功");
                            viewHolder.iv_dynamic_praise
                                    .setImageResource(R.mipmap.ic_dynamic_praise_yes);
                            list.get(item).setIs_like(true);
                            list.get(item).setLikes_count(
                                    list.get(item).getLikes_count() + 1);
                            if (like_sum > 99) {
                                viewHolder.tv_dynamic_praise.setText("99+");
                            } else {
                                viewHolder.tv_dynamic_praise
                                        .setText(String.valueOf(like_sum + 1));
                            }
                        } else if (type == 1) {// 取消点赞
                            LYToastUtil.showShortToast(context, "取消点赞成功");
                            viewHolder.iv_dynamic_praise
                                    .setImageResource(R.mipmap.ic_dynamic_praise_no);
                            list.get(item).setIs_like(false);
                            list.get(item).setLikes_count(
                                    list.get(item).getLikes_count() - 1);
                            if (like_sum - 1 > 99) {
                                viewHolder.tv_dynamic_praise.setText("99+");
                            } else {
                                viewHolder.tv_dynamic_praise
                                        .setText(String.valueOf(like_sum - 1));
                            }
                        } else {
                            LYToastUtil.showShortToast(context, "请求失败");
                        }
                        viewHolder.ll_dynamic_praise.setClickable(true);
                    }

                    @Override
                    public void onFailure(int status) {
                        // A 404 status gets its own message saying the post may no longer exist;
                        // every other status shows the generic failure text.
                        if (404 == status) {
                            LYToastUtil.showShortToast(context,
                                    "请求失败,帖子可能不存在");
                        } else {
                            LYToastUtil.showShortToast(context, "请求失败");
                        }
                        viewHolder.ll_dynamic_praise.setClickable(true);
                    }
                });
            }
        });
        // 删除我的动态的事件
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Confirmation dialog for deleting a post; the delete request is sent from
                // noClick, and yesClick does nothing.
                simpleDialog = new SimpleDialog(context, new SimpleDialog.ClickListener() {

                    @Override
                    public void yesClick(int clickSelectIndex) {

                    }

                    @Override
                    public void noClick() {
                        DynamicHttpSendUtil.deleteDynamic(context, Integer.valueOf(list.get(item).getId()), new LYOnResponseDataListener() {
                            @Override
                            public void responseData(Object data) {
                                // Only a true response removes the row at the captured index and
                                // refreshes the list; false shows nothing.
                                if ((Boolean) data) {
                                    list.remove(item);
                                    notifyDataSetChanged();
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(int status) {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }, "", "确定删除？", "取消", "确定");
                simpleDialog.show();
            }
        });
    }

    /**
     * @param viewHolder
     * @param convertView
     * @Title: initItemView
     * @Description: 初始化view.
     */
    private void initItemView(final ViewHolder viewHolder, View convertView) {
        viewHolder.iv_avatar = (RoundedImageView) convertView
                .findViewById(R.id.iv_avatar);
        viewHolder.gv_photo = (AutoHeightGridView) convertView
                .findViewById(R.id.gv_photo);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.top_line = convertView.findViewById(R.id.top_line);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_dyContent = (TextView) convertView.findViewById(R.id.tv_dyContent);

        viewHolder.tv_dynamic_praise = (TextView) convertView.findViewById(R.id.tv_dynamic_praise);
        viewHolder.iv_dynamic_praise = (ImageView) convertView.findViewById(R.id.iv_dynamic_praise);
        viewHolder.tv_dynamic_comment = (TextView) convertView.findViewById(R.id.tv_dynamic_comment);
        viewHolder.iv_dynamic_comment = (ImageView) convertView.findViewById(R.id.iv_dynamic_comment);
        viewHolder.ll_dynamic_praise = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_praise);
        viewHolder.ll_dynamic_comment = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_comment);

        viewHolder.tv_delete = (TextView) convertView
                .findViewById(R.id.tv_delete);

        // Avatar styling is applied once when the row view is created, since it does not depend on
        // the post.
        viewHolder.iv_avatar.setOval(true);
        viewHolder.iv_avatar.setBorderWidth(context.getResources().getDimension(
                R.dimen.dimen_0_5));// 描边
        viewHolder.iv_avatar.setBorderColor(context.getResources().getColor(
                R.color.color_F2F2F2));// 描边
        viewHolder.iv_avatar.setLayoutParams(paramsHead);
        viewHolder.iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * @param viewHolder
     * @param position
     * @Title: likeAndReplyDeal
     * @Description: 点赞和评论的处理。
     */
    private void likeAndReplyDeal(final ViewHolder viewHolder, int position) {
        // 处理点赞
        likesCount = list.get(position).getLikes_count();
        if (likesCount > 99) {
            viewHolder.tv_dynamic_praise.setText("99+");
        } else {
            viewHolder.tv_dynamic_praise.setText("" + likesCount);
        }
        isLiked = list.get(position).is_like();
        if (isLiked) {
            viewHolder.iv_dynamic_praise
                    .setImageResource(R.mipmap.ic_dynamic_praise_yes);
        } else {
            viewHolder.iv_dynamic_praise
                    .setImageResource(R.mipmap.ic_dynamic_praise_no);
        }
        // 处理评论
        commentCount = list.get(position).getComments_count();
        if (commentCount > 99) {
            viewHolder.tv_dynamic_comment.setText("99+");
        } else {
            viewHolder.tv_dynamic_comment.setText("" + commentCount);
        }
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(ArrayList<DynamicListModel> list) {
        this.list = list;
    }

    /**
     * Set together with setUpdatePosition before notifying, to switch between refreshing one row's
     * counts and refilling every row.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

}
