/*
 * Shows another user's profile screen: a blurred and a round avatar, name, VIP badge, sex and age,
 * star sign, blood type, a displayed ID, signature, hobby, favourite city, job, and up to four
 * photos. onCreate reads the "user" and "from" intent extras and starts three requests: the
 * blacklist, the photo list and the full profile. The profile response replaces the user field and
 * calls setupData, which fills the views and picks which action buttons to show. Blacklist results
 * and blacklist toggles reach the UI only through mHandler messages, which update the isDark flag
 * and the blacklist icon. Clicks open chat, send friend requests or greetings, toggle the
 * blacklist, open the report screen or open the gallery.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.PhotoViewAdapter;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.ShakePerson;
import com.alvetia.travel.model.User;
import com.alvetia.travel.popupwindow.SimpleDialog;
import com.alvetia.travel.ui.mine.BecomeVipActivity;
import com.alvetia.travel.ui.mine.GarlleyActivity;
import com.alvetia.travel.ui.mine.ReportActivity;
import com.alvetia.travel.ui.mine.UserInformationActivity;
import com.alvetia.travel.ui.msg.ChatActivity;
import com.alvetia.travel.util.ReadData;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人详细信息
 */
public class UserDetailsActivity extends LYParentActivity implements View.OnClickListener {

