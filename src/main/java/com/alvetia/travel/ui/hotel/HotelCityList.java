package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.CitySortAdapter;
import com.alvetia.travel.adapter.HotelHotCityGridViewAdapter;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelHotCity;
import com.alvetia.travel.util.ReadData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.sortListView.LYPinyinComparator;
import com.dalsanex.arocklite.sortListView.LYSideBar;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.dalsanex.arocklite.view.LYGridViewOnScroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotelCityList extends LYParentActivity {
    /*
    * 前一页面返回数据，回传code，HOTEL_CITY----调用city
    * */
    public static final int HOTEL_CITY = 0x0a;
    private ArrayList<HotelCity> cities;
    private List<HotelCity> hotelCities;//城市集合（酒店城市）

    private List<HotelHotCity> hotCities; //热门城市集合
    private HotelHotCityGridViewAdapter hotCitiesadapter;

    private ListView hotelCityList;
    private CitySortAdapter adapter; //自定义适配器
    private LYSideBar sideBar; //自定义侧边栏
    private TextView dialog;
    private LYPinyinComparator pinyinComparator; //汉字转换为汉语拼音的类

    private GridView hotCityGrid;//热门城市
    private Button choiceCityView;
    private HotelCity choiceCity = new HotelCity();
    private HotelHotCity choiceHotCity;

    private LYCustomToolbar mToolbar; //顶部toolbar

    private static final String TAG = "HotelConditionalSearchActivity"; //打印标签
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_city_list);

        initToolBar();
        initView();
        
    }

    private void initView() {

        sideBar = (LYSideBar) findViewById(R.id.hotel_city_list_sidrbar);
        dialog = (TextView) findViewById(R.id.hotel_city_list_dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new LYSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    hotelCityList.setSelection(position);
                }
            }
        });

        pinyinComparator = new LYPinyinComparator();



        hotelCityList = (ListView) findViewById(R.id.hotel_city_group_list);
        final LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hotel_hot_city, null);
        hotelCityList.addHeaderView(headerView);


        choiceCityView = (Button) findViewById(R.id.hotel_search_map);

        choiceCity = (HotelCity) getIntent()
                .getSerializableExtra("city");
        if (choiceCity == null) {//未携带城市时，按定位城市匹配，无定位则取默认城市
            if (BaiduLoc.getCity() != null && BaiduLoc.getCity().length() != 0 && !BaiduLoc.getCity().equals("null")) {
                cities = ReadData.getCountryCity();
                for (int i = 0; i < cities.size(); i++) {
                    if (BaiduLoc.getCity().equals(
                            cities.get(i).getCityName())
                            || BaiduLoc.getCity().contains(
                            cities.get(i).getCityName())
                            || (cities.get(i).getCityName())
                            .contains(BaiduLoc.getCity())) {
                        choiceCity = cities.get(i);
                        break;
                    }
                }
                if (choiceCity == null) {
                    choiceCity = ReadData.getDafaultCity();
                }
            } else {
                choiceCity = ReadData.getDafaultCity();
            }
        }

        setCityText(choiceCity.getCityName());


        hotCityGrid = (LYGridViewOnScroll) headerView.findViewById(R.id.hotel_city_grid);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotelHotCity selectHotCity = (HotelHotCity) hotCitiesadapter.getItem(position);
                setCityText(selectHotCity.getCityName());
                //在“hotCities”集合中标注选中的对象
                selectHotCity.setIsChoice(true);
                choiceHotCity(selectHotCity);
                choiceCity = hotCityToCity(selectHotCity);
            }
        });
        hotCities = ReadData.readHotCity(this, "d/hotCity.txt");
        //修改hotCities热门城市的选中状态
        System.out.print("hotCity" + hotCities);
        initChoiceHotCity();

        hotCitiesadapter = new HotelHotCityGridViewAdapter(this, hotCities, hotCityGrid);
        hotCityGrid.setAdapter(hotCitiesadapter);



        hotelCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < hotelCityList.getHeaderViewsCount()) {
                    return;
                }
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                HotelCity selectCity = (HotelCity) adapter
                        .getItem(position - 1);
                setCityText(selectCity.getCityName());
                Log.d("CityB", position + "选中");
                adapter.setSelectedPosition(position - 1);
                adapter.notifyDataSetChanged();


                for (int i = 0; i < hotCities.size(); i++) {
                    Log.i("cxp", hotCities.get(i).getCity() + "  " + selectCity.getCity());
                    if (hotCities.get(i).getCity()
                            .equals(selectCity.getCity())) {
                        Log.i("cxp", "in-2");
                        hotCities.get(i).setIsChoice(true);
                        choiceHotCity(hotCities.get(i));
                        break;
                    }
                }

                choiceCity = selectCity;

            }
        });

        hotelCities = ReadData.getCountryCity();
        Collections.sort(hotelCities, pinyinComparator);
        adapter = new CitySortAdapter(this, hotelCities);
        hotelCityList.setAdapter(adapter);

    }

    /**
     * 修改hotCities热门城市的选中状态
     */
    private void initChoiceHotCity() {
        if (choiceCity != null) {
            for (int i = 0; i < hotCities.size(); i++) {
                if (hotCities.get(i).getCity()
                        .equals(choiceCity.getCity())) {
                    hotCities.get(i).setIsChoice(true);
                    choiceHotCity = hotCities.get(i);
                    return;
                }
            }
            return;
        }
        if (BaiduLoc.getCity() != null) {
            for (int i = 0; i < hotCities.size(); i++) {
                if (hotCities.get(i).getCityName()
                        .equals(BaiduLoc.getCity())) {
                    hotCities.get(i).setIsChoice(true);
                    choiceHotCity = hotCities.get(i);
                    choiceCity = hotCityToCity(choiceHotCity);
                    return;
                }
            }
            return;
        }
    }
    /*
    *选择城市之后，需要将hotcity集合中的选择城市状态标为true，并将原有
    * hotcity标为false
    * */
    private void choiceHotCity(HotelHotCity choiceCity) {
        ArrayList<HotelHotCity> selectCitys = new ArrayList<HotelHotCity>();
        if (choiceCity != null) {
            selectCitys.add(choiceCity);
        }
        if (choiceCity != null && choiceHotCity != null) {

            if (!choiceHotCity.getCity().equals(choiceCity.getCity())) {
                choiceHotCity.setIsChoice(false);
                selectCitys.add(choiceHotCity);
            }

        }
        for (int j = 0; j < selectCitys.size(); j++) {
            for (int i = 0; i < hotCities.size(); i++) {
                if (hotCities.get(i).getCity()
                        .equals(selectCitys.get(j).getCity())) {
                    hotCities.get(i).setIsChoice(selectCitys.get(j).isChoice());
                    break;
                }
            }
        }
        choiceHotCity = choiceCity;
        hotCitiesadapter.notifyDataSetChanged();
    }

    /*
    *从热门城市找到城市列表中对应的城市
    * */
    private HotelCity hotCityToCity(HotelHotCity choiceCity) {
        HotelCity city = null;
        for (int j = 0; j < hotelCities.size(); j++) {
            if (hotelCities.get(j).getCity().equals(choiceCity.getCity())) {
                city = hotelCities.get(j);
            }
        }
        return city;
    }

    /**
     * 测量ViewGroup的高度
     *
     * @param child
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    private void filterData(String filterStr) {
        List<HotelCity> filterDateList = new ArrayList<HotelCity>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = hotelCities;
        } else {
            filterDateList.clear();
            for (HotelCity sortModel : hotelCities) {
                String name = sortModel.getCityEName();
                if (name.indexOf(filterStr.toString()) != -1
                        || name.startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);

    }

    private void setCityText(String cityName) {
        if (cityName == null) {
            choiceCityView.setText("");
        } else {
            choiceCityView.setText("当前城市：" + cityName);
        }
    }





    private void initToolBar(){
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("确定");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                back();
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        back();
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        //把后退结果传出来。
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", choiceCity);
        intent.putExtra("city", choiceCity);
        setResult(HOTEL_CITY, intent);
    }




}
