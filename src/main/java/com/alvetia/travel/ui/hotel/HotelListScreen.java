/*
 * Hotel filter screen with one ListView that switches between three option lists: hotel services,
 * distance and rating. Three tab buttons pick the list, and choiceListData always points at the
 * list being shown, so taps change that list's entries in place. initData builds the lists and
 * pre-selects entries passed in as intent extras. initList then binds the service list, and
 * choiceOneItem applies single- or multi-select rules on each tap. Confirming from the toolbar or
 * the screen button runs doScreen, which returns the chosen services, distance and rating as
 * result extras and closes the screen.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.ChoiceListViewAdapter;
import com.alvetia.travel.model.ChoiceModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

/**
 * 酒店列表筛选界面
 *
 */
public class HotelListScreen extends LYParentActivity {

    private static final String TAG = "HotelListScreen";
    private LYCustomToolbar mToolbar;
    private Button screenBtn, btn1, btn2, btn3;
    private ListView choiceList;
    private ArrayList<ChoiceModel> choiceServiceDatas = new ArrayList<ChoiceModel>();// 酒店服务标签数据
    private ArrayList<ChoiceModel> choiceDistanceDatas = new ArrayList<ChoiceModel>();// 酒店距离数据
    private ArrayList<ChoiceModel> choiceGradeDatas = new ArrayList<ChoiceModel>();// 酒店评分数据
    /**
     * Refers to whichever of the three lists is on screen, not a copy, so selections made through
     * it stay in that list across tab switches.
     */
    private ArrayList<ChoiceModel> choiceListData = new ArrayList<ChoiceModel>();
    private ChoiceListViewAdapter choiceListViewAdapter;
    /**
     * 0 = services, 1 = distance, 2 = rating. It decides which field refreshData writes back to,
     * and it makes a tap on the already active tab do nothing.
     */
    private int flag = 0; // 记录选择筛选类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_list_screen);
        initToolBar();
        // initData must run before initList so the adapter is built over lists that already carry
        // the selections restored from the intent.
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
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        // The toolbar's menu text is the confirm action and runs the same doScreen as the
        // on-screen button.
        mToolbar.setMenuItemText("确定");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doScreen();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initView() {
        screenBtn = (Button) findViewById(R.id.hotel_list_screen_btn);
        btn1 = (Button) findViewById(R.id.hotel_list_screen_btn_one);
        btn2 = (Button) findViewById(R.id.hotel_list_screen_btn_two);
        btn3 = (Button) findViewById(R.id.hotel_list_screen_btn_three);
        screenBtn.setOnClickListener(btnOnClickListener);
        btn1.setOnClickListener(btnOnClickListener);
        btn2.setOnClickListener(btnOnClickListener);
        btn3.setOnClickListener(btnOnClickListener);
    }

