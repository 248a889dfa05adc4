/*
 * Lays out six PhotoSlotView children as equal squares in three columns and lets callers fill or
 * empty a slot's bitmap by position. The constructor adds the slots in position order, so child
 * index equals slot position for getPhotoSlot, addPhoto and deletePhoto. A click on any slot goes
 * to whatever OnItemClickListener is set at that moment.
 */
package com.alvetia.travel.view.dragsquare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PhotoSlotView;

/**
 * 相册的六个方格 (三列两行), 点一格交给 OnItemClickListener
 */
public class DraggableSquareView extends ViewGroup {
    public static final int SLOT_COUNT = 6;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(PhotoSlotView slot, int index);
    }

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOT_COUNT; i++) {
            final PhotoSlotView slot = new PhotoSlotView(context, i);
            slot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The second argument is the slot's getStatus() value, not its child
                        // position; the listener is read at click time, so it may be set after
                        // construction.
                        listener.onItemClick(slot, slot.getStatus());
                    }
                }
            });
            addView(slot);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PhotoSlotView getPhotoSlot(int index) {
        // Index is clamped into 0..5, so -3 gives slot 0 and 9 gives slot 5.
        return (PhotoSlotView) getChildAt(Math.max(0, Math.min(index, SLOT_COUNT - 1)));
    }

    /** 把图片放进第 index 格 (超出时放进第一个空格), 返回所放的格 */
    public int addPhoto(int photoId, int index, String path, Bitmap bitmap, boolean primary) {
        // An out-of-range index picks the first slot without a bitmap: with slots 0 and 1 filled
        // it returns 2. The loop stops at 5, so when slots 0 to 4 are full, slot 5 is used
        // whatever it holds.
        if (index < 0 || index >= SLOT_COUNT) {
            index = 0;
            while (index < SLOT_COUNT - 1 && getPhotoSlot(index).getmBitmap() != null) index++;
        }
        PhotoSlotView slot = getPhotoSlot(index);
        slot.setImagePath(path);
        slot.setmBitmap(bitmap);
        return index;
    }

    public void deletePhoto(int index) {
        getPhotoSlot(index).setmBitmap(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each square is a third of the given width: 900 px gives 300 px squares and, with six
        // children in (6 + 2) / 3 = 2 rows, a height of 600 px.
        int side = width / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, side * ((getChildCount() + 2) / 3));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = (r - l) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % 3 and row i / 3, so child 4 sits at (side, side).
            int x = (i % 3) * side, y = (i / 3) * side;
            getChildAt(i).layout(x, y, x + side, y + side);
        }
    }
}
