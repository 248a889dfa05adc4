/*
 * A comment input bar combining an edit field, face, comment, like and share buttons, a send text,
 * an action button, and a collapsible footer holding pages such as an emoticon page. The
 * constructor inflates the layout, and findViews routes clicks to this class and routes the edit
 * field's touch, focus, size and text events to helper listener objects. Clicks and the inherited
 * soft-keyboard callbacks branch on the inherited mKeyboardState (values 100, 102 and 103 are
 * tested). They then either open the soft input or show footer pages, and forward like, share,
 * send, action and keyboard changes to the one KeyBoardBarViewListener. The flags moreVisible and
 * activityDetail, set from outside, decide which button row setBtnFacevisibility restores when the
 * face button is hidden.
 */
package com.lantavel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.view.EmoticonsEditText;
import com.lantavel.view.EmoticonsIndicatorView;
import com.lantavel.view.EmoticonsPageView;
import com.lantavel.view.EmoticonsToolBarView;

import com.alvetia.travel.R;
import unnamed.ToastUtil;
import unnamed.KeyBoardBarIndicatorListener;
import unnamed.KeyBoardBarPageViewListener;
import unnamed.KeyBoardBarToolBarItemClickListener;
import unnamed.KeyBoardBarTouchListener;
import unnamed.KeyBoardBarFocusChangeListener;
import unnamed.KeyBoardBarSizeChangedListener;
import unnamed.KeyBoardBarTextChangedListener;
import unnamed.ShowPageRunnable;
import unnamed.SoftKeyboardPopRunnable;
import unnamed.EmoticonsBuilder;
import unnamed.KeyBoardUtil;
import unnamed.KeyBoardBar;
import unnamed.EmoticonsBarView;

public class DynamicCommentKeyBoardBar extends KeyBoardBar implements View.OnClickListener, EmoticonsBarView, EmoticonsToolBarView.ToolBarListener {
    //表情页面
    public EmoticonsPageView emoticonsPageView;
    //表情工具栏
    public EmoticonsToolBarView toolBarView;
    //输入框
    public EmoticonsEditText chatEditText;
    /**
     * Main key area; findViews starts it as GONE, and only setKeyVisibility changes it afterwards.
     */
    private LinearLayout keyViewLayout;
    //包含更多、表情等布局的LinearLayout
    private LinearLayout footFuncLayout;

    /**
     * Left public so callers can restyle them; faceButton is also handed to the listener on every
     * keyboard state report.
     */
    public ImageView faceButton, commentButton, likeButton, shareButton;
    public TextView sendText;
    /**
     * Shown instead of the edit field only on the activity-detail screen; its text, colour,
     * background and enabled state are set through the setActivitBtn methods.
     */
    private TextView actionButton;
    private View leftView;
    public EmoticonsIndicatorView indicatorView;
    //当前页
    public int currentPage = -1;
    /**
     * Single receiver of all bar events; every call to it is guarded by a null check, so a bar
     * without a listener still toggles views but reports nothing.
     */
    public KeyBoardBarViewListener listener;

    /**
     * 底部扩展栏中各页的下标
     */
    public static int FACE_PAGE = 0, TEXT_PAGE = 1;

    /**
     * Read only by setBtnFacevisibility when the face button is being hidden: true restores the
     * comment, like and share row, false keeps face and send visible instead.
     */
    private boolean moreVisible = true;
    // 活动详情
    private boolean activityDetail = false;

