/*
 * Shows and toggles the current user's invisible mode. The user id read from the USER_INFO
 * preferences fixes a per-user hide endpoint once in onCreate. Whenever the screen is built or
 * resumed, the icon's selected state is set from the cached INVISIBLE flag. Tapping the icon posts
 * to the endpoint with no parameters. On a successful reply, the invisible value sent back by the
 * server, not a local flip, sets both the icon and the cached flag, so the next resume shows the
 * same state.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态（隐身模式切换） activity
 */

public class StateActivity extends LYParentActivity implements View.OnClickListener {

    private static final String TAG = "StateActivity";

    /**
     * Captured at construction so the anonymous HTTP callback can reach the activity, since `this`
     * inside the callback refers to the callback object.
     */
    private Context context = this;

    private LYCustomToolbar mToolbar;
    private ImageView iv_nearby_people_state;   // 隐身模式
    private ImageView iv_resident_state;        // 隐藏居住地

    private String id;
    private String url;
    /**
     * Holds the last value read from preferences or from the server; it is overwritten on every
     * refresh and every successful reply.
     */
    private boolean invisible;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);

        // Same preference store that holds USER_ID, so id and the INVISIBLE flag share one store.
        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO);
        id = sharedPreferencesHelper.getStringValue(ServerKey.USER_ID);
        // The fixed prefix keeps url non-empty even when id is empty, so only the id check in the
        // sender actually blocks a request.
        url = "https://api.sample-host.example/api/v1/users/" + id + "/hide.json";

        initToolBar();
        initView();
    }

    @Override
    protected void onResume() {
        // Re-reads the cached flag so the icon matches the stored value after returning from
        // another screen; on first launch this repeats the refresh already done in initView.
        super.onResume();
        // 隐身模式显示
        NearbyPeopleState();
    }

    private void initView() {
        // Must run after setContentView, and before NearbyPeopleState, which dereferences this
        // view.
        iv_nearby_people_state = (ImageView) findViewById(R.id.iv_nearby_people_state);
        iv_resident_state = (ImageView) findViewById(R.id.iv_resident_state);

        iv_nearby_people_state.setOnClickListener(this);
        iv_resident_state.setOnClickListener(this);

        // 隐身模式显示
        NearbyPeopleState();
    }

    @Override
    public void onClick(View v) {
        // Only the invisible-mode icon starts a request; any other id, including the residence
        // icon, falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_nearby_people_state:   // 设置隐身模式
                setNearbyPeopleStateSendUtil();
                break;

            default:
                break;
        }
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("隐身模式");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        //返回到上一级菜单
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Asks the app manager to finish its last activity instead of calling finish()
               // directly.
               LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * Sends the toggle request. The server decides the new state, and the reply is applied to both
     * the icon and the cache.
     */
    private void setNearbyPeopleStateSendUtil() {
        Log.e("DevLog", "StateActivityid = " + id + "   url = " + url);
        // A null or empty id skips the network call entirely and shows a short toast instead.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            LYHttpClientUtil.post(context, url, new LYHttpClientUtil.OnRequestSuccess() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e("DevLog", "StateActivityresponse = " + response.toString());

                    try {
                        // A missing "success" or "user" key throws JSONException, which is only
                        // printed, leaving the icon and cache unchanged.
                        boolean success = response.getBoolean("success");

                        if (success) {

                            JSONObject jsonObj = response.getJSONObject("user");

                            // Example: the cache holds false, and the server replies with
                            // user.invisible = true; the icon becomes selected and INVISIBLE is
                            // stored as true.
                            invisible = jsonObj.getBoolean("invisible");
                            if (invisible) {
                                iv_nearby_people_state.setSelected(true);
                                sharedPreferencesHelper.putBooleanValue(ServerKey.INVISIBLE, true);
                            } else {
                                iv_nearby_people_state.setSelected(false);
                                sharedPreferencesHelper.putBooleanValue(ServerKey.INVISIBLE, false);
                            }

                        } else {
                            // The server answered but reported failure; the state is left
                            // untouched and the same message as a network failure is shown.
                            LYToastUtil.showLongToast(context, "信息出错误");
                            Log.e("DevLog", "StateActivityonSuccess ----  出错 ");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.onFailure(statusCode, headers, throwable);
                    // Network or HTTP failure changes neither the icon nor the cached flag.
                    LYToastUtil.showLongToast(context, "信息出错误");
                    Log.e("DevLog", "StateActivityonFailure statusCode = " + statusCode);
                    Log.e("DevLog", "StateActivityonFailure throwable= " + throwable.toString());
                }
            });

        } else {
            Toast.makeText(context, "信息错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reflects the cached flag only and makes no request; it needs iv_nearby_people_state to be
     * assigned first.
     */
    private void NearbyPeopleState() {
        invisible = sharedPreferencesHelper.getBooleanValue(ServerKey.INVISIBLE);

        if (invisible) {
            iv_nearby_people_state.setSelected(true);
        } else {
            iv_nearby_people_state.setSelected(false);
        }
    }

}
