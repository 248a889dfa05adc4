/*
 * Draws solid divider lines between RecyclerView items. getItemOffsets reserves size pixels after
 * every item, and onDraw paints a rectangle in the paint's colour into that gap. The orientation
 * value, compared with LinearLayoutManager.VERTICAL, decides whether the gap goes below each item
 * or to its right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目之间的分割线 (粗细 size px, 颜色资源 colorRes)
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public LineItemDecoration(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        // The colour resource is resolved once, when the decoration is built.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get size px below every item, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the parent's width inside its horizontal padding, from the
                // child's bottom down size px. For example, size 2 with a child bottom of 100
                // fills from 100 to 102.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                // Horizontal lists get a vertical bar to the right of each child, running from the
                // parent's top padding to its bottom padding.
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