    private static final String TAG = "UserDetailsActivity";
    private DBHelper dbHelper;
    /************ view ***************/
    // textView
    TextView friend_data_view, sexAndAgeView, bloodType, constellation, signature, hobby, location, job, tvID;
    // Button
    LinearLayout sendMessage, addFriend, greet, toBlack, toReport;
    LinearLayout vipMoreImage, seeOthers;
    // ImageView
    ImageView vip, darkImage;
    TextView vipHint, darkText;
    // GridView 显示照片
    private GridView gridView;
    Context mContext;
    /************ data***************/
    Boolean isFriends = true;
    /**
     * Blacklist state for the shown user. It starts false, is set true by a matching DARK_LIST
     * entry or a DARK_CONTENT_TRUE message, and is set false only by DARK_CONTENT_FALSE.
     */
    Boolean isDark = false;
    /**
     * True when the shown user's cellphone equals the logged-in user id. It must be set before
     * initToolBar and onCreateOptionsMenu run, because both read it to offer the edit entry.
     */
    Boolean isMe = false;
    private String id = "";
    /**
     * Starts empty. loadUserPhotos replaces it only with a non-empty response list, and
     * refreshGridview trims that same list object in place to four items.
     */
    ArrayList<ImageModel> photoImage = new ArrayList<ImageModel>();
    private ArrayList<User> darkList = new ArrayList<User>();
    private PhotoViewAdapter personadapter;
    private User user;
    private String from;
    /************ toobar ***************/
    private LYCustomToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_user_detail);
        mContext = this;
        // The "user" extra is required: the null checks below only guard logging and isMe, while
        // getUserInfo and loadUserPhotos dereference user directly.
        user = (User) getIntent().getSerializableExtra("user");
        from = getIntent().getStringExtra("from");
        if (user != null) {
            Log.d(TAG, user.toString());
            // Compares the cellphone, not the real user id, with the logged-in id. The report
            // click compares getRealUserId with the same value.
            isMe = user.getCellphone().equals(LoginUser.getUserId()) ?
                    true : false;
        }

        // The blacklist result is posted to mHandler, which runs on this activity's looper only
        // after onCreate returns. The log below therefore always reports the initial false.
        getDarkList();
        if (user != null) {
            Log.d(TAG, user.getUserName() + "存在黑名单中吗" + isDark);
        }


        // initToolBar needs isMe, which is already set above. initView must run before any
        // callback touches the views.
        initToolBar();
        initView();
        loadUserPhotos();
        // Until this callback fires, the screen shows only layout defaults. isFriends also keeps
        // its initial true, which affects the photo link in getIsFriend.
        UserHttpSendUtil.getUserInfo(this, user.getCellphone(), new LYOnResponseDataListener() {
            @Override
            public void responseData(Object response) {
                User user = (User) response;
                if (user != null) {
                    // The fetched user replaces the intent user. Every later click and handler
                    // message reads this newer object.
                    UserDetailsActivity.this.user = user;
                    setupData();
                } else {
                    Toast.makeText(UserDetailsActivity.this, "获取好友资料失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int code) {
                Toast.makeText(UserDetailsActivity.this, "获取好友资料失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the blacklisted icon and label. It is called from setupData and from mHandler, so
     * whichever of the profile or blacklist responses arrives last sets the final icon.
     */
    public void blackImage() {
        darkImage.setImageDrawable(getResources().getDrawable(R.mipmap.dark_image));
        darkText.setText("已拉黑");
    }

    public void whiteImage() {
        darkImage.setImageDrawable(getResources().getDrawable(R.mipmap.user_details_to_dismiss));
        darkText.setText("拉黑");
    }

    /**
     * Only binds views and registers this activity as the click listener. The visibility of the
     * action buttons is decided later in setupData.
     */
    private void initView() {
        Log.d(TAG, "黑名单对比" + isDark);
        tvID = (TextView) findViewById(R.id.user_tuyu_id);

        seeOthers = (LinearLayout) findViewById(R.id.chat_personal_info_others);

        vip = (ImageView) findViewById(R.id.user_is_vip);

        sendMessage = (LinearLayout) findViewById(R.id.friend_data_send_message);
        addFriend = (LinearLayout) findViewById(R.id.friend_data_add_friend);
        toBlack = (LinearLayout) findViewById(R.id.friend_data_to_black);
        toReport = (LinearLayout) findViewById(R.id.friend_data_to_report);
        greet = (LinearLayout) findViewById(R.id.friend_data_greet);
        darkText = (TextView) findViewById(R.id.dark_text);
        darkImage = (ImageView) findViewById(R.id.dark_image);

        friend_data_view = (TextView) findViewById(R.id.friend_data_view);

        vipMoreImage = (LinearLayout) findViewById(R.id.vip_more_image);
        vipHint = (TextView) findViewById(R.id.vip_more_mimage);
        sexAndAgeView = (TextView) findViewById(R.id.user_age);
        bloodType = (TextView) findViewById(R.id.user_blood_type);
        constellation = (TextView) findViewById(R.id.user_constellation);
        signature = (TextView) findViewById(R.id.user_signature);
        location = (TextView) findViewById(R.id.user_like_location);
        job = (TextView) findViewById(R.id.user_job);
        gridView = (GridView) findViewById(R.id.chat_personal_info_hobbydata);
        // Stops the photo grid from taking focus, so it does not grab focus from the rest of the
        // profile layout.
        gridView.setFocusable(false);
        vipMoreImage.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        toBlack.setOnClickListener(this);
        toReport.setOnClickListener(this);
        greet.setOnClickListener(this);
    }


    /**
     * Runs once per profile response. It reads isFriends from the local UserManager and then
     * chooses the buttons. Own profile: the whole action area is hidden. Friend: message,
     * blacklist and report are shown. Non-friend opened with from "shake": greet, blacklist and
     * report are shown. Any other non-friend: add friend, blacklist and report are shown.
     */
    private void setupData() {
        isFriends = UserManager.getInstance(mContext).isFriend(user);
        if (isMe) {
            // 隐藏
            seeOthers.setVisibility(View.GONE);
        } else {
            if (isFriends) {
                // isDark may still be false here if the blacklist response has not arrived yet. In
                // that case the DARK_LIST message later switches the icon.
                if (isDark) {
                    blackImage();
                } else {
                    whiteImage();
                }
                addFriend.setVisibility(View.GONE);//添加好友
                toBlack.setVisibility(View.VISIBLE);//拉黑
                greet.setVisibility(View.GONE);//打招呼
                friend_data_view.setVisibility(View.GONE);
                sendMessage.setVisibility(View.VISIBLE);//发送消息
                toReport.setVisibility(View.VISIBLE);//投诉
            } else {
                if (isDark) {
                    blackImage();
                } else {
                    whiteImage();
                }
                // The TextUtils check comes first so a missing "from" extra falls to the
                // add-friend layout instead of being compared.
                if (!TextUtils.isEmpty(from) && from.equals("shake")) {
                    addFriend.setVisibility(View.GONE);
                    toBlack.setVisibility(View.VISIBLE);
                    greet.setVisibility(View.VISIBLE);//打招呼
                    friend_data_view.setVisibility(View.GONE);
                    sendMessage.setVisibility(View.GONE);
                    toReport.setVisibility(View.VISIBLE);
                } else {
                    addFriend.setVisibility(View.VISIBLE);//添加好友
                    toBlack.setVisibility(View.VISIBLE);//拉黑
                    sendMessage.setVisibility(View.GONE);//发送消息
                    friend_data_view.setVisibility(View.GONE);
                    toReport.setVisibility(View.VISIBLE);//投诉
                    greet.setVisibility(View.GONE);//打招呼
                }
            }
        }


        Log.i(TAG, user.toString());
        // user_photo_big
        LYImageManager.showBliurImage(this, user.getAvatarUrl(),
                (ImageView) UserDetailsActivity.this.findViewById(R.id.user_photo_big),
                R.mipmap.default_avatar, 40);
        LYImageManager.showImage(user.getAvatarUrl(),
                (RoundedImageView) UserDetailsActivity.this.findViewById(R.id.user_photo),
                R.mipmap.default_avatar);
        //名称
        TextView name = (TextView) findViewById(R.id.user_name);
        name.setText(user.getUserName());

        boolean isVip = user.isVip();
        if (isVip) {
            vip.setImageResource(R.drawable.vip_image);
            // Only VIP users get the badge listener. It opens BecomeVipActivity with the shown
            // user's id, and for non-VIP users the badge is hidden.
            vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入会员介绍页面
                    Intent intent = new Intent();
                    intent.putExtra("userid", user.getUserId());
                    intent.setClass(UserDetailsActivity.this, BecomeVipActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            vip.setVisibility(View.GONE);
        }

        // 性别
        String sex = user.getSex();
        int sexIcon = R.mipmap.man;
        // Only the exact string "1" counts as male. Any other value, including an empty string,
        // gets the female background and icon.
        if (sex.equals("1")) {
            sexAndAgeView.setBackgroundResource(R.drawable.man_circle);
            sexIcon = R.mipmap.man;
        } else {
            sexAndAgeView.setBackgroundResource(R.drawable.woman_circle);
            sexIcon = R.mipmap.women;
        }
        //性别图标
        Drawable img_off = getResources().getDrawable(sexIcon);
        sexAndAgeView.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
        sexAndAgeView.setTextColor(getResources().getColorStateList(R.color.white));

        user.getBirthday();
        String birth = "1995-05-01";
        // A birthday is used only if it is non-null, not empty, not "NULL" or "null", and contains
        // a hyphen. Anything else keeps the built-in default, so a non-empty age and star sign are
        // always shown.
        if (user.getBirthday() != null && !user.getBirthday().equals("") && !user.getBirthday().equals("NULL") && !user.getBirthday().equals("null")) {
            if (user.getBirthday().contains("-")) {
                birth = user.getBirthday();
            }
        }

        //出生年份转int
        int year = Integer.parseInt(birth.split("-")[0]);

        // Age is the current calendar year minus the birth year, ignoring month and day. A birth
        // year of 2000 read in calendar year 2020 shows 20 even before the birthday has passed.
        Calendar calendar = Calendar.getInstance();
        //获得当前的年份
        String age = String.valueOf(calendar.get(Calendar.YEAR) - year);
        sexAndAgeView.setText(age);

        String starSeat = "";
        // Any exception from the star-sign lookup is printed and swallowed, leaving the star-sign
        // text empty.
        try {
            starSeat = LYTimeUtil.getStarSeat(birth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        constellation.setText(starSeat);

        // 血型
        if (user.getBloodType() == null || user.getBloodType().equals("null") || user.getBloodType().equals("") || user.getBloodType().equals(null)) {

            // A missing blood type shows "A型" rather than an empty field.
            bloodType.setText("A型");
        } else {
            bloodType.setText(getStringToShow(user.getBloodType()) + "型");
        }
        // The displayed ID is the numeric real user id plus 11111, so a real id of "42" is shown
        // as "11153".
        tvID.setText(String.valueOf(Integer.parseInt(user.getRealUserId()) + 11111));
        hobby = (TextView) findViewById(R.id.user_hobby);
        // A signature equal to either gender's default string is treated as missing. It is then
        // re-chosen by sex, so a man's default stored on a female profile is replaced by the
        // female default.
        if (user.getSignature() != null && !user.getSignature().equals("null")
                && !user.getSignature().equals("")
                && !user.getSignature().equals(null)
                && !user.getSignature().equals(this.getString(R.string.nearby_people_signature_default_value_man))
                && !user.getSignature().equals(this.getString(R.string.nearby_people_signature_default_value_woman))) {
            signature.setText(getStringToShow(user.getSignature()));
        } else {
            // 签名
            if (sex.equals("1")) {
                signature.setText(R.string.nearby_people_signature_default_value_man);
            } else {
                signature.setText(R.string.nearby_people_signature_default_value_woman);
            }
        }

        // 爱好默认显示
        if (user.getHobby() != null && !user.getHobby().equals("null")
                && !user.getHobby().equals("")
                && !user.getHobby().equals(null)) {
            hobby.setText(getStringToShow(user.getHobby()));
        } else {
            hobby.setText("吃饭,碎觉,打豆豆。");
        }

        //喜欢的旅游之地
        HotelCity choiceCity = null;
        // The favourite place is stored as a city key. It is looked up by getCity in the list from
        // ReadData, and the first match's display name is shown; with no match the field is left
        // empty.
        if (!LYStringUtil.isNULL(user.getLikePosition())) {
            ArrayList<HotelCity> cites = ReadData.getCountryCity();
            for (int j = 0; j < cites.size(); j++) {
                if (user.getLikePosition().equals(cites.get(j).getCity()) || user.getLikePosition().equals(cites.get(j).getCity()) ||
                        cites.get(j).getCity().equals(user.getLikePosition())) {
                    choiceCity = cites.get(j);
                    break;
                }
            }
        }
        if (choiceCity == null) {
            location.setText("");
        } else {
            location.setText(getStringToShow(choiceCity.getCityName()));
        }

        //工作
        if (user.getJob() == null || user.getJob().equals("null") || user.getJob().equals("") || user.getJob().equals(null)) {
            job.setText("奋斗中！！！");
        } else {
            job.setText(getStringToShow(user.getJob()));
        }
    }

    /**
     * Both the success and the failure callbacks end in refreshGridview, so the photo area always
     * leaves its loading layout. A null or empty response keeps the current list, which is empty
     * on first load.
     */
    public void loadUserPhotos() {
        LYUserHttpSendUtil.loadPhoto(this, user.getCellphone(), new LYOnResponseDataListener() {
            @Override
            public void responseData(Object response) {
                if (response != null) {
                    ArrayList<ImageModel> userImages = (ArrayList<ImageModel>) response;
                    if (userImages.size() > 0) {
                        photoImage = userImages;
                    }
                }
                refreshGridview();
            }

            @Override
            public void onFailure(int code) {
                refreshGridview();
            }
        });
    }

    /**
     * Switches between three layouts by photo count. Zero hides the grid and the more-photos link
     * and shows the empty hint. One to four show the grid as is. More than four show the grid and
     * cut the list down to the first four.
     */
    private void refreshGridview() {
        Log.d(TAG, "-array" + photoImage.toString());
        int size = photoImage.size();
        if (size == 0) {
            gridView.setVisibility(View.GONE);
            vipMoreImage.setVisibility(View.GONE);
            vipHint.setVisibility(View.VISIBLE);
            vipHint.setText("该用户还没有上传过任何照片噢。");
        } else {
            if (size <= 4 && size > 0) {
                gridView.setVisibility(View.VISIBLE);
                vipMoreImage.setVisibility(View.VISIBLE);
                vipHint.setVisibility(View.GONE);
            } else if (size > 4) {
                gridView.setVisibility(View.VISIBLE);
                vipMoreImage.setVisibility(View.VISIBLE);
                vipHint.setVisibility(View.GONE);
                Log.d(TAG, "-array" + photoImage.toString());
                // 只显示前4张
                for (int i = size - 1; i >= 4; i--) {
                    photoImage.remove(i);
                }
            }

            Log.d(TAG, "---array" + photoImage.toString());
            if(photoImage.size()>0) {
                personadapter = new PhotoViewAdapter(UserDetailsActivity.this, photoImage, gridView);
                gridView.setAdapter(personadapter);
            }
        }
    }

    /**
     * Turns null or the literal text "null" from the server into an empty string. Other values
     * pass through unchanged.
     */
    public String getStringToShow(String str) {
        if (str == null || str.equals("null")) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Only a non-null response is forwarded, as a DARK_LIST message on mHandler. On failure
     * nothing is sent, so isDark stays at its current value.
     */
    public void getDarkList() {
        //获取黑名单
        UserHttpSendUtil.getDarkList(this, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object response) {
                if (response != null) {
                    ArrayList<User> darkList = (ArrayList<User>) response;
                    Message message = new Message();
                    message.obj = darkList;
                    message.what = DARK_LIST;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * Any server answer that parses means the user is now blacklisted, either newly added or
     * already listed. Both send DARK_CONTENT_TRUE, but only a success also stores the contact in
     * the local black-contacts table. A 403 failure is handled like "already listed". Other
     * failure codes and JSON errors change nothing.
     */
    public void toDark(final User user) {
        UserHttpSendUtil.toDark(this, user, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object response) {
                if (response != null) {
                    try {
                        Message message = new Message();
                        JSONObject jsonObject = new JSONObject(response.toString());
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            Log.d(TAG, "拉黑成功");
                            message.what = DARK_CONTENT_TRUE;
                            mHandler.sendMessage(message);
                            // The UI update is posted before the local insert, so the icon changes
                            // even if the database step throws.
                            DBHelper.getInstance(UserDetailsActivity.this).insertBlackContacts(user);
                        } else {
                            Log.d(TAG, "已存在于黑名单，无法拉黑");
                            message.what = DARK_CONTENT_TRUE;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                if (code == 403) {
                    Log.d(TAG, "已存在于黑名单，无法拉黑");
                    Message message = new Message();
                    message.what = DARK_CONTENT_TRUE;
                    mHandler.sendMessage(message);
                }
            }
        });
    }


    /**
     * On success it posts DARK_CONTENT_FALSE and deletes the local black contact by real user id.
     * A reported failure or a request failure posts DARK_CONTENT_TRUE, which keeps the screen
     * showing the user as blacklisted.
     */
    public void toRemoveDark(final User user) {
        UserHttpSendUtil.toRemoveDark(this, user.getCellphone(), new LYOnResponseDataListener() {
            @Override
            public void responseData(Object response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            Log.d(TAG, "移除拉黑成功" + jsonObject.toString());
                            Message message = new Message();
                            message.what = DARK_CONTENT_FALSE;
                            mHandler.sendMessage(message);
                            DBHelper.getInstance(UserDetailsActivity.this).deleteBlackContacts(user.getRealUserId());
                        } else {
                            Log.d(TAG, "移除拉黑失败" + jsonObject.toString());
                            Message message = new Message();
                            message.what = DARK_CONTENT_TRUE;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                Log.d(TAG, "移除拉黑失败 statusCode => " + code);
                Message message = new Message();
                message.what = DARK_CONTENT_TRUE;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * The dialogs below bind the action to noClick and leave yesClick empty. Each is built with a
     * null title, a message and the texts "取消" and "确定".
     */
    @Override
    public void onClick(View v) {
        Intent mintent = null;
        switch (v.getId()) {
            //发送消息
            case R.id.friend_data_send_message:
                mintent = new Intent();
                // ChatActivity receives the cellphone as receiver, the user name as title, and "1"
                // as isUser.
                mintent.putExtra("receiver", user.getCellphone());
                mintent.putExtra("title", user.getUserName());
                mintent.putExtra("isUser", "1");
                mintent.setClass(this, ChatActivity.class);
                startActivity(mintent);
                break;

            //添加好友
            case R.id.friend_data_add_friend:
                new SimpleDialog(this, new SimpleDialog.ClickListener() {
                    @Override
                    public void yesClick(int item) {
                    }

                    @Override
                    public void noClick() {
                        // 发送好友请求
                        XmppService.getInstance().requestFriend(user.getCellphone().toUpperCase());
                        new SimpleDialog(UserDetailsActivity.this, new SimpleDialog.ClickListener() {
                            @Override
                            public void yesClick(int item) {

                            }

                            @Override
                            public void noClick() {

                            }
                        }, null,
                                "您的请求已发送，请耐心等待对方确认"
                                , null
                                , "确定").show();
                    }
                }, null,
                        "确定添加对方为好友吗?"
                        , "取消"
                        , "确定").show();

                break;

            //打招呼
            case R.id.friend_data_greet:
                // Sends a friend request carrying the greeting "Hello~~" and shows a success toast
                // at once, without waiting for a reply. It then records the person in
                // table_shake_greet with today's date formatted as year, month and day.
                if (user != null) {
                    XmppService.getInstance().requestFriend(user.getCellphone().toUpperCase(), "Hello~~");
                    LYToastUtil.showShortToast(UserDetailsActivity.this, "发送成功");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    ShakePerson shakePerson = new ShakePerson();
                    shakePerson.setId(user.getUserId());
                    shakePerson.setSex(user.getSex());
                    shakePerson.setAvator(user.getAvatarUrl());
                    shakePerson.setUsername(user.getUserName());
                    shakePerson.setSignature(user.getSignature());
                    shakePerson.setTime(formatter.format(new Date(System.currentTimeMillis())));
                    dbHelper = DBHelper.getInstance(mContext);
                    // A greeting is stored once per user id. Repeated greets to the same person
                    // are logged and not stored again.
                    if (!dbHelper.isExistsPeople("table_shake_greet", shakePerson.getId())) {
                        Log.i(TAG, "保存数据");
                        dbHelper.AddShakeHistory("table_shake_greet", shakePerson);
                    } else {
                        Log.i(TAG, "数据已存在");
                    }
                } else {
                    LYToastUtil.showShortToast(UserDetailsActivity.this, "出错啦");
                }

                break;

            //拉黑
            case R.id.friend_data_to_black:
                // The same button adds to or removes from the blacklist, depending on isDark. The
                // result only shows after the handler receives the matching message.
                if (!isDark) {
                    new SimpleDialog(this, new SimpleDialog.ClickListener() {
                        @Override
                        public void yesClick(int item) {
                        }

                        @Override
                        public void noClick() {
                            // 发送拉黑请求
                            toDark(user);
                        }
                    }, null, "拉黑后,您将收不到该用户的信息,确认要将其拉黑吗？"
                            , "取消"
                            , "确定").show();
                } else {
                    new SimpleDialog(this, new SimpleDialog.ClickListener() {
                        @Override
                        public void yesClick(int item) {
                        }

                        @Override
                        public void noClick() {
                            // 取消拉黑
                            toRemoveDark(user);
                        }
                    }, null, "取消拉黑后可能收到骚扰信息,要取消拉黑吗"
                            , "取消"
                            , "确定").show();
                }

                break;
            //投诉
            case R.id.friend_data_to_report:
                Intent intent1 = new Intent();
                // The report id and type are attached only when the shown user is not the
                // logged-in user. Otherwise ReportActivity opens with no extras.
                if (!user.getRealUserId().equals(LoginUser.getUserId())) {
                    intent1.putExtra("report_id", user.getRealUserId());
                    intent1.putExtra("report_type", "user");
                }
                intent1.setClass(this, ReportActivity.class);
                startActivity(intent1);
                break;

            case R.id.vip_more_image:
                getIsFriend();
                break;

        }
    }

    /**
     * Friends open GarlleyActivity with the real user id. Non-friends are offered a friend request
     * instead. Because isFriends starts true, a tap before the profile loads opens the gallery.
     */
    public void getIsFriend() {
        if (isFriends) {
            Intent intent = new Intent();
            intent.putExtra("user_id", user.getRealUserId());
            intent.setClass(UserDetailsActivity.this, GarlleyActivity.class);
            startActivity(intent);
        } else {
            // 发送好友请求
            new SimpleDialog(UserDetailsActivity.this, new SimpleDialog.ClickListener() {
                @Override
                public void yesClick(int item) {

                }

                @Override
                public void noClick() {
                    XmppService.getInstance().requestFriend(user.getCellphone().toUpperCase());
                    LYToastUtil.showShortToast(UserDetailsActivity.this, "您的请求已发送,请耐心等待对方确认..");
                }
            }, null,
                    "你们现在还不是好友，确定添加对方为好友吗"
                    , "取消"
                    , "确定").show();

        }
    }

    /*********
     * handler
     *********/
    public Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, so view updates from network callbacks
        // happen here. DARK_LIST only ever sets isDark to true: a blacklist without the user
        // leaves both the flag and the icon as they were.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DARK_LIST: {
                    darkList = (ArrayList<User>) msg.obj;
                    Log.d(TAG, "所有拉黑用户" + darkList.toString());
                    Log.d(TAG, user.getUserName() + "的电话号码是" + user.getCellphone());
                    Log.d(TAG, user.getUserName() + "的id是" + user.getRealUserId());
                    for (int j = 0; j < darkList.size(); j++) {
                        Log.d(TAG, "darkList.get(" + j + ").getCellphone() => " + darkList.get(j).getCellphone());
                        // Matching is by real user id, not by cellphone. A user without a real id
                        // never matches.
                        if (user.getRealUserId() != null &&
                                user.getRealUserId().equals(darkList.get(j).getRealUserId())) {
                            isDark = true;
                            blackImage();
                            Log.d(TAG, "再问一句" + user.getUserName() + "存在黑名单中吗" + isDark);
                            break;
                        }
                    }
                }
                break;
                case DARK_CONTENT_FALSE: {
                    isDark = false;
                    whiteImage();
                }
                break;
                case DARK_CONTENT_TRUE: {
                    isDark = true;
                    blackImage();
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * These are constant variables because they are final with literal initializers, so they can
     * serve as case labels even though they are declared after the handler. Their three values are
     * distinct, which keeps the cases apart.
     */
    final int DARK_LIST = 10;
    final int DARK_CONTENT_TRUE = 1;
    final int DARK_CONTENT_FALSE = 0;

    /**
     * Back navigation finishes the most recent activity through LYAppManager rather than calling
     * finish directly. The "编辑" menu item that opens UserInformationActivity is added only on the
     * user's own profile.
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

        if (isMe) {
            mToolbar.setMenuItemText("编辑");
            mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMe) {
                        Intent intent = new Intent();
                        intent.setClass(UserDetailsActivity.this, UserInformationActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is inflated only when isMe is true. isMe is fixed in onCreate, so the
        // choice stays the same for the life of the screen.
        if (isMe) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.edit_user_deteils, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
