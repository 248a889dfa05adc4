/*
 * Shows user avatars in a grid: each cell inflates or reuses a layout, finds its ImageView and
 * loads the user's avatar URL with a default avatar as placeholder. The add methods change the
 * same list the adapter was built on, by appending, bulk appending or inserting at the front.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.User;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter的缩略页
 */
public class ImgGridViewAdapter extends ArrayAdapter<User> {

    public static final String TAG = "ThemeListViewAdapter";
    private GridView listView;
    /**
     * The same list passed to super, so changes made through it are what getItem returns to
     * getView.
     */
    private List<User> items;
    private Context context;

    public ImgGridViewAdapter(Context context,  List<User> imageAndTexts, GridView listView) {
        super(context, 0, imageAndTexts);
        this.listView=listView;
        items = imageAndTexts;
        this.context=context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Log.i(TAG,"position => "+position);

        Activity activity = (Activity) getContext();
        View rowView = convertView;
        // Looked up in both branches because no holder is stored in the view's tag.
        ImageView userImageView=null;

        // Reuse views
        if (rowView == null) {

            LayoutInflater inflater = activity.getLayoutInflater();

            //设置自定义的列布局
            rowView = inflater.inflate(R.layout.gridview_img_main_activity, null);
            userImageView = (ImageView) rowView.findViewById(R.id.grid_users_image);

        } else {
             userImageView = (ImageView) rowView.findViewById(R.id.grid_users_image);
        }

        User activities = getItem(position);
        String davatarurl=activities.getAvatarUrl();
        Log.i(TAG," davatarurl => "+ davatarurl);

        LYImageManager.showImage(davatarurl,userImageView,R.mipmap.default_avatar);

        return rowView;
    }
    /**
     * Inserting at index size puts the item at the end of the list.
     */
    public void addItem(User item){
        int length = this.items.size();
        items.add(length, item);

    }

    public void addAllItem(ArrayList<User> items){
        this.items.addAll(items);

    }
    /**
     * Index 0 puts the item first and shifts every other item down one position.
     */
    public void addFreshItem(User item){
        items.add(0,item);
    }
}
