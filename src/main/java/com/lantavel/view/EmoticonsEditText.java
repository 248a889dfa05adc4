/*
 * Extends EditText with two optional listeners. A text watcher added in the constructor forwards
 * the full text to OnTextChangedInterface after every change. onSizeChanged tells
 * OnSizeChangedListener that the view was resized. Each slot holds one listener, and a later
 * setter replaces the earlier one.
 */
package com.lantavel.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框: 报告尺寸变化 (软键盘) 和文字变化
 */
public class EmoticonsEditText extends EditText {
    private OnSizeChangedListener sizeChangedListener;
    private OnTextChangedInterface textChangedInterface;

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for changes made in code as well as for typing, and passes the whole text
                // rather than the changed range.
                if (textChangedInterface != null) {
                    textChangedInterface.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super, so the new size is already applied; the sizes themselves are not
        // passed on.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged();
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setOnTextChangedInterface(OnTextChangedInterface listener) {
        textChangedInterface = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    public interface OnTextChangedInterface {
        void onTextChanged(CharSequence text);
    }
}
