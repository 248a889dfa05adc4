/*
 * Shows one emoticon set at a time in an 8-column grid, followed by a delete cell. setBuilder
 * reports the number of sets to the indicator listener and opens set 0. setPageSelect builds a
 * fresh adapter for the chosen set and tells both listeners which set is shown. A cell click
 * becomes either an emoticon insert or a delete for the view listener.
 */
package com.lantavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import unnamed.EmoticonsBuilder;

/**
 * 表情面板: 显示当前一组表情, 最后一格是删除
 */
public class EmoticonsPageView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * Label of the appended delete cell. onItemClick compares cell text against it, so a face with
     * the same text would act as delete.
     */
    public static final String DELETE = "⌫";
    private EmoticonsBuilder builder;
    private OnIndicatorListener indicatorListener;
    private IViewListener viewListener;
    /**
     * Index of the set currently shown.
     */
    private int page;

    public EmoticonsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        setOnItemClickListener(this);
    }

    public void setBuilder(EmoticonsBuilder builder) {
        this.builder = builder;
        if (indicatorListener != null) {
            indicatorListener.onInit(builder.sets.size());
        }
        setPageSelect(0);
    }

    public void setPageSelect(int index) {
        // Calls made before setBuilder, and indexes past the last set, are ignored, and the
        // current page stays.
        if (builder == null || index >= builder.sets.size()) {
            return;
        }
        page = index;
        String[] faces = builder.sets.get(index);
        // Example: a set of 20 faces yields 21 cells, with the delete label at position 20.
        String[] cells = new String[faces.length + 1];
        System.arraycopy(faces, 0, cells, 0, faces.length);
        cells[faces.length] = DELETE;
        // A new ArrayAdapter is made for each selection; getView centers the text in the stock
        // one-line list cell.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(android.view.Gravity.CENTER);
                return view;
            }
        });
        if (indicatorListener != null) {
            indicatorListener.onPlayTo(index);
        }
        if (viewListener != null) {
            viewListener.onPageSelected(index);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while no view listener is set.
        if (viewListener != null) {
            String face = (String) parent.getItemAtPosition(position);
            if (DELETE.equals(face)) {
                viewListener.onDelete();
            } else {
                viewListener.onEmoticonClick(face);
            }
        }
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        indicatorListener = listener;
    }

    public void setIViewListener(IViewListener listener) {
        viewListener = listener;
    }

    public interface OnIndicatorListener {
        void onInit(int count);

        void onPlayTo(int position);
    }

    public interface IViewListener {
        void onEmoticonClick(String emoticon);

        void onDelete();

        void onPageSelected(int position);
    }
}
