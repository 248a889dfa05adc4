/*
 * Lists everyone who praised a dynamic post, one row per entry with a round avatar and the user's
 * name. getView inflates and styles a row only once and keeps its views in a ViewHolder tag.
 * setupItemViewData then fills the avatar and name for the current position. The avatar side is a
 * tenth of the screen width, fixed in the constructor.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.DynamicPraiseModel;
import com.alvetia.travel.util.DeviceUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicPraiseListAdapter extends BaseAdapter {

    /**
     * Scratch field reused by each setupItemViewData call, so it only holds the name of the row
     * bound most recently.
     */
    private String name;
    private Context context;
    private ArrayList<DynamicPraiseModel.Praise> praises = new ArrayList<>();
    //屏幕宽度
    private int screenWidth;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public DynamicPraiseListAdapter(Context context, ArrayList<DynamicPraiseModel.Praise> praises, int screenWidth,
                                    ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.imageLoader = imageLoader;
        this.options = options;
        // A zero width makes the adapter measure the screen itself, which needs context to be an
        // Activity because of the cast.
        if (this.screenWidth == 0) {
            this.screenWidth = DeviceUtil.getWidthPixels((Activity) context);
        }
        this.inflater = LayoutInflater.from(context);
        this.praises = praises;

        // For example, a 1080 px screen gives square avatars of 108 px.
        widthHead = this.screenWidth/10;
    }

    @Override
    public int getCount() {
        return praises.size();
    }

    @Override
    public Object getItem(int position) {
        return praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private RelativeLayout.LayoutParams paramsHead;
    private int widthHead;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic_praise_list, null);

            viewHolder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            viewHolder.iv_avatar.setOval(true);
            viewHolder.iv_avatar.setBorderWidth(context.getResources().getDimension(R.dimen.dimen_0_5));
            viewHolder.iv_avatar.setBorderColor(context.getResources().getColor(R.color.color_F2F2F2));
            // Layout params are set only on a newly inflated row, and recycled rows keep the size
            // set here.
            paramsHead = new RelativeLayout.LayoutParams(widthHead,widthHead);
            viewHolder.iv_avatar.setLayoutParams(paramsHead);
            viewHolder.iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setupItemViewData(viewHolder, position);

        return convertView;
    }

    private void setupItemViewData(ViewHolder viewHolder, final int position) {

        // The avatar is loaded by URL into the view with the display options given by the caller.
        imageLoader.displayImage(praises.get(position).getLike_user_avater_Url(),viewHolder.iv_avatar,options);

        name = praises.get(position).getLike_user_name();
        // A missing name is written as an empty string, so a recycled row does not keep the
        // previous user's name.
        if (!TextUtils.isEmpty(name)) {
            viewHolder.tv_name.setText(name);
        }else {
            viewHolder.tv_name.setText("");
        }

    }

    /**
     * 可复用的ViewHolder
     *
     */
    private class ViewHolder {
        RoundedImageView iv_avatar;
        ImageView iv;
        TextView tv_name;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller has to call
     * notifyDataSetChanged to redraw.
     */
    public void setArrayList(ArrayList<DynamicPraiseModel.Praise> arrayList) {
        praises = arrayList;
    }
}
