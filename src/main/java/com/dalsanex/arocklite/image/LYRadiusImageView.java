/*
 * RoundedImageView whose corners are rounded to 10 dp, converted once in the constructor.
 */
package com.dalsanex.arocklite.image;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片
 */
public class LYRadiusImageView extends RoundedImageView {
    public LYRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp converted to pixels by density, e.g. 30 px at density 3.
        setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
    }
}