    private void initList() {
        choiceList = (ListView) findViewById(R.id.hotel_list_screen_list);
        // Starts on the service list to match flag's initial 0. The adapter gets this same list
        // object, so notifyDataSetChanged after a tap redraws the edited entries.
        choiceListData = choiceServiceDatas;
        choiceListViewAdapter = new ChoiceListViewAdapter(HotelListScreen.this, choiceListData, choiceList);
        choiceList.setAdapter(choiceListViewAdapter);
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                  // Entries are changed first and the adapter is
                                                  // notified afterwards, so the redraw shows the new
                                                  // state.
                                                  choiceOneItem(position);
                                                  choiceListViewAdapter.notifyDataSetChanged();
                                              }
                                          }
        );

    }

    /**
     * Applies a tap to choiceListData. The mode comes from the first entry's isMultiselect(), and
     * an empty list counts as single-select. In multi-select mode entry 0 is the catch-all:
     * tapping it clears every other entry, while tapping another entry toggles it and clears entry
     * 0.
     */
    private void choiceOneItem(int position) {
        boolean isMultiselect = false;
        if (choiceListData.size() > 0 && choiceListData.get(0).isMultiselect()) {
            isMultiselect = true;
        }
        if (isMultiselect) {
            if (position == 0) {
                choiceListData.get(0).setIsChoice(true);
                for (int i = 1; i < choiceListData.size(); i++) {
                    choiceListData.get(i).setIsChoice(false);
                }
            } else {
                if (choiceListData.get(position).isChoice() == true) {
                    choiceListData.get(position).setIsChoice(false);
                    // This local flag hides the field of the same name and only records whether
                    // any entry after index 0 is still selected.
                    boolean flag = true; // 用来标记是否全部未选中
                    for (int i = 1; i < choiceListData.size(); i++) {
                        if (choiceListData.get(i).isChoice()) {
                            flag = false;
                            break;
                        }
                    }
                    // Unchecking the last selected entry re-selects the catch-all, so one entry
                    // always stays selected. Example: with only entry 3 selected, tapping 3
                    // unchecks it, the scan finds nothing, and entry 0 becomes selected.
                    if (flag) {
                        choiceListData.get(0).setIsChoice(true);
                        choiceListData.get(position).setIsChoice(false);
                    }
                } else {
                    choiceListData.get(0).setIsChoice(false);
                    choiceListData.get(position).setIsChoice(true);
                }
            }
        } else {
            // Single-select: the tapped entry becomes selected and all others are cleared. Tapping
            // the already selected entry leaves it selected, so it cannot be deselected.
            for (int i = 0; i < choiceListData.size(); i++) {
                if (i == position) {
                    if (choiceListData.get(i).isChoice() == false) {
                        choiceListData.get(i).setIsChoice(true);
                    }
                } else {
                    if (choiceListData.get(i).isChoice() == true) {
                        choiceListData.get(i).setIsChoice(false);
                    }
                }
            }
        }
    }

    /**
     * Builds the result. It collects every selected service entry in list order (with only the
     * catch-all selected, that is just the entry with id 0000), and the first selected distance
     * and rating entry. When distance or rating has no selection, a new blank ChoiceModel is sent
     * instead.
     */
    private void doScreen() {
        refreshData();

        ArrayList<ChoiceModel> choiceServiceData = new ArrayList<ChoiceModel>();
        for (int i = 0; i < choiceServiceDatas.size(); i++) {
            if (choiceServiceDatas.get(i).isChoice()) {
                choiceServiceData.add(choiceServiceDatas.get(i));
            }
        }
        ChoiceModel choiceDistanceData = new ChoiceModel();
        for (int i = 0; i < choiceDistanceDatas.size(); i++) {
            if (choiceDistanceDatas.get(i).isChoice()) {
                choiceDistanceData = choiceDistanceDatas.get(i);
                break;
            }
        }
        ChoiceModel choiceGradeData = new ChoiceModel();
        for (int i = 0; i < choiceGradeDatas.size(); i++) {
            if (choiceGradeDatas.get(i).isChoice()) {
                choiceGradeData = choiceGradeDatas.get(i);
                break;
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("choiceServiceData", choiceServiceData);
        bundle.putSerializable("choiceDistanceData", choiceDistanceData);
        bundle.putSerializable("choiceGradeData", choiceGradeData);
        intent.putExtra("choiceServiceData", choiceServiceData);
        intent.putExtra("choiceDistanceData", choiceDistanceData);
        intent.putExtra("choiceGradeData", choiceGradeData);
        // The three values go back to the caller as Serializable extras under result code 12, then
        // the screen closes through the app manager.
        setResult(12, intent);
        LYAppManager.getAppManager().finishLastActivity();
    }

    /**
     * Stores the on-screen list into the field named by flag. It must run before flag changes, or
     * the list would land in the field of the newly chosen tab.
     */
    private void refreshData() {
        switch (flag) {
            case 0:
                choiceServiceDatas = choiceListData;
                break;
            case 1:
                choiceDistanceDatas = choiceListData;
                break;
            case 2:
                choiceGradeDatas = choiceListData;
                break;
        }
    }

    /**
     * Each tab button first writes back the current list, colours itself active and the other two
     * inactive, and updates flag. It then points choiceListData at the new list and builds a fresh
     * adapter over it.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hotel_list_screen_btn_one:
                    if (flag != 0) {
                        refreshData();
                        // 设置按钮1 显示状态
                        btn1.setBackgroundColor(getResources().getColor(R.color.switch_btn));
                        btn1.setTextColor(getResources().getColorStateList(R.color.white));
                        // 设置其他按钮 未选中状态
                        btn2.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn2.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        btn3.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn3.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        flag = 0;
                        choiceListData = choiceServiceDatas;
                        choiceListViewAdapter = new ChoiceListViewAdapter(HotelListScreen.this, choiceListData, choiceList);
                        choiceList.setAdapter(choiceListViewAdapter);
                    }
                    break;
                case R.id.hotel_list_screen_btn_two:
                    if (flag != 1) {
                        refreshData();
                        // 设置按钮2 显示状态
                        btn2.setBackgroundColor(getResources().getColor(R.color.switch_btn));
                        btn2.setTextColor(getResources().getColorStateList(R.color.white));
                        // 设置其他按钮 未选中状态
                        btn1.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn1.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        btn3.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn3.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        flag = 1;
                        choiceListData = choiceDistanceDatas;
                        choiceListViewAdapter = new ChoiceListViewAdapter(HotelListScreen.this, choiceListData, choiceList);
                        choiceList.setAdapter(choiceListViewAdapter);
                    }
                    break;
                case R.id.hotel_list_screen_btn_three:
                    if (flag != 2) {
                        refreshData();
                        // 设置按钮3 显示状态
                        btn3.setBackgroundColor(getResources().getColor(R.color.switch_btn));
                        btn3.setTextColor(getResources().getColorStateList(R.color.white));
                        // 设置其他按钮 未选中状态
                        btn1.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn1.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        btn2.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                        btn2.setTextColor(getResources().getColorStateList(R.color.bt_gray));
                        flag = 2;
                        choiceListData = choiceGradeDatas;
                        choiceListViewAdapter = new ChoiceListViewAdapter(HotelListScreen.this, choiceListData, choiceList);
                        choiceList.setAdapter(choiceListViewAdapter);
                    }
                    break;
                // The screen button confirms the same way as the toolbar menu text.
                case R.id.hotel_list_screen_btn:
                    doScreen();
                    break;
            }
        }
    };

    /**
     * Builds the three option lists, each with entry 0 as the pre-selected catch-all, then applies
     * selections passed by the caller.
     */
    private void initData() {
        choiceServiceDatas.add(new ChoiceModel("0000", "不限", true, true));
        choiceServiceDatas.add(new ChoiceModel("102", "免费WIFI上网", false, true));
        choiceServiceDatas.add(new ChoiceModel("57", "免费有限宽带", false, true));
        choiceServiceDatas.add(new ChoiceModel("15", "洗衣服务", false, true));
        choiceServiceDatas.add(new ChoiceModel("29_61", "游泳池", false, true));
        choiceServiceDatas.add(new ChoiceModel("9", "停车场", false, true));
        choiceServiceDatas.add(new ChoiceModel("98", "叫醒服务", false, true));
        choiceServiceDatas.add(new ChoiceModel("42", "健身房", false, true));
        choiceServiceDatas.add(new ChoiceModel("60", "穿梭机场班车", false, true));

        // In distance and rating entries the two numbers hold the value from the label. Distance
        // uses the second number, e.g. 500米内 gives 0.5, read as kilometres like the other labels.
        // Rating uses the first, e.g. 4.5分以上 gives 4.5, and the unused number is 0.
        choiceDistanceDatas.add(new ChoiceModel("不限", true, 0, 0));
        choiceDistanceDatas.add(new ChoiceModel("500米内", false, 0, 0.5));
        choiceDistanceDatas.add(new ChoiceModel("1公里内", false, 0, 1.0));
        choiceDistanceDatas.add(new ChoiceModel("2公里内", false, 0, 2.0));
        choiceDistanceDatas.add(new ChoiceModel("4公里内", false, 0, 4.0));
        choiceDistanceDatas.add(new ChoiceModel("8公里内", false, 0, 8.0));
        choiceDistanceDatas.add(new ChoiceModel("10公里内", false, 0, 10));

        choiceGradeDatas.add(new ChoiceModel("不限", true, 0, 0));
        choiceGradeDatas.add(new ChoiceModel("4.5分以上", false, 4.5, 0));
        choiceGradeDatas.add(new ChoiceModel("4.0分以上", false, 4.0, 0));
        choiceGradeDatas.add(new ChoiceModel("3.5分以上", false, 3.5, 0));
        choiceGradeDatas.add(new ChoiceModel("3.0分以上", false, 3.0, 0));

        // Previously chosen services arrive as a list under "service". Their ids are joined with
        // an underscore after each, so ids 102 and 9 give "102_9_". Each option from index 1 is
        // selected when its id plus "_" occurs in that string, here "102_" and "9_", and any match
        // clears the catch-all.
        ArrayList<ChoiceModel> service = (ArrayList<ChoiceModel>) getIntent().getSerializableExtra("service");
        if (service != null) {
            String allID = "";
            for (int i = 0; i < service.size(); i++) {
                ChoiceModel temp = service.get(i);
                allID = allID + temp.getId() + "_";
            }
            for (int i = 1; i < choiceServiceDatas.size(); i++) {
                if (allID.contains((choiceServiceDatas.get(i)).getId() + "_")) {
                    choiceServiceDatas.get(i).setIsChoice(true);
                    choiceServiceDatas.get(0).setIsChoice(false);
                }
            }
        }
        // The rating is matched by label text rather than id, starting after the catch-all. The
        // first match selects that entry and clears entry 0, leaving exactly one selected. An
        // unmatched name keeps the catch-all.
        ChoiceModel score = (ChoiceModel) getIntent().getSerializableExtra("score");
        if (score != null) {
            for (int i = 1; i < choiceGradeDatas.size(); i++) {
                if (choiceGradeDatas.get(i).getName().equals(score.getName())) {
                    choiceGradeDatas.get(i).setIsChoice(true);
                    choiceGradeDatas.get(0).setIsChoice(false);
                    break;
                }
            }
        }

        // Distance uses the same label matching as rating.
        ChoiceModel distance = (ChoiceModel) getIntent().getSerializableExtra("distance");
        if (distance != null) {
            for (int i = 1; i < choiceDistanceDatas.size(); i++) {
                if (choiceDistanceDatas.get(i).getName().equals(distance.getName())) {
                    choiceDistanceDatas.get(i).setIsChoice(true);
                    choiceDistanceDatas.get(0).setIsChoice(false);
                    break;
                }
            }
        }

    }

}
