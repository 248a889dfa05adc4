/*
 * Shows a drawable fitted and centred in the view, then lets two fingers zoom it between 1x and 4x
 * of that fit and one finger drag it once zoomed. The matrix holds the whole image transform and
 * scale tracks the zoom relative to the fit. onSizeChanged resets both, the scale listener and
 * onTouchEvent change them, and fixTranslation re-clamps the position after each change.
 * canScrollHorizontally reads the same mapped bounds, so a parent pager pages only when the image
 * edge in that direction is already on screen.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片
 */
public class TouchImageView extends ImageView {
    /**
     * Zoom limits are relative to the fit-to-view size set in onSizeChanged, not to the drawable's
     * own pixels.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    /**
     * Product of all scale factors applied since the last fit; 1 means fitted.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the gesture's factor so scale stays within the limits: at scale 3.5 with
                // a raw factor of 1.5 the cap is 4 / 3.5 ≈ 1.14, giving scale 4.
                float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) return;
        // The smaller axis ratio makes the whole image fit: a 2000x1000 image in a 1000x1000 view
        // gets 0.5, and the 1000x500 result is centred with 250 px above and below.
        float fit = Math.min((float) w / drawable.getIntrinsicWidth(), (float) h / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((w - drawable.getIntrinsicWidth() * fit) / 2, (h - drawable.getIntrinsicHeight() * fit) / 2);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so a pinch is recognised while this method also
        // tracks drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only when zoomed and not mid-pinch, so finger movement during scaling
                // does not also move the image.
                if (scale > MIN_SCALE && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                }
                // last is updated on every move, ignored ones included, so the next drag step does
                // not jump.
                last.set(event.getX(), event.getY());
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** 放大后还能朝该方向拖动时不交给 ViewPager 翻页 */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = bounds();
        if (bounds == null || scale <= MIN_SCALE) return false;
        // A negative direction asks about scrolling left: true while the image's left edge is
        // still off screen.
        return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    /**
     * Image rectangle in view coordinates under the current matrix, or null without a drawable.
     */
    private RectF bounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void fixTranslation() {
        RectF rect = bounds();
        if (rect != null) {
            // An image narrower than the view is centred; a wider one is pulled back to close any
            // gap, e.g. left edge at 30 gives dx -30, and a right edge 50 px short of the view
            // gives dx 50.
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            matrix.postTranslate(dx, dy);
        }
        // Runs even without a drawable, so the matrix always reaches the view.
        setImageMatrix(matrix);
    }
}
