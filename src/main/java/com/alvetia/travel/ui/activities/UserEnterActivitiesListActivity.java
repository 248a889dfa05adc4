/*
 * Lists the users who signed up for the activity whose id arrives as the "id" intent extra, and
 * opens a user's profile on tap. getData requests the join list and turns each JSON entry in
 * "activity_users" into a map of display strings and flags. It appends the entries that parse to
 * elist, which the adapter was given in initView. Item clicks read the "id" key of the map at the
 * tapped position.
 */
package com.alvetia.travel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.UserEnterActivitiesAdapter;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.util.DeviceUtil;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已报名的人
 */
public class UserEnterActivitiesListActivity extends LYParentActivity {

    private LYCustomToolbar mToolbar;
    private ListView listView;
    /**
     * Backing list handed to the adapter; it is only appended to, never reassigned, so the adapter
     * keeps seeing it.
     */
    private List<Map<String, Object>> elist = new ArrayList<Map<String, Object>>();
    private UserEnterActivitiesAdapter activitiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_enter_activities);

        String id = getIntent().getStringExtra("id");

        initToolBar();
        initView();
        // initView runs first so the adapter exists when the response appends to elist.
        getData(id);

    }

    public void initView(){
        listView = (ListView)findViewById(R.id.listView_user_enter);
        activitiesAdapter = new UserEnterActivitiesAdapter(this,elist);
        listView.setAdapter(activitiesAdapter);
        listView.setOnItemClickListener(new OnItemClick());
    }

    public void initToolBar(){
        mToolbar =(LYCustomToolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("已报名的人");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    public void getData(String id){
        //请求解析数据
        Log.i("报名用户","----------11");
        ActivitiesHttpSendUtil.getJoinUserList(this,id,new LYOnResponseDataListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void responseData(Object obj) {
                ArrayList<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
                try {
                    // A response that is not a JSONObject, or one without an "activity_users"
                    // array, is caught by the outer catch, leaving list empty and elist untouched.
                    JSONObject jsonObject = (JSONObject) obj;
                    Log.i("报名用户","----------22"+jsonObject.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("activity_users");

                    for(int i=0; i<jsonArray.length(); i++){
                        // Each entry has its own try, so any missing field or parse error drops
                        // only that user and the loop goes on.
                        try {
                            JSONObject job = jsonArray.getJSONObject(i);
                            Map<String,Object> map = new HashMap<String, Object>();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = null;
                            // last_show_time must match "yyyy-MM-dd HH:mm"; LYTimeUtil.getTime
                            // then turns its milliseconds into the "time" string.
                            date = sdf.parse(job.getString("last_show_time"));

                            String time = LYTimeUtil.getTime(date.getTime());
                            map.put("time",time);
                            map.put("id",job.getString("id"));
                            // The avatar path is appended to a fixed host prefix.
                            map.put("icon","https://files.example"+job.getString("avatar_url"));
                            map.put("userName",job.getString("show_name"));


                            int sex = job.getInt("sex");
                            // Only sex 1 maps to "男"; any other value, including 0, maps to "女".
                            if(sex == 1){
                                map.put("sex","男");
                            }else{
                                map.put("sex","女");
                            }

                            map.put("sign",job.getString("signature"));
                            String bir = job.getString("birthday");
                            // An empty birthday or the literal text "null" is treated as unknown
                            // and gives the default age "18".
                            if(bir != null && !bir.equals("") && !bir.equals("null")){
                                Log.i("报名用户","----------bbbbb");
                                StringBuffer birthBuffer = new StringBuffer(bir);
                                Calendar calendar = Calendar.getInstance();
                                // Age is only a year difference: a birthday starting "1990" gives
                                // the current year minus 1990, ignoring month and day. A value
                                // shorter than four characters throws and drops the entry.
                                int age = calendar.get(Calendar.YEAR) - Integer.valueOf(birthBuffer.subSequence(0, 4).toString()).intValue();
                                map.put("age", age + "" );
                            }else{
                                map.put("age","18");
                            }
                            Log.i("报名用户","----------22");
                            String isVip = job.getJSONObject("vip").getString("vip_level");
                            // vip is true for any vip_level other than the text "null"; a missing
                            // vip object throws and drops the entry.
                            if(isVip != null && !isVip.equals("null")){
                                map.put("vip",true);
                            }else{
                                map.put("vip",false);
                            }
                            JSONObject geojson = job.getJSONObject("location");
                            // A missing location object or a non-numeric coordinate throws here
                            // and drops the entry.
                            double longitude = Double.valueOf(geojson.getString("longitude"));
                            double latitude = Double.valueOf(geojson.getString("latitude"));
                            // distance is read as an int and formatted by DeviceUtil.getDistance.
                            map.put("distance", DeviceUtil.getDistance(job.getInt("distance")));
                            list.add(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a non-empty result is appended and announced to the adapter.
                if(list.size()>0){
                    elist.addAll(list);
                    activitiesAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    public class OnItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as the elist index, and that map's "id" is passed to the
            // profile page.
            JumpPage.toUserInfoView(UserEnterActivitiesListActivity.this,elist.get(position).get("id").toString());
        }
    }
}
