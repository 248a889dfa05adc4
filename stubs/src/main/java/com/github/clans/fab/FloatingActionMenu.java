// Stand-in for clans FloatingActionMenu (com.github.clans.fab.FloatingActionMenu): a menu button that shows/hides its buttons.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private final FloatingActionButton menuButton;
    private boolean opened;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showButtons(false);
    }

    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != menuButton) getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        if (!opened) toggle(animate);
    }

    public void close(boolean animate) {
        if (opened) toggle(animate);
    }

    /**
     * The animate flag is ignored, so the items appear and vanish at once, while the library
     * animates them.
     */
    public void toggle(boolean animate) {
        opened = !opened;
        showButtons(opened);
        if (toggleListener != null) toggleListener.onMenuToggle(opened);
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        this.toggleListener = listener;
    }
}
