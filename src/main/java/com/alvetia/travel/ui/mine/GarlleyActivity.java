/*
 * Shows a user's photo album in a pull-to-refresh list and opens a swipeable viewer when a photo
 * is tapped. onCreate reads the target user id from the intent and the signed-in user's id from
 * preferences, builds the list, then loads the photos. refreshListView creates the adapter once
 * and afterwards only hands it new data. When the album belongs to the signed-in user, a long
 * press reveals a delete bar. Its button removes that photo on the server and then from the list.
 * The refresh and load-more callbacks only change page and close the list's indicators after a
 * delay.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.PhotoListViewAdapter;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击相册进入这里，一个自定义的listview显示图片，点击图片进入ViewPagerExampleActivity显示并左右滑动图片
 */

public class GarlleyActivity extends LYParentActivity implements XListView.IXListViewListener {
    private final String TAG = "GarlleyActivity";
    /**
     * The adapter, the delete handler and the tap handler all share this list. getGarlley replaces
     * it, and deletions shrink it.
     */
    ArrayList<ImageModel> imageMore = new ArrayList<ImageModel>();
    private XListView photoAll;    //相册
    private Context context;
    PhotoListViewAdapter photoMoreAdapter;    //相册适配器
    /**
     * Starts at 1. onRefresh resets it to 1, and onLoadMore adds one.
     */
    int page = 1;    //这是拿第几页的动态
    TextView photoText;
    LinearLayout garlleyShow;
    ImageView garlleyDelete;
    String myselfUserId;
    public Handler handler;
    /**
     * Starts true, turns false on a long press and true again when delete is tapped. initView
     * reads it only once.
     */
    boolean flag = true;
    LYLoadingDialog dialog;

    String userId;
    private SharedPreferencesHelper sharedPreferencesHelper;

    private LYCustomToolbar mToolbar;

