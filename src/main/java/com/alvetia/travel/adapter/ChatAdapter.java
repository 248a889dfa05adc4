/*
 * Binds chat messages to list rows for one-to-one chat (type 101) or group chat, which use
 * different row layouts, and reacts to taps, long presses and touches on each row's views. getView
 * reuses or inflates a row whose view holder draws the message, then attaches fresh listener
 * objects for that position and message. Voice playback goes through one shared MediaPlayer, and a
 * set of fields remembers which row is playing so that a new tap can restore the old row first.
 * Burn-after-reading rows lock, unlock, count down and remove themselves by sending broadcasts
 * keyed by the message timestamp. Image, delete and long-press actions are also sent as broadcasts
 * for a receiver elsewhere to act on.
 */
package com.alvetia.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.db.UserManager;
import com.alvetia.network.SimpleHttpsDownloader;
import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.msg.LYViewHolder;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.utils.ExpressionUtil;
import com.alvetia.view.ImgPageActivity;
import com.alvetia.xmpp.XmppUtil;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYMsg;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 单聊/群聊adapter 普通文本、图片、语音、地图定位、阅后即焚
 */
@SuppressLint("NewApi")
public class ChatAdapter extends BaseAdapter {

    private static String TAG = "ChatAdapter";


    private Context mContext;
    private List<LYMsg> list;
    private int chatType;//101单聊，其他为群聊
    /**
     * Image loader used for message images and avatars; the constructor gives it a loading
     * placeholder and an HTTPS downloader.
     */
    private FinalBitmap finalImageLoader;
    /**
     * HTTP client used only to download remote voice files before they are played.
     */
    private FinalHttp finalHttp;
    /**
     * Preferences of the logged-in user; the right-hand avatar reads the user id from here.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    public ChatAdapter(Context context, List<LYMsg> list, int chatType) {
        this.chatType = chatType;
        mContext = context;
        this.list = list;
        // Loader
        finalImageLoader = FinalBitmap.create(mContext);
        finalImageLoader.configLoadingImage(R.mipmap.default_ad);
        finalImageLoader.configDownlader(new SimpleHttpsDownloader());

        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(mContext, ServerKey.USER_INFO);
        finalHttp = new FinalHttp();
        // 使用系统默认的证书与主机名校验
        finalHttp.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<LYMsg> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when messages are added or removed.
        return position;
    }

    /**
     * Unlike setList, this also calls notifyDataSetChanged, so attached list views redraw with the
     * new list.
     */
    public void addAll(List<LYMsg> lst) {
        this.list = lst;
        notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * 单聊和群聊的item不同
     */
    private View initConverView(View convertView, int position, LYMsg msg){
        // Only a row with no view to recycle gets a layout and a holder; a recycled row keeps the
        // holder stored in its tag, so single and group layouts must not be mixed in one adapter.
        if (null == convertView) {
            LYViewHolder holder = null;
            if(chatType  == 101) {
                holder = new LYViewHolder(LYViewHolder.SINGLE_CHAT, this);
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item, null);
                holder.time = (TextView) convertView.findViewById(R.id.chat_time);
            }else{
                //群聊
                holder = new LYViewHolder(LYViewHolder.GROUP_CHAT, this);
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_room_lv_item, null);

                // Group rows also carry sender names and per-side times, which single-chat rows
                // lack.
                holder.leftTime = (TextView) convertView.findViewById(R.id.chat_left_time);
                holder.leftName = (TextView) convertView.findViewById(R.id.chat_left_name);
                holder.rightTime = (TextView) convertView.findViewById(R.id.chat_right_time);
                holder.rightName = (TextView) convertView.findViewById(R.id.chat_right_name);
                holder.time = (TextView) convertView.findViewById(R.id.chat_room_time);
            }

            ((LYViewHolder) holder).rl_chat = (RelativeLayout) convertView.findViewById(R.id.rl_chat);
            // left
            ((LYViewHolder) holder).leftIcon = (ImageView) convertView.findViewById(R.id.chat_left_icon);
            ((LYViewHolder) holder).leftContainer = (RelativeLayout) convertView.findViewById(R.id.chat_left_container);
            ((LYViewHolder) holder).leftText = (TextView) convertView.findViewById(R.id.chat_left_content);
            ((LYViewHolder) holder).leftImg = (ImageView) convertView.findViewById(R.id.chat_left_img);
            ((LYViewHolder) holder).leftLocation = (ImageView) convertView.findViewById(R.id.chat_left_location);
            ((LYViewHolder) holder).progress_load = (ProgressBar) convertView.findViewById(R.id.progress_load);
            ((LYViewHolder) holder).chatLeftBurn = (RelativeLayout) convertView.findViewById(R.id.chat_left_burn);
            ((LYViewHolder) holder).chatLeftBurnContent = (TextView) convertView.findViewById(R.id.chat_left_burn_content);
            ((LYViewHolder) holder).chatLeftBurnBadge = (TextView) convertView.findViewById(R.id.chat_left_burn_badge);
            // right
            ((LYViewHolder) holder).rightIcon = (ImageView) convertView.findViewById(R.id.chat_right_icon);
            ((LYViewHolder) holder).rightContainer = (RelativeLayout) convertView.findViewById(R.id.chat_right_container);
            ((LYViewHolder) holder).rightText = (TextView) convertView.findViewById(R.id.chat_right_content);
            ((LYViewHolder) holder).rightImg = (ImageView) convertView.findViewById(R.id.chat_right_img);
            ((LYViewHolder) holder).rightLocation = (ImageView) convertView.findViewById(R.id.chat_right_location);
            ((LYViewHolder) holder).chatRightBurn = (RelativeLayout) convertView.findViewById(R.id.chat_right_burn);
            ((LYViewHolder) holder).chatRightBurnContent = (TextView) convertView.findViewById(R.id.chat_right_burn_content);
            ((LYViewHolder) holder).chatRightBurnBadge = (TextView) convertView.findViewById(R.id.chat_right_burn_badge);
            // getView reads the holder back from this tag, so every new row must have one.
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new set of listener objects is made for every bind, each holding this position and
        // message, so a recycled row never acts on the message it showed before.
        final LYMsg msg = list.get(position);

        convertView = initConverView(convertView, position, msg);
        LYViewHolder holder = (LYViewHolder)convertView.getTag();

        // 点击头像，查看用户信息
        holder.leftIcon.setOnClickListener(new onClick(position, msg));
        holder.rightIcon.setOnClickListener(new onClick(position, msg));
        // These anonymous listeners replace the onClick ones set just above: the left avatar opens
        // the sender's profile (upper-cased id) and the right avatar opens the logged-in user's
        // own profile.
        holder.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpPage.toUserInfoView(mContext, msg.getFromUser().toUpperCase());

            }
        });
        holder.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets up the login user in the application before the stored user id is read.
                TripApplication.getInstance().setupLoginUser(mContext);
                JumpPage.toUserInfoView(mContext, sharedPreferencesHelper.getStringValue(ServerKey.USER_ID));
            }
        });

        // 点击事件，查看大图和播放语音。长按发送操作广播
        holder.leftText.setOnClickListener(new onClick(position, msg));
        // Text, image and location views share one click handler that picks its action by message
        // type, and one long-press handler that broadcasts the message timestamp.
        holder.leftText.setOnLongClickListener(new onLongClick(position, msg));
        holder.rightText.setOnClickListener(new onClick(position, msg));
        holder.rightText.setOnLongClickListener(new onLongClick(position, msg));
        holder.leftImg.setOnClickListener(new onClick(position, msg));
        holder.leftImg.setOnLongClickListener(new onLongClick(position, msg));
        holder.rightImg.setOnClickListener(new onClick(position, msg));
        holder.rightImg.setOnLongClickListener(new onLongClick(position, msg));
        holder.leftLocation.setOnClickListener(new onClick(position, msg));
        holder.leftLocation.setOnLongClickListener(new onLongClick(position, msg));
        holder.rightLocation.setOnClickListener(new onClick(position, msg));
        holder.rightLocation.setOnLongClickListener(new onLongClick(position, msg));

        // Burn rows answer to raw touches instead of clicks; see onTouchBurn.
        holder.chatLeftBurn.setOnTouchListener(new onTouchBurn(position, msg));
        holder.chatRightBurn.setOnTouchListener(new onTouchBurn(position, msg));

        // The holder fills in the content, sides and images for this message.
        holder.displayMsg(mContext, msg, finalImageLoader);
        Log.d(TAG, "chatType == chat");

        // Timestamps are parsed as millisecond longs; a non-numeric value throws here and the row
        // is not returned.
        Long thisTimeStamp = Long.parseLong(msg.getTimeStamp());
        // 显示每条消息发送的时间
        // 同一分钟内只显示一次,即第一条
        int index = list.indexOf(msg);
        // The time label is hidden when the message before it falls in the same minute, e.g.
        // messages at 10:05:12 and 10:05:48 show the time only on the first; the first message in
        // the list always keeps its label.
        if(index != 0){
            LYMsg lastMsg = list.get(index-1);
            Long lastTimeStamp = Long.parseLong(lastMsg.getTimeStamp());
            if(LYTimeUtil.getInstance().isSameMinuteOfMillis(thisTimeStamp, lastTimeStamp)){
                holder.time.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }


    /**
     * Shows the image at the given address, or the default avatar when it is null or empty.
     */
    void getImg(ImageView iv, String img) {
        if (!TextUtils.isEmpty(img)){
            finalImageLoader.display(iv, img);
        }else {
            iv.setImageResource(R.mipmap.default_avatar);
        }
    }

    // 列表项不可点击选中
    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, rows cannot be selected or clicked as a whole; the child views
        // still take their own clicks and touches.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }


    /**
     * 显示文字、表情
     */
    private void showContent(TextView v, String msg) {
        // The text goes through ExpressionUtil.parseIcon and is set as a spannable, so emoticon
        // codes in it appear as icons.
        SpannableStringBuilder sb = ExpressionUtil.
                parseIcon(mContext, v, msg);
        v.setText(sb);
    }


    /**
     * 阅后即焚 点击后倒计时
     */
    void burnCountDown(final LYMsg msg, final TextView burnBadge) {
        // A null badge does nothing; the voice click path passes null, so a voice played from a
        // normal row never starts a burn countdown.
        if (burnBadge != null) {
            burnBadge.setText("10");
            burnBadge.setBackgroundResource(R.mipmap.badge_orange_bg);

            // Runs for 10 s with a tick every second; each tick writes the whole seconds left into
            // the badge and into msg.timeResume, e.g. 6400 ms left shows 6.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUtilFinished) {
                    int t = ((int) millisUtilFinished / 1000);
                    msg.timeResume = t;
                    String timeLeft = "" + t;
                    burnBadge.setText(timeLeft);
                }

                @Override
                public void onFinish() {
                    // 通知刷新
                    Intent changeIntent = new Intent("MsgChangeReceiver");
                    // When the count ends, one broadcast tells the conversation of this sender to
                    // refresh and a second asks for the message with this timestamp to be removed.
                    changeIntent.putExtra("fromUser",msg.getFromUser().toUpperCase());
                    mContext.sendBroadcast(changeIntent);
                    Intent operIntent = new Intent("com.dalsanex.atrip.msgoper");
                    operIntent.putExtra("type", 5);//5销毁自身
                    operIntent.putExtra("msgTime", msg.getTimeStamp());
                    mContext.sendBroadcast(operIntent);
                }
            }.start();
        }
    }


    /**
     * Playback state shared by all rows: the text view now showing a countdown, its recorded
     * length, its side and its timer; playMsgVoice fills these and the completion listener clears
     * them.
     */
    private View playVoiceView = null;
    private String oldRecordTime = "";
    private boolean oldLeftSide = true;
    private MyCount oldmc = null;
    /**
     * One player for the whole adapter, so starting any voice stops the one already playing.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Acts only on messages of type "voice". Content on the known remote voice host is first
     * downloaded into the folder stored under the preference "userVoicesYMLocalURL"; any other
     * content is passed on as a path or address to play directly.
     */
    private void playVoice(final LYMsg msg, final View textHolder, final int position, final View countDown, final boolean leftSide) {
            // 播放音频
            if (msg.getMsgType().equals("voice")){
                String name = msg.getContent();
                Log.i(TAG, "播放声音----" + name + "  id=" + msg.getFromUser());
                if(name.contains("https://f.voicefiles.example")){
                    //服务器上的语音，先下载到本地再播放
                    String path = LYPreferencesUtils.getSharePreStr(mContext, "userVoicesYMLocalURL");
                    Log.i(TAG, "播放声音---- path = " + path);
                    // The local name keeps only the last path part with an .mp3 ending, e.g.
                    // content ending in "/abc.amr" is saved as folder + "/abc.mp3".
                    final String filePath = path + "/" + getFileName(name);
                    // The third argument asks for a resumed download; the callbacks run later, so
                    // playback starts only once the file is ready.
                    finalHttp.download(name, filePath, true, new AjaxCallBack<File>() {
                        @Override
                        public void onLoading(long count, long current) {
                        }

                        @Override
                        public void onSuccess(File file) {
                            super.onSuccess(file);
                            playMsgVoice(msg,file.getPath(),textHolder,position,countDown,leftSide);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // Any error other than 416 plays nothing.
                            if (errorNo == 416) {
                                //本地文件已存在，直接播放
                                playMsgVoice(msg,filePath,textHolder,position,countDown,leftSide);
                            }
                        }
                    });
                }else{
                    playMsgVoice(msg,name,textHolder,position,countDown,leftSide);
                }
            }
    }

    /**
     * Steps, in order: clear the burn badge, stop any current sound, restore the row that was
     * counting down, then load, start and track the new voice. The player is reset before the new
     * source is set because a player that was already used cannot take a new data source; prepare
     * runs synchronously. Any exception is printed and nothing plays.
     */
    public void playMsgVoice(final LYMsg msg, final String url, final View textHolder,final int position, final View countDown, final boolean leftSide){
        try{
            //阅后即焚语音播放时，清空countDown的文字和背景
            if(countDown != null && msg.getBurnable().equals("1")) {
                ((TextView)countDown).setText("");
                countDown.setBackground(null);
            }
            // Stops the sound before its row's countdown is undone below, so the old row never
            // shows a finished time while still playing.
            if(mMediaPlayer.isPlaying()){
                Log.i(TAG, "中止正在播放的声音");
                mMediaPlayer.stop();
            }
            //如果有一个播放的时候点了其它的，则撤销掉上一次的倒计时，还原时间
            if(playVoiceView!=null){
                Log.i(TAG, "中止正在播放的声音后，还原页面显示");
                // MyCount.onFinish cancels the old timer so it stops writing into its row, then
                // the row gets back its full recorded length.
                oldmc.onFinish();
                playVoiceShowTime(oldRecordTime,oldLeftSide,(TextView)playVoiceView);
            }

            mMediaPlayer.reset();// 重置
            if(url.toLowerCase().indexOf("https") == 0){
                Log.i(TAG, "播放声音https----" + url);
            }
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
            // The recorded length is in seconds; 500 ms is added to it, e.g. "3" gives 3500 ms, so
            // the first tick still shows 3 and the count then steps down once a second.
            final long recordTime = Long.parseLong(msg.getRecording())*1000+500;
            //显示声音的播放倒计时
            final MyCount mc = new MyCount(recordTime, 1000, leftSide, (TextView) textHolder);
            mMediaPlayer.start();
            // Remembered so that a tap on another voice can restore this row before starting its
            // own.
            playVoiceView = textHolder;
            oldLeftSide = leftSide;
            oldRecordTime = msg.getRecording();
            oldmc = mc;
            mc.start();
            // Set after start; on completion the row gets back its full length and the shared
            // state is cleared, so the next play does not try to restore it.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    String recordTime = msg.getRecording();
                    playVoiceShowTime(recordTime,leftSide, (TextView) textHolder);
                    playVoiceView = null;
                    oldLeftSide = false;
                    oldRecordTime = "";
                    oldmc = null;

                    // Only received burnable voices start the 10 s burn count after playback; with
                    // a null badge burnCountDown does nothing.
                    if (leftSide && !msg.getBurnable().equals("")) {
                        burnCountDown(msg, (TextView) countDown);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets the owner stop playback, e.g. when the chat screen is left; the countdown and shared
     * state are not reset here.
     */
    public void stopPlayVice(){
        mMediaPlayer.stop();
    }

    //语音文件在服务器上带路径名，在本地要去掉路径名
    public String getFileName(String path) {
        // split("/") on a path with no slash gives one part, so the whole string is used as the
        // name.
        String[] pathSplit = path.split("/");
        int len = pathSplit.length;
        String lastName = pathSplit[len - 1];
        // Removes the last four characters, taken to be a three-letter extension with its dot; a
        // name shorter than four characters throws here.
        String nameWithoutSuffix = lastName.substring(0, lastName.length() - 4);
        //去掉4位后缀，统一为".mp3"
        return nameWithoutSuffix + ".mp3";
    }

    /**
     * Builds the voice label from the seconds and the side with ExpressionUtil.makeVoiceMsg, then
     * renders it like normal text.
     */
    public void playVoiceShowTime(String recordTime,boolean leftSide, final TextView view){
        String msgToBeDisplayed = ExpressionUtil.makeVoiceMsg(recordTime, leftSide);
        SpannableStringBuilder sb = ExpressionUtil.
                parseIcon(mContext, view, msgToBeDisplayed);
        view.setText(sb);
    }

    /**
     * Countdown shown while a voice plays: each tick rewrites the row's label with the whole
     * seconds left.
     */
    class MyCount extends CountDownTimer {
        private boolean leftSide = true;
        private TextView txtView;

        public MyCount(long millisInFuture, long countDownInterval, boolean leftSide, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.txtView = textView;
            this.leftSide = leftSide;
        }

        @Override
        public void onFinish() {//计时结束
            // Calling cancel here lets playMsgVoice use onFinish to stop a timer early when a new
            // voice takes over.
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            playVoiceShowTime(String.valueOf(millisUntilFinished / 1000),leftSide,txtView);
        }
    }



    // 点击事件
    class onClick implements View.OnClickListener {
        int position;
        LYMsg msg;

        public onClick(int position, LYMsg msg) {
            this.position = position;
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            // The two avatar cases only matter where this class is still the listener; getView
            // replaces it on both avatars with anonymous listeners.
            switch (v.getId()) {
                case R.id.chat_left_icon:
                    Intent intent = new Intent();
                    // Looks up the sender in the local user store and logs it; a missing user
                    // would make toString throw.
                    User userOfMsg = UserManager.getInstance(mContext).getUserById(msg.getFromUser());
                    Log.d(TAG, "fromUser:" + userOfMsg.toString());

                    break;
                case R.id.chat_right_icon:
                    break;
                default:
                    String content = msg.getContent();
                    // Message type 1 opens the image in a full-screen page, 2 plays the voice and
                    // 3 shows a map; any other type does nothing.
                    switch (msg.getTypeOfInt()){
                        case 1:
                            // 图片
                            Intent intentImg = new Intent(mContext, ImgPageActivity.class);
                            intentImg.putExtra("url", content);
                            mContext.startActivity(intentImg);
                            break;
                        case 2:
                            // 语音
                            boolean leftSide = true;
                            // Voices sent by this user sit on the right side, so the countdown
                            // label is drawn for that side.
                            if(msg.getIsSendMyMe()==1) {
                                //自己发的他人收的消息
                                leftSide = false;
                            }
                                playVoice(msg, v,position, null, leftSide);
                            break;
                        case 3:
                            // 位置
                            String locationStr = LYPreferencesUtils.getSharePreStr(mContext, "location_adr_detail");
                            // The toast shows the stored address, or a fixed message when none is
                            // saved.
                            if (TextUtils.isEmpty(locationStr)) {
                                locationStr = "无法获取当前位置";
                            }
                            Toast.makeText(mContext, locationStr, Toast.LENGTH_LONG).show();

                            //用百度静态地图查看
                            String loc = LYPreferencesUtils.getSharePreStr(mContext, "location_my");
                            // With no saved location, fixed default coordinates are used as the
                            // map centre.
                            if(TextUtils.isEmpty(loc)){
                                loc = "116.404,39.915";
                            }
                            // The map is shown as a static image: the same coordinates serve as
                            // centre and marker, and the image page loads it like any picture.
                            Intent intentMap = new Intent(mContext, ImgPageActivity.class);
                            intentMap.putExtra(
                                    "url",
                                    "http://api.map.baidu.com/staticimage?width=480&height=800&zoom=17&center="+loc+"&markers=|"+loc+"&markerStyles=l,A,0xFF0000");
                            mContext.startActivity(intentMap);
                            break;
                    }
            }
        }
    }


    // 长点击事件
    class onLongClick implements View.OnLongClickListener {
        int position;
        LYMsg msg;

        public onLongClick(int position, LYMsg msg) {
            this.position = position;
            this.msg = msg;
        }

        @Override
        public boolean onLongClick(View v) {
            // Type 1 means long-press actions for the message with this timestamp; returning true
            // consumes the press so no click follows.
            Intent intent = new Intent("com.dalsanex.atrip.msgoper");
            intent.putExtra("type", 1); //长按操作
            intent.putExtra("msgTime", msg.getTimeStamp());
            mContext.sendBroadcast(intent);
            return true;
        }
    }

    /**
     * Handles presses on burn-after-reading rows: the right side (sent by this user) toggles a
     * lock on every press, and the left side (received) opens the message once.
     */
    class onTouchBurn implements View.OnTouchListener{
        int position;
        LYMsg msg;
        TextView burnContent;
        TextView burnBadge;
        /**
         * Set on the first left-side press so later presses do nothing; a new instance is made on
         * every bind, so the flag lasts only until the row is rebound.
         */
        boolean timerLasting;

        public onTouchBurn(int position, LYMsg msg) {
            this.position = position;
            this.msg = msg;
            timerLasting = false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // The content and badge views are found from the pressed layout's first two children,
            // using the ids for that side.
            RelativeLayout burnLayout = (RelativeLayout)v;
            boolean leftSide = true;
            if(v.getId() == R.id.chat_left_burn) {
                leftSide = true;
                burnContent = (TextView) burnLayout.getChildAt(0).findViewById(R.id.chat_left_burn_content);
                burnBadge = (TextView)burnLayout.getChildAt(1).findViewById(R.id.chat_left_burn_badge);
            } else {
                leftSide = false;
                burnContent = (TextView) burnLayout.getChildAt(0).findViewById(R.id.chat_right_burn_content);
                burnBadge = (TextView)burnLayout.getChildAt(1).findViewById(R.id.chat_right_burn_badge);
            }
            // Only ACTION_DOWN triggers an action, and returning true consumes every event so the
            // row gets the whole gesture.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
                if(!leftSide) {
                //被自己阅后即焚
                    toggleLockOnRight();
                }else if (!timerLasting) {
                    timerLasting = true;
                    toggleLockOnLeft();
                }
            }
            return true;
        }

        private void toggleLockOnRight() {
            // The lock flag flips before display, so the badge image below matches the new state.
            msg.locked = !msg.locked;
            displayMultimediaOnRight();
            if(!msg.locked) {
                burnBadge.setBackgroundResource(R.mipmap.badge_unlock_bg);
            }else {
                burnBadge.setBackgroundResource(R.mipmap.badge_locked_bg);
            }
        }
        private void toggleLockOnLeft(){
            // Only messages whose burnable value is "1" are deleted locally and answered with a
            // read receipt; the lock still flips and the content still shows for the rest.
            if(msg.getBurnable().equals("1")) {
                //删除本地消息并发送已读回执
                LYDBHelper.getInstance(mContext).deleteMsgByTime(msg.getTimeStamp());
                // The receipt is a reversed copy of the message, marked burnable with type
                // "has_read", sent back to the original sender.
                LYMsg hasRead = msg.reverse();
                hasRead.setBurnable("1");
                hasRead.setMsgType("has_read");
                try {
                    String jsonMsg = hasRead.toJSONString();
                    XmppUtil.getInstance().sendMessage(jsonMsg, msg.getFromUser());
                }catch (Exception e) {

                }
                //被他人阅后即焚
                if (msg.getMsgType().equals("image")) {
                    // Image messages are removed one second later with the same type-5 broadcast
                    // the text countdown uses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent operIntent = new Intent("com.dalsanex.atrip.msgoper");
                            operIntent.putExtra("type", 5);//5销毁自身
                            operIntent.putExtra("msgTime", msg.getTimeStamp());
                            mContext.sendBroadcast(operIntent);
                        }
                    },1000);
                }
            }
            msg.locked = !msg.locked;
            displayMultimediaOnLeft();
        }

        private void displayMultimediaOnRight() {
            String msgToBeDisplayed = msg.displayedMsg();
            // For an image (type 1) the viewer is asked to open it without a countdown, and the
            // message is forced locked so no voice plays below.
            switch (msg.getTypeOfInt()) {
                case 1:
                    Intent intent = new Intent("com.dalsanex.atrip.msgoper");
                    intent.putExtra("type", 2);//2显示图片
                    intent.putExtra("needCount", false);
                    intent.putExtra("imageUrl", msg.getContent());
                    intent.putExtra("msgTime", msg.getTimeStamp());
                    mContext.sendBroadcast(intent);
                    msg.locked = true;
                    break;
            }
            showContent(burnContent, msgToBeDisplayed);
            if(!msg.locked) {
                // Voice only plays when the toggle left the message unlocked; the badge is passed
                // so playMsgVoice clears it for burnable messages.
                playVoice(msg, burnContent, position, burnBadge, false);
            }
        }

        private void displayMultimediaOnLeft() {
            String msgToBeDisplayed = msg.displayedMsg();
            switch (msg.getTypeOfInt()) {
                case 0:
                    // Type 0 starts the 10 s burn countdown on the badge right away.
                    burnCountDown(msg, burnBadge);
                    break;
                case 1:
                    Intent intent = new Intent("com.dalsanex.atrip.msgoper");
                    intent.putExtra("type", 2);//2显示图片
                    // A received image opens with needCount true, unlike the sender's own view.
                    intent.putExtra("needCount", true);
                    intent.putExtra("imageUrl", msg.getContent());
                    intent.putExtra("msgTime", msg.getTimeStamp());
                    mContext.sendBroadcast(intent);
                    break;
            }
            showContent(burnContent, msgToBeDisplayed);
            // A received voice plays on the left; when it finishes, the completion listener starts
            // the burn countdown.
            if(!msg.locked) {
                playVoice(msg, burnContent, position, burnBadge, true);
            }
        }
    }
}
