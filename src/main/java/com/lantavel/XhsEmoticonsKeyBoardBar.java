package com.lantavel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

import unnamed.EmoticonsBuilder;

/**
 * 聊天输入栏: 文字/语音切换, 输入框 (表情是 Unicode 字符), "+" 打开的功能面板, 发送.
 */
public class XhsEmoticonsKeyBoardBar extends LinearLayout implements View.OnClickListener {

    public interface KeyBoardBarViewListener {
        void OnSendBtnClick(String text);
    }

    private final EditText editText;
    private final TextView voiceButton;
    private final ImageView voiceOrTextButton;
    private final FrameLayout footLayout;
    private EmoticonsBuilder builder;
    private KeyBoardBarViewListener listener;

    public XhsEmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_keybar, this);
        editText = (EditText) findViewById(R.id.et_chat);
        voiceButton = (TextView) findViewById(R.id.btn_voice);
        voiceOrTextButton = (ImageView) findViewById(R.id.btn_voice_or_text);
        footLayout = (FrameLayout) findViewById(R.id.ly_foot_func);
        voiceOrTextButton.setOnClickListener(this);
        findViewById(R.id.btn_multimedia).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    public void setBuilder(EmoticonsBuilder builder) {
        this.builder = builder;
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        this.listener = listener;
    }

    /** 功能面板 ("+" 打开) */
    public void a(View view) {
        footLayout.removeAllViews();
        footLayout.addView(view);
    }

    /** 收起软键盘 */
    public void a() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** 收起软键盘和功能面板 */
    public void d() {
        a();
        footLayout.setVisibility(GONE);
    }

    public TextView getBtn_voice() {
        return voiceButton;
    }

    public EditText getEt_chat() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_voice_or_text) {
            boolean toVoice = voiceButton.getVisibility() != VISIBLE;
            voiceButton.setVisibility(toVoice ? VISIBLE : GONE);
            editText.setVisibility(toVoice ? GONE : VISIBLE);
            d();
        } else if (v.getId() == R.id.btn_multimedia) {
            a();
            footLayout.setVisibility(footLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (v.getId() == R.id.btn_send) {
            String text = editText.getText().toString();
            if (text.trim().length() > 0 && listener != null) {
                listener.OnSendBtnClick(text);
                editText.setText("");
            }
        }
    }
}
