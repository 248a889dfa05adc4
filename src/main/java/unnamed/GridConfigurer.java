package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 [文字, 图片地址] 的列表填进 GridView: 每格一张图和一行字 ("0" 的格子是补齐用的空格子)
 */
public class GridConfigurer {
    private final Context context;
    private final GridView gridView;
    private List<String[]> items = new ArrayList<>();
    private ViewGravity gravity = ViewGravity.BOTTOM;
    private int textColor = 0xff333333;
    private float textSize = 12;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemSize, maxItemHeight, maxColumns;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private boolean showText = true, emptyCellsVisible = true, showDivider;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return cell(items.get(position));
        }
    };

    public GridConfigurer(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        gridView.setAdapter(adapter);
    }

    public void setColumns(int columns) {
        gridView.setNumColumns(maxColumns > 0 ? Math.min(columns, maxColumns) : columns);
    }

    /** 列数上限 (格子少时不超过它) */
    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }

    public void setAutoFit(boolean autoFit) {
        gridView.setStretchMode(autoFit ? GridView.STRETCH_COLUMN_WIDTH : GridView.NO_STRETCH);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setGravity(ViewGravity gravity) {
        this.gravity = gravity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /** 格子的高度 */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setMaxItemHeight(int maxItemHeight) {
        this.maxItemHeight = maxItemHeight;
    }

    public void setRowGap(float rowGap) {
        gridView.setVerticalSpacing((int) rowGap);
    }

    public void setFocusable(boolean focusable) {
        gridView.setFocusable(focusable);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /** 格子里没有第二行字 */
    public void setShowSubText(boolean showSubText) {
    }

    public void setTextMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setCornerRadius(int cornerRadius) {
    }

    public void setEmptyCellsVisible(boolean emptyCellsVisible) {
        this.emptyCellsVisible = emptyCellsVisible;
    }

    /** 补齐的空格子数 (它们的数据是 "0") */
    public void setEmptyCellCount(int emptyCellCount) {
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setItems(List<String[]> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    private View cell(String[] item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(gravity == ViewGravity.RIGHT ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if (itemSize > 0) cell.setMinimumHeight(itemSize);
        if (showDivider) cell.setBackgroundResource(R.color.color_ffffff);
        boolean empty = "0".equals(item[0]) && "0".equals(item[1]);
        if (empty) {
            cell.setVisibility(emptyCellsVisible ? View.VISIBLE : View.INVISIBLE);
            return cell;
        }
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        int height = maxItemHeight > 0 && itemHeight > maxItemHeight ? maxItemHeight : itemHeight;
        cell.addView(image, new LinearLayout.LayoutParams(itemWidth, height));
        if (!TextUtils.isEmpty(item[1])) {
            ImageLoader.getInstance().loadImage(context, item[1], image, R.mipmap.ic_default);
        }
        if (showText) {
            TextView text = new TextView(context);
            text.setText(item[0]);
            text.setTextColor(textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            cell.addView(text, params);
        }
        return cell;
    }
}
