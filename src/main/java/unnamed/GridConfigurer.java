/*
 * Configures a GridView through an internal BaseAdapter that builds every cell from scratch: an
 * image loaded from item[1] and, when enabled, a single-line label from item[0], placed below or
 * to the right of it. Setters either change the GridView directly or store a field and call
 * notifyDataSetChanged so that cells are rebuilt with the new value. An optional extra icon cell
 * follows the items, and the last emptyCellCount items can be hidden and made unclickable. Many
 * setters are aliases that forward to one another.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 GridView 排成 "图片 + 文字" 的格子: 每项 {文字, 图片网址};
 * 可在末尾加一个 "添加" 或 "更多" 图标格, 可让最后几格留空
 */
public class GridConfigurer {

    private final Context context;
    private final GridView gridView;
    private final GridAdapter adapter = new GridAdapter();
    /**
     * Each entry is {label, image URL}; never null, because setItems replaces null with an empty
     * list.
     */
    private List<String[]> items = new ArrayList<>();
    private ViewGravity gravity = ViewGravity.BOTTOM;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private int textColor = 0xFF333333;
    private float textSize = 12f;
    private boolean showText = true;
    /**
     * Size of the image view in each cell, WRAP_CONTENT until set.
     */
    private int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Requested cell height; WRAP_CONTENT, which is negative, until setItemSize is called.
     */
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Cap on the cell height when positive; 0 means no cap.
     */
    private int maxItemHeight;
    /**
     * Per-cell padding in the order left, top, right, bottom.
     */
    private int[] padding = new int[4];
    private int[] textMargins = new int[4];
    /**
     * Number of trailing items to blank, applied only while emptyCellsVisible is true.
     */
    private int emptyCellCount;
    private boolean emptyCellsVisible;
    /**
     * Drawable resource for the trailing extra cell; 0 means there is no extra cell.
     */
    private int extraIcon;

    public GridConfigurer(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        // The adapter is attached once here and kept; later setters only notify it.
        gridView.setAdapter(adapter);
    }

    public void setColumns(int columns) {
        gridView.setNumColumns(columns);
    }

    public void setNumColumns(int columns) {
        setColumns(columns);
    }

    public void setColumnCount(int columns) {
        setColumns(columns);
    }

    /** 列数不少于此 (列数已由 setColumns 定) */
    public void setMaxColumns(int maxColumns) {
    }

    /** 格子平分一行的宽度 */
    public void setAutoFit(boolean autoFit) {
        // STRETCH_COLUMN_WIDTH widens the columns to share the leftover width; NO_STRETCH keeps
        // their set width.
        gridView.setStretchMode(autoFit ? GridView.STRETCH_COLUMN_WIDTH : GridView.NO_STRETCH);
    }

    public void setFillWidth(boolean fillWidth) {
        setAutoFit(fillWidth);
    }

    public void setCenterItems(boolean center) {
        gridView.setGravity(center ? Gravity.CENTER : Gravity.START);
    }

    public void setShowDivider(boolean showDivider) {
        // The selector is the press highlight as well, so setShowDivider and setSelectable toggle
        // the same thing; transparent removes it.
        gridView.setSelector(showDivider ? android.R.drawable.list_selector_background
                : android.R.color.transparent);
    }

    public void setSelectable(boolean selectable) {
        setShowDivider(selectable);
    }

    public void setFocusable(boolean focusable) {
        gridView.setFocusable(focusable);
    }

    public void setScrollable(boolean scrollable) {
        gridView.setVerticalScrollBarEnabled(scrollable);
    }

    /** 每个格子的内边距 */
    public void setPadding(int left, int top, int right, int bottom) {
        // Applies inside each cell, unlike the setters below, which pad the GridView itself.
        padding = new int[]{left, top, right, bottom};
        adapter.notifyDataSetChanged();
    }

    public void setPaddingLeft(int left) {
        // Sets the GridView's left and right padding together to the same value and keeps the
        // vertical padding.
        gridView.setPadding(left, gridView.getPaddingTop(), left, gridView.getPaddingBottom());
    }

    public void setPaddingTop(int top) {
        // Sets the top and bottom padding together to the same value.
        gridView.setPadding(gridView.getPaddingLeft(), top, gridView.getPaddingRight(), top);
    }

    /**
     * Changes only the top padding, unlike setPaddingTop, which sets the bottom too.
     */
    public void setTopMargin(int top) {
        gridView.setPadding(gridView.getPaddingLeft(), top, gridView.getPaddingRight(), gridView.getPaddingBottom());
    }

