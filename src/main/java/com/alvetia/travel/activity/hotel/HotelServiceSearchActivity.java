/*
 * Search screen with a keyword box, a back button and a clear button. Text changes go to a
 * SearchTextWatcher built with this activity, which can reach the clear button through the static
 * getClearButton, and the back button finishes the screen.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;

import unnamed.SearchTextWatcher;

public class HotelServiceSearchActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText searchInput; // 关键字输入框
    private TextView backButton; // 返回按钮
    private TextView titleView; // 抬头标题框
    private Context context = this; // 获得上下文对象
    /**
     * Built with this activity when the field is initialised, before onCreate; it is attached to
     * the input only in initViews.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this); // 搜索监听器
    private ImageView clearButton; // 删除文本按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelservice_search);
        setPageNameTag("酒店服务搜索界面");
        // Must follow setContentView, because the view lookups in initViews need the inflated
        // layout.
        initViews();
        setupExtras();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.edit_search_content); //搜索框
        backButton = (TextView) findViewById(R.id.tv_back); //返回按钮
        clearButton = (ImageView) findViewById(R.id.iv_clear); //清空按钮
        // The watcher is attached only after the clear button has been found, so getClearButton
        // already returns it when text starts changing.
        searchInput.addTextChangedListener(searchWatcher);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    private void setupExtras() {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            this.finish();
        }
    }

    /**
     * 获得清空按钮
     * @return 清空按钮
     */
    public static ImageView getClearButton(HotelServiceSearchActivity instance){
        return instance.clearButton;
    }
}
