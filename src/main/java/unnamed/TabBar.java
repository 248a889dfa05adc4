package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

import java.util.List;

/**
 * 主页底部的 tab 栏: 每个 tab 有图标, 名称和角标; 选中时在容器里显示对应的 fragment (tag 为 "TAB" + 序号)
 */
public class TabBar {

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    private final Builder builder;
    private final TextView[] names;
    private final TextView[] badges;
    private int currentIndex = -1;
    private OnTabSelectListener listener;

    /**
     * Builds one tab per fragment. The icons and names arrays need at least as many entries as
     * there are fragments, or createTab throws. The tabs must all exist before select runs,
     * because select touches every names[i].
     */
    private TabBar(Builder builder) {
        this.builder = builder;
        int count = builder.fragments.size();
        names = new TextView[count];
        badges = new TextView[count];
        for (int i = 0; i < count; i++) {
            // A width of 0 with weight 1 makes the tabs share the bar's width equally.
            builder.menu.addView(createTab(i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // currentIndex starts at -1, so this first select always runs and plays no animation. The
        // builder's index defaults to 0.
        select(builder.currentIndex);
    }

    private View createTab(final int index) {
        FragmentActivity activity = builder.activity;
        FrameLayout tab = new FrameLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(builder.icons[index]);
        content.addView(icon, new LinearLayout.LayoutParams(DisplayUtils.dip2px(activity, 24), DisplayUtils.dip2px(activity, 24)));
        names[index] = new TextView(activity);
        names[index].setText(builder.names[index]);
        names[index].setTextColor(ContextCompat.getColorStateList(activity, R.color.tab_text));
        content.addView(names[index]);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        badges[index] = new TextView(activity);
        badges[index].setBackgroundResource(builder.badgeBackground);
        badges[index].setTextSize(10);
        badges[index].setGravity(Gravity.CENTER);
        // Badges stay hidden until setBadgeVisibility shows them.
        badges[index].setVisibility(View.GONE);
        tab.addView(badges[index], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        return tab;
    }

    /** 显示第 index 个 tab */
    public void select(int index) {
        // Tapping the tab that is already shown does nothing, and the listener is not called
        // again.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = builder.activity.getSupportFragmentManager().beginTransaction();
        // Only switches between tabs animate; the first display does not.
        if (currentIndex >= 0) {
            transaction.setCustomAnimations(builder.animIn, builder.animOut);
        }
        for (int i = 0; i < builder.fragments.size(); i++) {
            Fragment fragment = builder.fragments.get(i);
            if (i == index) {
                // A fragment is added on its first selection only, then only shown or hidden, so
                // its view and state survive tab switches. Its tag is "TAB" plus its index, e.g.
                // "TAB2".
                if (!fragment.isAdded()) {
                    transaction.add(builder.containerId, fragment, "TAB" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            // The selected state drives the R.color.tab_text colour state list.
            names[i].setSelected(i == index);
        }
        // Does not throw after the activity's state is saved, but such a switch can be lost when
        // that state is restored.
        transaction.commitAllowingStateLoss();
        // Set before the listener runs, so getCurrentIndex inside the callback already returns the
        // new index.
        currentIndex = index;
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index is not checked; a value outside the tab count throws.
     */
    public void setBadgeVisibility(int index, int visibility) {
        badges[index].setVisibility(visibility);
    }

    public void setBadgeText(int index, String text) {
        badges[index].setText(text);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final List<Fragment> fragments;
        private final LinearLayout menu;
        private final int animIn;
        private final int animOut;
        private int badgeBackground;
        private int currentIndex;
        private int[] icons;
        private String[] names;
        private int containerId;

        public Builder(FragmentActivity activity, List<Fragment> fragments, LinearLayout menu, int animIn, int animOut) {
            this.activity = activity;
            this.fragments = fragments;
            this.menu = menu;
            this.animIn = animIn;
            this.animOut = animOut;
        }

        public Builder setBadgeBackground(int badgeBackground) {
            this.badgeBackground = badgeBackground;
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setIcons(int[] icons) {
            this.icons = icons;
            return this;
        }

        public Builder setContainer(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setNames(String[] names) {
            this.names = names;
            return this;
        }

        public TabBar build() {
            return new TabBar(this);
        }
    }
}