    /**
     * context and handler are set in the constructor, so both exist before onCreate runs. new
     * Handler() binds to the thread that constructs the activity.
     */
    public GarlleyActivity() {
        context = this;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // onRefresh sends message 1 and onLoadMore sends message 2; neither case has any
                // action.
                switch (msg.what) {
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garlley_activity);
        dialog = new LYLoadingDialog(this);
        dialog.setTitle("正在删除");
        // initView calls userId.equals, so this extra must be present when the screen starts.
        userId = getIntent().getStringExtra("user_id");

        // The signed-in user's id is read from the USER_INFO preferences and compared with userId
        // in initView.
        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO);
        myselfUserId = sharedPreferencesHelper.getStringValue(ServerKey.USER_ID);
        initToolBar();
        initView();
        // Called before any photos arrive, so the adapter exists over the empty list with pull-up
        // loading on. Later calls take the else branch.
        refreshListView();
        getGarlley();
    }

    /**
     * 获取相册
     */
    public void getGarlley() {
        LYUserHttpSendUtil.loadPhoto(this, userId, new LYOnResponseDataListener(){

            @SuppressWarnings("unchecked")
            @Override
            public void responseData(Object obj) {
                // A null result or a failure leaves the list unchanged with no message. An empty
                // result hides the list and shows photo_text instead.
                if(obj != null){
                    ArrayList<ImageModel> photoImages = (ArrayList<ImageModel>) obj;
                    if(photoImages.size() > 0){
                        imageMore = photoImages;
                        refreshListView();
                    }else{
                        photoAll.setVisibility(View.GONE);
                        photoText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }

        });
    }

    /**
     * 刷新listview，显示图片
     */
    public void refreshListView() {
        // The first call wires the adapter and the XListView listener. Later calls only swap in
        // imageMore and refresh.
        if (photoMoreAdapter == null) {
            photoMoreAdapter = new PhotoListViewAdapter(this, imageMore, photoAll);
            photoAll.setAdapter(photoMoreAdapter);
            // 开启XListView上拉加载
            photoAll.setPullLoadEnable(true);
            photoAll.setXListViewListener(this);
        } else {
            photoMoreAdapter.setImageMore(imageMore);
            photoMoreAdapter.notifyDataSetChanged();
        }

    }

    public void initView() {
        garlleyShow = (LinearLayout) findViewById(R.id.garlley_show);
        garlleyDelete = (ImageView) findViewById(R.id.garlley_show_delete);

        photoText = (TextView) findViewById(R.id.photo_text);
        photoAll = (XListView) findViewById(R.id.photo_all);

        Log.d(TAG, "是不是我" + userId + LoginUser.getUserId());
        // Deleting by long press is offered only when the album's user id equals the signed-in id
        // from preferences.
        if (userId.equals(myselfUserId)) {
            photoAll.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    flag = false;
                    garlleyShow.setVisibility(View.VISIBLE);
                    // Each long press sets the delete button's listener again, so the button
                    // always deletes the most recently long-pressed photo.
                    final int index = position;
                    garlleyDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = true;
                            dialog.show();
                            garlleyShow.setVisibility(View.GONE);
                            // List positions run one ahead of imageMore indices, so position 3
                            // maps to entry 2. The same offset is used for the id sent and for the
                            // removal.
                            Log.d(TAG, "选中的id" + imageMore.get(position - 1).getId());
                            LYUserHttpSendUtil.deletePhoto(GarlleyActivity.this, imageMore.get(position - 1).getId(), new LYOnResponseDataListener() {
                                @Override
                                public void responseData(Object obj) {
                                    // The cast expects a JSONObject; on success the server's info
                                    // text is shown as the toast.
                                    JSONObject js = (JSONObject) obj;
                                    try {
                                        boolean success = js.getBoolean("success");
                                        if (success) {
                                            String info = js.getString("info");
                                            LYToastUtil.showShortToast(GarlleyActivity.this, info);
                                            imageMore.remove(index - 1);
                                            // Same update as refreshListView: create the adapter
                                            // if it is missing, otherwise swap the list in and
                                            // refresh.
                                            if (photoMoreAdapter == null) {
                                                photoMoreAdapter = new PhotoListViewAdapter(GarlleyActivity.this, imageMore, photoAll);
                                                photoAll.setAdapter(photoMoreAdapter);
                                            } else {
                                                photoMoreAdapter.setImageMore(imageMore);
                                                photoMoreAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            LYToastUtil.showShortToast(GarlleyActivity.this, "删除失败");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LYToastUtil.showShortToast(GarlleyActivity.this, "删除失败");
                                    }
                                    // Reached after both success and failure inside responseData,
                                    // so the deleting dialog always closes.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(int statusCode) {
                                    LYToastUtil.showShortToast(GarlleyActivity.this, statusCode+"删除失败");
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    return true;
                }
            });
        }
        // flag still holds its initial true when initView runs, so the tap listener is installed.
        // Later changes to flag do not affect it.
        if (flag) {
            photoAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(GarlleyActivity.this, ViewPagerExampleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", imageMore);
                    // The ArrayList is passed as a Serializable extra. item is the data index, the
                    // position minus one, for the viewer to start at.
                    intent.putExtra("images", imageMore);
                    intent.putExtra("item", position - 1);
                    startActivity(intent);
                }
            });
        }
    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);//自带方法。
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before closing, so the caller receives OK whenever the toolbar
                // back arrow is used.
                GarlleyActivity.this.setResult(RESULT_OK);
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 1.5 seconds this resets page to 1, sends message 1 and stops the indicators. This
        // method makes no request of its own.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Uses the same delay, advances page by one, sends message 2 and stops the indicators.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                onLoad();
            }
        }, 1500);
    }

    /**
     * Stops both indicators, whichever of the two gestures started.
     */
    private void onLoad() {
        photoAll.stopRefresh();
        photoAll.stopLoadMore();
    }

    @Override
    public void onBackPressed() {
        // Back first hides the delete bar if it is showing, then still runs the inherited back
        // handling.
        if (garlleyShow.getVisibility() == View.VISIBLE) {
            garlleyShow.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }
}