    /**
     * Inflating into this view before findViews is required, since every findViewById there looks
     * up children of the just-inflated layout.
     */
    public DynamicCommentKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_dynamic_comment_keybar, this);
        //初始化控件
        findViews();
    }

    private void findViews() {
        emoticonsPageView = (EmoticonsPageView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        keyViewLayout = (LinearLayout) findViewById(R.id.ll_keyview);
        footFuncLayout = (LinearLayout) findViewById(R.id.ly_foot_func);
        faceButton = (ImageView) findViewById(R.id.btn_face);
        commentButton = (ImageView) findViewById(R.id.btn_comment);
        likeButton = (ImageView) findViewById(R.id.btn_like);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        leftView = findViewById(R.id.view_left);
        sendText = (TextView) findViewById(R.id.tv_send);
        actionButton = (TextView) findViewById(R.id.tv_btn);
        chatEditText = (EmoticonsEditText) findViewById(R.id.et_chat);

        // Starting state: key area hidden, edit field shown and action button hidden, whatever the
        // layout file declares.
        keyViewLayout.setVisibility(GONE);
        chatEditText.setVisibility(VISIBLE);
        actionButton.setVisibility(GONE);

        // The footer is the layout passed to the inherited auto-height handling, which
        // showAutoView and hideAutoView in this class act on.
        setAutoHeightLayoutView(footFuncLayout);   //需要控制高度的布局

        faceButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        //初始化表情布局
        emoticonsPageView.setOnIndicatorListener(new KeyBoardBarIndicatorListener(this));
        emoticonsPageView.setIViewListener(new KeyBoardBarPageViewListener(this));
        toolBarView.setOnToolBarItemClickListener(new KeyBoardBarToolBarItemClickListener(this));

        chatEditText.setOnTouchListener(new KeyBoardBarTouchListener(this));
        chatEditText.setOnFocusChangeListener(new KeyBoardBarFocusChangeListener(this));
        chatEditText.setOnSizeChangedListener(new KeyBoardBarSizeChangedListener(this));
        chatEditText.setOnTextChangedInterface(new KeyBoardBarTextChangedListener(this));
    }

    // 控制键盘是否可编辑状态在这里处理
    public void setEditableState(boolean isEditable) {
        // Enabling also requests focus so the field is ready for typing, while disabling only
        // clears focusability, which makes the field drop and refuse focus.
        if (isEditable) {
            chatEditText.setFocusable(true);
            chatEditText.setFocusableInTouchMode(true);
            chatEditText.requestFocus();
        } else {
            chatEditText.setFocusable(false);
            chatEditText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 清空输入框内容
     */
    public void clearInput() {
        // The hint is reset to a fixed text, overriding any hint set through setEtChatHintText.
        // setBtnFacevisibility calls this every time the face button is hidden, so typed text is
        // discarded then.
        if (chatEditText != null) {
            chatEditText.setText("");
            chatEditText.setHint("发表评论...");
        }
    }

    /**
     * @param hint 评论输入内容提示语
     */
    public void setEtChatHintText(String hint) {
        chatEditText.setHint(hint);
    }

    /**
     * 删除光标前的字符
     */
    public void deleteLastChar() {
        if (chatEditText != null) {
            // Sends a synthetic key-down (action 0) for DEL straight to onKeyDown, so the field's
            // normal delete handling removes the character before the cursor.
            KeyEvent event = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
            chatEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    /**
     * 添加底部布局view对象
     */
    public void addFootView(View view) {
        // Each added view fills the footer, and its child position becomes the page index used by
        // showPage, so FACE_PAGE (0) and TEXT_PAGE (1) match the first and second views added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        footFuncLayout.addView(view, params);

    }

    /**
     * 显示当前在底部的view对象
     */
    public void showPage(int index) {
        // Shows only the child at index, hides the rest, and records it in currentPage, which
        // starts at -1 so no page compares equal to FACE_PAGE before the first call. Example: with
        // 2 children and index 1, child 0 goes GONE, child 1 VISIBLE, currentPage becomes 1. An
        // index of 2 or more changes nothing, and a negative index hides every child without
        // updating currentPage. The runnable is posted in every case.
        int count = footFuncLayout.getChildCount();//获取子布局的view的总个数
        if (index < count) {  //显示当前点击的布局，其他的隐藏
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    footFuncLayout.getChildAt(i).setVisibility(VISIBLE);
                    currentPage = i;
                } else {
                    footFuncLayout.getChildAt(i).setVisibility(GONE);
                }
            }
        }
        post(new ShowPageRunnable(this));
    }

    @Override
    public void setBuilder(EmoticonsBuilder builder) {
        emoticonsPageView.setBuilder(builder);
        toolBarView.setBuilder(builder);
    }

    /**
     * For Back only: in state 100-series 103 the auto view is hidden and the key still passes on
     * to super. Otherwise a shown footer is closed and the button row restored, and returning true
     * consumes the key so nothing else handles that press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                Log.i("KEY", ">>>KEY>>>>>>>>>>>>>>>" + mKeyboardState);
                if (mKeyboardState == 103) {
                    hideAutoView();
                    return super.dispatchKeyEvent(event);
                }
                // 底部扩展栏显示的时候按返回直接隐藏掉底部扩展栏
                if (footFuncLayout != null && footFuncLayout.isShown()) {
                    setBtnFacevisibility(View.GONE);//底部扩展栏不展示了，所以表情等按钮也不展示了
                    hideAutoView();
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置按钮监听
     */
    @Override
    public void onClick(View view) {
        // Each id is checked by a separate if, so exactly one branch matches per click. The face
        // branch opens the face page in states 100 and 103. In state 102 a second press while
        // FACE_PAGE is current focuses the field and shows the soft input; otherwise it switches
        // to FACE_PAGE. Other states do nothing.
        int id = view.getId();
        if (id == R.id.btn_face) {   //表情
            switch (mKeyboardState) {
                case 100:
                case 103:
                    showPage(FACE_PAGE);
                    showAutoView();
                    KeyBoardUtil.showEmoticons(mContext);
                    break;
                case 102:
                    if (currentPage == FACE_PAGE) {  //再点击的是表情
                        if (!chatEditText.isFocused()) { //获取焦点
                            chatEditText.setFocusable(true);
                            chatEditText.setFocusableInTouchMode(true);
                            chatEditText.requestFocus();
                        }
                        KeyBoardUtil.showSoftInput(chatEditText);   //显示键盘
                    } else {
                        showPage(FACE_PAGE);
                    }
                    break;
            }
        }
        // In state 103 the comment button hides the auto view. In state 100 it shows the edit
        // field (on activity detail), focuses it and opens the soft input. onCommentClick fires
        // afterwards whatever the state.
        if (id == R.id.btn_comment) {//评论
            switch (mKeyboardState) {
                case 100:
                case 103:
                    ToastUtil.logInfo("活动详情 键盘 mKeyboardState = " + mKeyboardState);
                    if (mKeyboardState == 103) {
                        hideAutoView();
                    } else {   //弹出键盘
                        if (activityDetail) {  //活动详情的评论
                            chatEditText.setVisibility(VISIBLE);  //显示编辑框
                            actionButton.setVisibility(GONE);     //隐藏活动的按钮
                        }
                        if (!chatEditText.isFocused()) {   //输入框没有获得焦点
                            chatEditText.setFocusable(true);
                            chatEditText.setFocusableInTouchMode(true);
                            chatEditText.requestFocus();
                        }
                        KeyBoardUtil.showSoftInput(chatEditText);
                    }
                    break;
                case 102:
                    if (currentPage == FACE_PAGE) {
                    }
                    break;
            }
            if (listener != null) {
                listener.onCommentClick();//点击评论按钮操作
            }
        }
        if (id == R.id.btn_like && listener != null) {
            listener.onLike();
        }
        if (id == R.id.btn_share && listener != null) {
            listener.onShare();
        }
        // Passes the current text as a String and leaves the field unchanged, so clearing after
        // sending is up to the listener or a later clearInput.
        if (id == R.id.tv_send && listener != null) {
            listener.onSendText(chatEditText.getText().toString());
        }
        if (id == R.id.tv_btn && listener != null) {
            listener.onActionClick();
        }
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        // The base class handles the pop first, then the follow-up work for this bar is posted
        // with the same height to run later on the view's queue.
        super.onSoftKeyboardPop(height);
        post(new SoftKeyboardPopRunnable(this, height));
    }

    /**
     * 更新按钮显示并通知键盘状态变化
     */
    @Override
    public void onSoftKeyboardClose(int height) {
        // Button-row updates here depend on a listener being set: without one, closing the
        // keyboard leaves the rows as they were. updateFaceVisibility reads mKeyboardState after
        // super has run.
        super.onSoftKeyboardClose(height);
        if (listener != null) {
            updateFaceVisibility();
            listener.onKeyboardStateChanged(mKeyboardState, height, faceButton);
        }
    }

    /**
     * 通知键盘状态变化
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Only reports the new height with the current state; the button rows are not touched
        // here.
        super.onSoftKeyboardHeightChanged(height);
        if (listener != null) {
            listener.onKeyboardStateChanged(mKeyboardState, height, faceButton);
        }
    }

    @Override
    public void onViewStateChanged(int index) {


    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        this.listener = listener;
    }

    SendListener mSendListener;

    public interface SendListener {
        void onSend(String text);
    }

    public void setKeyBoardBarSendBtn(SendListener sendListener) {
        this.mSendListener = sendListener;
    }

    /**
     * status is unboxed, so passing null throws NullPointerException; true selects the filled like
     * image, false the empty one.
     */
    public void setLikeStatus(Boolean status) {
        if (status) {
            likeButton.setImageResource(R.drawable.ic_key_like_y);
        } else {
            likeButton.setImageResource(R.drawable.ic_key_like_n);
        }
    }

    /**
     * VISIBLE switches to the typing row: face, send and edit field shown; comment, like, share,
     * leftView and action button GONE. Any other value restores the social row. With moreVisible,
     * face and send take the passed value, and either the edit field or the action button is shown
     * depending on activityDetail, with the other INVISIBLE so it keeps its space. Without
     * moreVisible, only face and send stay, and the field and action button keep their current
     * visibility. Every non-VISIBLE call ends by clearing the input.
     */
    public void setBtnFacevisibility(int visibility) {
        if (visibility == VISIBLE) {
            commentButton.setVisibility(GONE);   //评论按钮不显示
            likeButton.setVisibility(GONE);
            shareButton.setVisibility(GONE);
            leftView.setVisibility(GONE);
            faceButton.setVisibility(visibility);   //表情的状态
            sendText.setVisibility(visibility);     //发送文字按钮的状态
            chatEditText.setVisibility(VISIBLE);  //设置输入框
            actionButton.setVisibility(GONE);     //隐藏活动按钮
        } else {
            if (moreVisible) {
                if (activityDetail) {
                    chatEditText.setVisibility(INVISIBLE);
                    actionButton.setVisibility(VISIBLE);
                } else {
                    chatEditText.setVisibility(VISIBLE);
                    actionButton.setVisibility(INVISIBLE);
                }
                commentButton.setVisibility(VISIBLE);
                likeButton.setVisibility(VISIBLE);
                shareButton.setVisibility(VISIBLE);
                leftView.setVisibility(VISIBLE);
                faceButton.setVisibility(visibility);   //表情按钮状态
                sendText.setVisibility(visibility);     //发送按钮状态
            } else {
                commentButton.setVisibility(GONE);
                likeButton.setVisibility(GONE);
                shareButton.setVisibility(GONE);
                leftView.setVisibility(GONE);
                faceButton.setVisibility(VISIBLE);
                sendText.setVisibility(VISIBLE);
            }

            clearInput();
        }
    }

    /**
     * State 100 restores the social row; every other state shows the typing row.
     */
    public void updateFaceVisibility() {
        if (mKeyboardState == 100) {
            setBtnFacevisibility(View.GONE);
        } else {
            setBtnFacevisibility(View.VISIBLE);
        }
    }

    public interface KeyBoardBarViewListener {
        void onCommentClick();     //点击评论按钮

        /**
         * Receives the raw mKeyboardState, the keyboard height (in the parameter named stype) and
         * the face button.
         */
        void onKeyboardStateChanged(int state, int stype, ImageView faceButton);

        void onLike();            //点赞

        void onShare();            //分享

        void onSendText(String text);

        void onActionClick();//活动按钮点击事件
    }

    /**
     * Same steps as the comment-button branch of onClick but without calling onCommentClick, so
     * code can open comment input without triggering the click callback.
     */
    public void openCommentInput() {
        switch (mKeyboardState) {
            case 100:
            case 103:
                ToastUtil.logInfo("活动详情 键盘 mKeyboardState = " + mKeyboardState);
                if (mKeyboardState == 103) {
                    hideAutoView();
                } else {   //弹出键盘
                    if (activityDetail) {  //活动详情的评论
                        chatEditText.setVisibility(VISIBLE);  //显示编辑框
                        actionButton.setVisibility(GONE);     //隐藏活动的按钮
                    }
                    if (!chatEditText.isFocused()) {   //输入框没有获得焦点
                        chatEditText.setFocusable(true);
                        chatEditText.setFocusableInTouchMode(true);
                        chatEditText.requestFocus();
                    }
                    KeyBoardUtil.showSoftInput(chatEditText);
                }
                break;
            case 102:
                if (currentPage == FACE_PAGE) {
                }
                break;
        }
    }


    public EmoticonsEditText getEt_chat() {
        return chatEditText;
    }

    public int getKeyboardState() {
        return mKeyboardState;
    }

    /**
     * 设置评论、点赞、分享按钮的显示隐藏
     */
    public void setVisibilityMore(boolean func) {
        // Only stores the flag; it takes effect at the next setBtnFacevisibility call with a value
        // other than VISIBLE.
        this.moreVisible = func;
    }

    /**
     * 键盘主区域是否显示
     *
     * @param visibility 是否显示
     */
    public void setKeyVisibility(int visibility) {
        keyViewLayout.setVisibility(visibility);
    }

    /**
     * 设置是否是活动详情界面
     */
    public void setActiviteDetail(boolean activityDetail) {
        // Read later by setBtnFacevisibility and by the comment-open paths, so set it before the
        // bar is first shown.
        this.activityDetail = activityDetail;
    }

    /**
     * 设置活动按钮enable
     */
    public void setActivitBtnEnable(boolean enable) {
        actionButton.setEnabled(enable);
    }

    public void setActivitBtnText(String text) {
        actionButton.setText(text);
    }

    /**
     * 设置活动按钮文字的颜色
     */
    public void setActivitBtnTextColor(int colorId) {
        // colorId is a colour resource id resolved through ContextCompat, not a packed colour
        // value.
        actionButton.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setActivitBtnBackgroundDrawable(int drawableId) {
        // drawableId is a resource id resolved through ContextCompat against this view's context.
        actionButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }
}
