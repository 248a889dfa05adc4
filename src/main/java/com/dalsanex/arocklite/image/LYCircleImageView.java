/*
 * RoundedImageView with oval clipping, which draws a circle when the view is square and an ellipse
 * otherwise.
 */
package com.dalsanex.arocklite.image;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆形头像
 */
public class LYCircleImageView extends RoundedImageView {
    public LYCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
