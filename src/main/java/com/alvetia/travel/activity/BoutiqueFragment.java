package com.alvetia.travel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;

/**
 * 精品 (酒店商品) 页; 后台没有商品接口, 显示暂无商品
 */
public class BoutiqueFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boutique, container, false);
    }
}
