/*
 * Lets the user narrow a hotel search by district, payment method and a keyword, then hands those
 * choices back to the calling activity. One ListView shows either the district list or the payment
 * list, two tab buttons swap which list is bound, and the field flag records which one is active.
 * initData builds both lists from intent extras and the city's districts before initList binds the
 * district list. choiceListData points at the same list object as the active source, so item taps
 * edit that source directly, and the filter button gathers the chosen items into a result intent
 * and closes the screen.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.ChoiceListViewAdapter;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelDistrict;
import com.alvetia.travel.util.ReadData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class HotelConditionalSearchScreen extends LYParentActivity {
    private static final String TAG = "HotelConditionalSearchScreen";
    private ListView choiceList;
    /**
     * 位置数据（选择数据）
     */
    private ArrayList<ChoiceModel> choiceDistricDatas = new ArrayList<>();
    /**
     * 支付方式数据（选择数据）
     */
    private ArrayList<ChoiceModel> choicePayWayDatas = new ArrayList<>();
    /**
     * The list currently bound to the ListView; it is the same object as choiceDistricDatas or
     * choicePayWayDatas, not a copy, so selection changes made through it persist when the tabs
     * switch.
     */
    private ArrayList<ChoiceModel> choiceListData = new ArrayList<>();
    private ChoiceListViewAdapter choiceListViewAdapter;
    private Button screenBtn, btn1, btn2;
    /**
     * 0 means the district list is shown and 1 the payment list; the tab handler uses it to ignore
     * taps on the active tab, and refreshData uses it to know which source to write back.
     */
    private int flag = 0;//标记当前显示的数据源
    private EditText searchEdit;
    private TextView searchBgImg;
    private LYCustomToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_search_screen);
        initToolBar();
        // initData fills the district list before initList binds it, so the first tab opens
        // already populated.
        initData();
        initView();
        initList();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets Android's default canceled
                // result instead of the filter extras.
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    private void initView() {
        screenBtn = (Button) findViewById(R.id.hotel_search_screen_btn);
        btn1 = (Button) findViewById(R.id.hotel_list_screen_btn_one);
        btn2 = (Button) findViewById(R.id.hotel_list_screen_btn_two);
        screenBtn.setOnClickListener(btnOnClickListener);
        btn1.setOnClickListener(btnOnClickListener);
        btn2.setOnClickListener(btnOnClickListener);

        searchEdit = (EditText) findViewById(R.id.hotel_search_search);
        Drawable img_off = getResources().getDrawable(R.mipmap.search);
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
        searchBgImg = (TextView) findViewById(R.id.search_bg_img);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the overlay hint while the box has text and shows it again once the text
                // is cleared.
                if (searchEdit.length() > 0) {
                    searchBgImg.setVisibility(View.GONE);
                } else {
                    searchBgImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hotel_list_screen_btn_one:
                    // Re-tapping the active tab does nothing; otherwise the current list is
                    // written back, the tab colours swap and a new adapter is bound, while the
                    // selection flags survive in the shared models.
                    if (flag != 0) {
                        refreshData();
                        btn1.setBackgroundColor(getResources().getColor(R.color.switch_btn));
                        btn1.setTextColor(getResources().getColorStateList(R.color.white));
                        btn2.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn2.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        flag = 0;
                        choiceListData = choiceDistricDatas;
                        choiceListViewAdapter = new ChoiceListViewAdapter(HotelConditionalSearchScreen.this, choiceListData, choiceList);
                        choiceList.setAdapter(choiceListViewAdapter);
                    }
                    break;
                case R.id.hotel_list_screen_btn_two:
                    if (flag != 1) {
                        refreshData();
                        btn2.setBackgroundColor(getResources().getColor(R.color.switch_btn));
                        btn2.setTextColor(getResources().getColorStateList(R.color.white));
                        btn1.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn1.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        flag = 1;
                        choiceListData = choicePayWayDatas;
                        choiceListViewAdapter = new ChoiceListViewAdapter(HotelConditionalSearchScreen.this, choiceListData, choiceList);
                        choiceList.setAdapter(choiceListViewAdapter);
                    }
                    break;
                case R.id.hotel_search_screen_btn:
                    doScreen();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化list1选择数据
     */
    private void initList() {
        choiceList = (ListView) findViewById(R.id.hotel_list_screen_list);
        choiceListData = choiceDistricDatas;
        choiceListViewAdapter = new ChoiceListViewAdapter(HotelConditionalSearchScreen.this, choiceListData, choiceList);
        choiceList.setAdapter(choiceListViewAdapter);
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the selection flags in the models first, so the adapter redraws with the
                // new check state.
                choiceOneItem(position);
                choiceListViewAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 设置选择
     *
     * @param position 点击的位置
     */
    private void choiceOneItem(int position) {
        // The whole list's mode is judged from its first entry; an empty list counts as
        // single-select, and the loop below then does nothing.
        boolean isMultiselect = false;
        if (choiceListData.size() > 0) {
            if (choiceListData.get(0).isMultiselect()) {
                isMultiselect = true;
            }
        }
        if (isMultiselect) {//判断第一个元素是否为（可多选）元素
            // In multi-select lists the first entry means no restriction, so choosing it clears
            // every other entry.
            if (position == 0) {//判断是否为第一个元素
                choiceListData.get(0).setIsChoice(true);
                for (int i = 1; i < choiceListData.size(); i++) {
                    choiceListData.get(i).setIsChoice(false);
                }
            } else {
                if (choiceListData.get(position).isChoice()) {
                    choiceListData.get(position).setIsChoice(false);
                    // A local flag, separate from the field; it stays true only when no specific
                    // entry is left chosen.
                    boolean flag = true;
                    for (int i = 1; i < choiceListData.size(); i++) {
                        if (choiceListData.get(i).isChoice()) {
                            flag = false;
                            break;
                        }
                    }
                    // Falls back to the first entry so the list never ends with nothing chosen;
                    // for example, with districts A and B chosen, unticking A leaves B, but then
                    // unticking B re-selects the first entry.
                    if (flag) {
                        choiceListData.get(0).setIsChoice(true);
                        choiceListData.get(position).setIsChoice(false);
                    }
                } else {
                    // Choosing a specific entry drops the catch-all, so this method never leaves
                    // both chosen together.
                    choiceListData.get(0).setIsChoice(false);
                    choiceListData.get(position).setIsChoice(true);
                }
            }
        } else {
            // Single-select: the tapped entry becomes the only chosen one, and tapping an entry
            // that is already chosen leaves it chosen. For example, with the payment list's first
            // entry chosen, tapping index 2 sets index 2 and clears index 0.
            for (int i = 0; i < choiceListData.size(); i++) {
                if (i == position && !choiceListData.get(i).isChoice()) {
                    choiceListData.get(i).setIsChoice(true);
                } else if (i != position && choiceListData.get(i).isChoice()) {
                    choiceListData.get(i).setIsChoice(false);
                }
            }
        }
    }

    /**
     * 执行筛选
     */
    private void doScreen() {
        // Writes the active list back to its source before both sources are read below.
        refreshData();

        // Collects every chosen district in list order; this includes the catch-all entry when it
        // is chosen.
        ArrayList<ChoiceModel> choiceDistricData = new ArrayList<ChoiceModel>();
        for (int i = 0; i < choiceDistricDatas.size(); i++) {
            if (choiceDistricDatas.get(i).isChoice()) {
                choiceDistricData.add(choiceDistricDatas.get(i));
            }
        }
        // If no payment entry is chosen, the result carries this empty ChoiceModel; if several are
        // chosen, the last one wins.
        ChoiceModel choicePayWayData = new ChoiceModel();
        for (int i = 0; i < choicePayWayDatas.size(); i++) {
            if (choicePayWayDatas.get(i).isChoice()) {
                choicePayWayData = choicePayWayDatas.get(i);
            }
        }
        String searchData = searchEdit.getText().toString().trim();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("choiceDistricData", choiceDistricData);
        bundle.putSerializable("choicePayWayData", choicePayWayData);
        intent.putExtra("choiceDistricData", choiceDistricData);
        intent.putExtra("choicePayWayData", choicePayWayData);
        intent.putExtra("searchData", searchData);
        // Result code 13 tells the caller that filter data came back. The district and payment
        // extras use the same keys that initData reads, so a caller can pass them in again to
        // restore the selection.
        setResult(13, intent);

        LYAppManager.getAppManager().finishLastActivity();
    }

    /**
     * 刷新前一个选择的数据
     */
    private void refreshData() {
        // Stores the active list back into the field that flag names, which keeps that field and
        // the bound list in step.
        switch (flag) {
            case 0:
                choiceDistricDatas = choiceListData;
                break;
            case 1:
                choicePayWayDatas = choiceListData;
                break;
            default:
                break;
        }
    }

    /**
     * 初始化选择数据
     */
    private void initData() {
        // The district list starts with a single catch-all entry; choiceOneItem decides how the
        // whole list behaves from this first entry.
        choiceDistricDatas.add(new ChoiceModel("0000", "不限", true, true));

        // The first payment entry is the catch-all, and the other entries are matched by name when
        // a previous choice is restored.
        choicePayWayDatas.add(new ChoiceModel("不限", true));
        choicePayWayDatas.add(new ChoiceModel("previous", "预付房型", false));
        choicePayWayDatas.add(new ChoiceModel("later", "到店付款", false));

        // The caller must supply a city, since it is dereferenced for each district in the loop
        // below.
        HotelCity choiceCity = (HotelCity) getIntent().getSerializableExtra("city");
        //判断是否曾经对选择数据进行修改
        ArrayList<ChoiceModel> choiceDistricData = (ArrayList<ChoiceModel>) getIntent().getSerializableExtra("choiceDistricData");
        Log.i(TAG, choiceDistricData == null ? "" : choiceDistricData.toString());
        // Joins the previous district ids with a trailing underscore each, e.g. ids 12 and 34 give
        // 12_34_, so a district is restored when its id plus an underscore occurs in that string.
        String allID = "";
        if (choiceDistricData != null) {
            for (int i = 0; i < choiceDistricData.size(); i++) {
                allID += choiceDistricData.get(i).getId() + "_";
            }
        }

        for (int i = 0; i < ReadData.getCountryDistrict().size(); i++) {
            // Only districts whose location city equals the passed city are offered, and each one
            // is added as a multi-select entry.
            if (((HotelDistrict) ReadData.getCountryDistrict().get(i)).getLocationCity().equals(choiceCity.getCity())) {//判断是否在同一城市之内
                String DistrictName = ((HotelDistrict) ReadData.getCountryDistrict().get(i)).getLocationName();
                ChoiceModel choiceModel = new ChoiceModel(DistrictName, false);
                choiceModel.setId(((HotelDistrict) ReadData.getCountryDistrict().get(i)).getLocationID());
                choiceModel.setIsMultiselect(true);
                if (choiceDistricData != null) {
                    if (allID.contains(choiceModel.getId() + "_")) {
                        choiceModel.setIsChoice(true);
                        // Restoring any specific district unchecks the catch-all, matching the
                        // rule in choiceOneItem.
                        choiceDistricDatas.get(0).setIsChoice(false);
                    }
                }
                choiceDistricDatas.add(choiceModel);
            }

        }

        // Restores the payment choice by name. A match on the first entry changes nothing because
        // it is already the default, and no match keeps the defaults.
        ChoiceModel choicePayWayData = (ChoiceModel) getIntent().getSerializableExtra("choicePayWayData");
        if (choicePayWayData != null) {
            for (int i = 0; i < choicePayWayDatas.size(); i++) {
                if (choicePayWayDatas.get(i).getName().equals(choicePayWayData.getName())) {
                    if (i != 0) {
                        choicePayWayDatas.get(i).setIsChoice(true);
                        choicePayWayDatas.get(0).setIsChoice(false);
                    }
                }
            }
        }
    }


}