    public void setBottomMargin(int bottom) {
        gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(), gridView.getPaddingRight(), bottom);
    }

    public void setRowGap(float gap) {
        // Fractional gaps are truncated to whole pixels, e.g. 7.9 becomes 7.
        gridView.setVerticalSpacing((int) gap);
    }

    public void setRowSpacing(int spacing) {
        gridView.setVerticalSpacing(spacing);
    }

    public void setVerticalSpacing(int spacing) {
        gridView.setVerticalSpacing(spacing);
    }

    public void setColumnSpacing(int spacing) {
        gridView.setHorizontalSpacing(spacing);
    }

    public void setHorizontalSpacing(int spacing) {
        gridView.setHorizontalSpacing(spacing);
    }

    /** false: 格子之间没有间距 */
    public void setSpacingEnabled(boolean enabled) {
        // Passing true keeps the current spacing instead of restoring any earlier value.
        if (!enabled) {
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
        }
    }

    /** 文字在图片下方 (BOTTOM) 或右边 (RIGHT) */
    public void setGravity(ViewGravity gravity) {
        // Only RIGHT lays the cell out horizontally; every other value stacks image and text
        // vertically.
        this.gravity = gravity;
        adapter.notifyDataSetChanged();
    }

    public void setTextGravity(ViewGravity gravity) {
        setGravity(gravity);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        adapter.notifyDataSetChanged();
    }

    /** 字号, 单位 sp */
    public void setTextSize(float size) {
        this.textSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setShowText(boolean showText) {
        // When false, cells contain only the image.
        this.showText = showText;
        adapter.notifyDataSetChanged();
    }

    /** 格子只有一行文字 */
    public void setShowSubText(boolean showSubText) {
    }

    public void setTextMargins(int left, int top, int right, int bottom) {
        textMargins = new int[]{left, top, right, bottom};
        adapter.notifyDataSetChanged();
    }

    /** 图片是直角 */
    public void setCornerRadius(int radius) {
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        adapter.notifyDataSetChanged();
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setItemWidth(int width) {
        // Sets only the image view's width; cells always use MATCH_PARENT width within their
        // column.
        this.imageWidth = width;
        adapter.notifyDataSetChanged();
    }

    public void setImageWidth(int width) {
        setItemWidth(width);
    }

    public void setItemHeight(int height) {
        // Sets only the image view's height; the cell height comes from setItemSize and
        // setMaxItemHeight.
        this.imageHeight = height;
        adapter.notifyDataSetChanged();
    }

    public void setImageHeight(int height) {
        setItemHeight(height);
    }

    /** 整个格子的高度 */
    public void setItemSize(int size) {
        this.itemHeight = size;
        adapter.notifyDataSetChanged();
    }

    public void setMaxItemHeight(int height) {
        // 0 or a negative value turns the cap off.
        this.maxItemHeight = height;
        adapter.notifyDataSetChanged();
    }

    /** 最后 emptyCellCount 格不显示内容 */
    public void setEmptyCellsVisible(boolean visible) {
        this.emptyCellsVisible = visible;
        adapter.notifyDataSetChanged();
    }

    public void setEmptyCellCount(int count) {
        // Counted back from the end of items, e.g. with 5 items and a count of 2, positions 3 and
        // 4 are blanked; the extra icon cell is never blanked.
        this.emptyCellCount = count;
        adapter.notifyDataSetChanged();
    }

    /** 末尾的 "添加" 格 */
    public void setAddIcon(int resId) {
        // A non-zero resource adds one cell after the items; 0 removes it.
        this.extraIcon = resId;
        adapter.notifyDataSetChanged();
    }

    /** 末尾的 "更多" 格 */
    public void setArrowIcon(int resId) {
        // Uses the same slot as setAddIcon, so whichever is called last decides the icon.
        setAddIcon(resId);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setItems(List<String[]> items) {
        // The list is kept by reference, so outside changes show on the next notify.
        this.items = items == null ? new ArrayList<String[]>() : items;
        adapter.notifyDataSetChanged();
    }

    public void setData(List<String[]> items) {
        setItems(items);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the item count when an extra icon is set, e.g. 4 items plus an icon
            // give 5 cells.
            return items.size() + (extraIcon != 0 ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The extra icon cell has no item and returns null.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blanked cells ignore clicks, while the extra icon cell stays clickable.
            return !isEmptyCell(position);
        }

        private boolean isEmptyCell(int position) {
            // True only for positions inside items that fall in the last emptyCellCount of them; a
            // count larger than the list blanks every item, and 0 or less blanks none.
            return emptyCellsVisible && position < items.size() && position >= items.size() - emptyCellCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call builds a new cell, so current settings always
            // apply, at the cost of rebuilding on every bind.
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(gravity == ViewGravity.RIGHT ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding[0], padding[1], padding[2], padding[3]);
            // E.g. maxItemHeight 200 with itemHeight WRAP_CONTENT (-2) or 300 gives 200,
            // itemHeight 150 stays 150, and maxItemHeight 0 keeps itemHeight unchanged.
            int height = maxItemHeight > 0 && (itemHeight < 0 || itemHeight > maxItemHeight) ? maxItemHeight : itemHeight;
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(scaleType);
            cell.addView(imageView, new LinearLayout.LayoutParams(imageWidth, imageHeight));
            // The extra cell shows only its icon, with no text and no image load.
            if (position >= items.size()) {
                imageView.setImageResource(extraIcon);
                return cell;
            }
            if (isEmptyCell(position)) {
                // INVISIBLE keeps the cell's space in the grid, so later cells do not shift.
                cell.setVisibility(View.INVISIBLE);
                return cell;
            }
            String[] item = items.get(position);
            // Each item needs at least two entries: index 1 holds the image URL and index 0 the
            // label.
            ImageLoader.getInstance().displayImage(context, item[1], imageView, 0);
            if (showText) {
                TextView textView = new TextView(context);
                textView.setText(item[0]);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Long labels stay on one line instead of wrapping.
                textView.setSingleLine();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(textMargins[0], textMargins[1], textMargins[2], textMargins[3]);
                cell.addView(textView, params);
            }
            return cell;
        }
    }
}
