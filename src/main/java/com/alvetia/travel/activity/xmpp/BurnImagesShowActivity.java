/*
 * Displays the image of a chat message passed in the intent and closes after a countdown that
 * starts at the message's burn time. CountdownTask runs on a Timer, lowers remainingSeconds,
 * signals the handler with message 0, and at zero finishes the screen. On that path and on the
 * back key, the message's position is returned as the result when the message has content.
 * onDestroy cancels the task and the timer and clears the handler queue.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.view.TopBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.FileUtils;
import unnamed.CountdownHandler;
import unnamed.BackClickListener;
import unnamed.ImageLoadListener;

public class BurnImagesShowActivity extends BaseActivity {
    private ImageView imageView;
    public TextView timeView;
    private ChatMessage message;

    private int position;

    /**
     * Seconds left before the screen closes; it is seeded from the message's burn time and lowered
     * by one on each CountdownTask run.
     */
    public int remainingSeconds;
    public Timer timer;
    public CountdownTask timerTask;

    /**
     * Created at field initialisation so it exists before any tick; onDestroy clears its queue.
     */
    private Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_images_show);
        setPageNameTag(getString(R.string.burn_image_show_page));

        LinearLayout burn = (LinearLayout) findViewById(R.id.ll_burn);
        RelativeLayout img = (RelativeLayout) findViewById(R.id.rl_img);
        imageView = (ImageView) findViewById(R.id.img_pic);
        timeView = (TextView) findViewById(R.id.tv_time);
        TopBarView top = (TopBarView) findViewById(R.id.top_view);
        top.setTitleVisible(View.VISIBLE);
        top.setTitileText(getString(R.string.burn_image_show));
        top.setLeftButtonOnClickListener(new BackClickListener(this));
        message = (ChatMessage) getIntent().getSerializableExtra(
                "message");
        position = getIntent().getIntExtra("position", 0);
        // Without a message, neither layout is switched and no count is set.
        if (message != null) {
            // Empty content shows the burn layout instead of the image, and remainingSeconds stays
            // 0.
            if (TextUtils.isEmpty(message.getContent())) {
                burn.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                burn.setVisibility(View.GONE);
                remainingSeconds = message.getBurnTime();

                // A local file is preferred when its path is set and the file exists; otherwise
                // the content is the load source, so a path that is missing on disk falls back to
                // the content.
                String uriString = (!TextUtils.isEmpty(message
                        .getFilePath()) && FileUtils.isFileExist(message
                        .getFilePath())) ? message
                        .getFilePath() : message
                        .getContent();

                // Glide is given the application context, so the request is not bound to this
                // activity's lifecycle; the placeholder and the error image are both ic_default.
                Glide.with(
                        getApplicationContext())
                        .load(uriString)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.ic_default)
                        .error(R.mipmap.ic_default)
                        .listener(new ImageLoadListener(this))
                        .into(imageView);
            }
        }
    }

    /**
     * 倒计时
     */
    public class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the Timer's background thread, so view work goes through the handler
            // rather than happening here.
            remainingSeconds -= 1;
            handler.sendEmptyMessage(0);

            // E.g. burnTime 3: the ticks leave 2, 1 and 0, and the third tick cancels the task and
            // closes the screen.
            if (remainingSeconds == 0) {
                cancel();
                // The position is returned only for a message with content, the case that showed
                // the image; setResult comes before finish so the caller receives it.
                if (!TextUtils.isEmpty(message.getContent())) {
                    Intent data = new Intent();
                    data.putExtra("position", position);
                    setResult(RESULT_OK, data);
                }
                BurnImagesShowActivity.this.finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the task, the timer and the queued handler messages keeps a late tick from
        // reaching a destroyed activity.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same result rule as at the end of the countdown: the position is returned only when
            // the message has content.
            if (!TextUtils.isEmpty(message.getContent())) {
                Intent data = new Intent();
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
            }

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
