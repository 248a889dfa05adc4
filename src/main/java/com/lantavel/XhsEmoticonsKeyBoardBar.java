/*
 * Builds the chat input bar from view_xhs_keybar and routes its clicks. The voice/text toggle
 * swaps the voice button with the text field. The face and "+" buttons each show one of two panels
 * in the foot area, and send hands the current text to the listener. The emoticon grid and its
 * tool bar keep each other in step through their listeners. Grid clicks insert or delete text in
 * the field at the cursor. Keyboard pop and close events from the base class go to the same
 * listener.
 */
package com.lantavel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.lantavel.view.EmoticonsEditText;
import com.lantavel.view.EmoticonsPageView;
import com.lantavel.view.EmoticonsToolBarView;

import unnamed.EmoticonsBarView;
import unnamed.EmoticonsBuilder;
import unnamed.KeyBoardBar;
import unnamed.KeyBoardUtil;

/**
 * 聊天输入栏: 文字 / 语音切换, 表情面板, "+" 功能面板 (由页面加入), 发送
 */
public class XhsEmoticonsKeyBoardBar extends KeyBoardBar implements View.OnClickListener, EmoticonsBarView {
    private final EmoticonsEditText chatEditText;
    private final TextView voiceButton;
    private final TextView sendButton;
    private final ImageView voiceOrTextButton;
    private final LinearLayout footFuncLayout;
    private final View faceLayout;
    private final EmoticonsPageView emoticonsPageView;
    private final EmoticonsToolBarView toolBarView;
    private View appsView;
    private EmoticonsBuilder builder;
    private DynamicCommentKeyBoardBar.KeyBoardBarViewListener listener;

    public XhsEmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the findViewById calls below search the bar's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_xhs_keybar, this);
        chatEditText = (EmoticonsEditText) findViewById(R.id.et_chat);
        voiceButton = (TextView) findViewById(R.id.btn_voice);
        sendButton = (TextView) findViewById(R.id.btn_send);
        voiceOrTextButton = (ImageView) findViewById(R.id.btn_voice_or_text);
        footFuncLayout = (LinearLayout) findViewById(R.id.ly_foot_func);
        faceLayout = findViewById(R.id.ll_face);
        emoticonsPageView = (EmoticonsPageView) findViewById(R.id.view_epv);
        toolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        setAutoHeightLayoutView(footFuncLayout);
        voiceOrTextButton.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.btn_multimedia).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        chatEditText.setOnTextChangedInterface(new EmoticonsEditText.OnTextChangedInterface() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Send is shown only while the field has text. clearInput's setText("") also
                // arrives here and hides it again.
                sendButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            }
        });
        emoticonsPageView.setIViewListener(new EmoticonsPageView.IViewListener() {
            @Override
            public void onEmoticonClick(String emoticon) {
                // getSelectionStart is -1 when the field has no cursor; clamping to 0 inserts at
                // the start instead of at a negative index.
                chatEditText.getText().insert(Math.max(chatEditText.getSelectionStart(), 0), emoticon);
            }

            @Override
            public void onDelete() {
                // Deletes one character before the cursor, or both halves of a surrogate pair.
                // Example: for "a😀" with the cursor at 3, char 2 is a low surrogate, so range 1..3
                // is removed. The end > 1 check keeps the start index from going negative.
                int end = chatEditText.getSelectionStart();
                if (end > 0) {
                    chatEditText.getText().delete(Character.isLowSurrogate(chatEditText.getText().charAt(end - 1)) && end > 1 ? end - 2 : end - 1, end);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tool bar highlight on the shown set. This also runs after a tool bar
                // click, because setPageSelect reports back here. It stops here because
                // setToolBtnSelect fires no listener.
                toolBarView.setToolBtnSelect(position);
            }
        });
        toolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                emoticonsPageView.setPageSelect(position);
            }
        });
    }

    @Override
    public void setBuilder(EmoticonsBuilder builder) {
        // Rebuilds both the grid and the tool bar from the same emoticon sets.
        this.builder = builder;
        emoticonsPageView.setBuilder(builder);
        toolBarView.setBuilder(builder);
    }

    public EmoticonsBuilder getBuilder() {
        return builder;
    }

    /** "+" 功能面板 */
    public void addFootView(View view) {
        // Only the latest view is remembered, so showPanel toggles that one. The view starts
        // hidden until "+" is pressed.
        appsView = view;
        view.setVisibility(GONE);
        footFuncLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** 清空输入框 */
    public void clearInput() {
        chatEditText.setText("");
    }

    public TextView getBtn_voice() {
        return voiceButton;
    }

    public EmoticonsEditText getEt_chat() {
        return chatEditText;
    }

    public void setOnKeyBoardBarViewListener(DynamicCommentKeyBoardBar.KeyBoardBarViewListener listener) {
        this.listener = listener;
    }

    /**
     * face true shows the emoticon panel and hides the apps view; false does the reverse. appsView
     * is null if addFootView was never called.
     */
    private void showPanel(boolean face) {
        faceLayout.setVisibility(face ? VISIBLE : GONE);
        if (appsView != null) {
            appsView.setVisibility(face ? GONE : VISIBLE);
        }
        KeyBoardUtil.showEmoticons(mContext);
        showAutoView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_voice_or_text) {
            // The voice button's current visibility decides the direction, so each click swaps
            // between voice and text input.
            boolean toVoice = voiceButton.getVisibility() != VISIBLE;
            voiceButton.setVisibility(toVoice ? VISIBLE : GONE);
            chatEditText.setVisibility(toVoice ? GONE : VISIBLE);
            // The keyboard is hidden in both directions.
            hideKeyboard();
        } else if (id == R.id.btn_face) {
            showPanel(true);
        } else if (id == R.id.btn_multimedia) {
            showPanel(false);
        } else if (id == R.id.btn_send && listener != null) {
            // The text is not cleared here; the listener decides whether to call clearInput.
            listener.onSendText(chatEditText.getText().toString());
        }
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        if (listener != null) {
            // Pop and close both report the base class's mKeyboardState with the new height; the
            // third argument is always null.
            listener.onKeyboardStateChanged(mKeyboardState, height, null);
        }
    }

    @Override
    public void onSoftKeyboardClose(int height) {
        if (listener != null) {
            listener.onKeyboardStateChanged(mKeyboardState, height, null);
        }
    }
}
