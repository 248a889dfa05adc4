/*
 * An adapter showing one avatar per string in arrayList, where each string is compared with the
 * logged-in cellphone and passed on as a user identifier. Each getView sets a click handler that
 * opens the user's own profile screen when the string equals LoginUser.getCellphone() and the user
 * info page otherwise, then asks the server for that user's info and shows the avatar through
 * Universal Image Loader with the options below. A null user or a failed request shows the default
 * avatar. The constructor also sets up a FinalBitmap loader and calls setupLoginUser before any
 * row is bound.
 */
package com.alvetia.travel.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.network.SimpleHttpsDownloader;
import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.UserInformationActivity;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class OnlineUserAdapter extends BaseAdapter {
    private ArrayList<String> arrayList;
    private Context context;
    /**
     * Uses the default avatar while loading and on failure, RGB_565 (2 bytes per pixel instead of
     * 4), power-of-two downsampling, and memory and disk caching.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_avatar)
            .showImageOnFail(R.mipmap.default_avatar).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    /**
     * Set up in the constructor with the default avatar as loading image and SimpleHttpsDownloader
     * as downloader.
     */
    private FinalBitmap finalImageLoader;

    public OnlineUserAdapter(Context context, ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        finalImageLoader = FinalBitmap.create(context);
        finalImageLoader.configLoadingImage(R.mipmap.default_avatar);
        finalImageLoader.configDownlader(new SimpleHttpsDownloader());
        TripApplication.getInstance().setupLoginUser(context);
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_online_user_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.enter_img_userHeader);
            holder.name = (TextView) convertView.findViewById(R.id.online_header_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final local copy so the callbacks below write to the image view of this bind.
        final ImageView imageView = holder.imageView;
        // Set again on each bind, so a recycled row opens the profile for its current position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string never counts as the logged-in user and goes to toUserInfoView.
                if (!TextUtils.isEmpty(arrayList.get(position)) && arrayList.get(position).equals(LoginUser.getCellphone())) {
                    Intent intent = new Intent(context, UserInformationActivity.class);
                    context.startActivity(intent);
                } else {
                    JumpPage.toUserInfoView(context, arrayList.get(position));
                }
            }
        });

        Log.e("url", ">>>>arrayList>>>" + arrayList.size());
        // A user info request is sent on every getView call, including rebinds of recycled rows.
        UserHttpSendUtil.getUserInfo(context, arrayList.get(position), new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                // The data is cast to User; null takes the default avatar branch.
                User user = (User) data;
                if (user != null) {
                    Log.e("url", ">>>>url>>>https://files.example" + user.getAvatarUrl());
                    // Shows getAvatarUrl exactly as returned; unlike the log line above, no host
                    // prefix is added here.
                    ImageLoader.getInstance().displayImage(user.getAvatarUrl(), imageView, options);
                } else {
                    imageView.setImageResource(R.mipmap.default_avatar);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                imageView.setImageResource(R.mipmap.default_avatar);
            }
        });
        return convertView;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to update.
     */
    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView name;
    }
}
