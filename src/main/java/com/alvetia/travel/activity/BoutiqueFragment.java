/*
 * Lists the current hotel's products grouped by module, fetched with a GET request that carries
 * the HOTEL_ID argument; tapping a product opens its web page in AdvanceWebActivity. The adapter
 * starts with an empty list and is filled only when a request succeeds. The fragment itself is the
 * click listener handed to the adapter, and each clicked view carries its product in its tag.
 */
package com.alvetia.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.ModuleProductListModel;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.BoutiqueAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ResponseCallback;

/**
 * 精品 (酒店商品) 页: isLoadHotelGoods 时列出当前酒店 (HOTEL_ID) 的商品, 按模块; 点商品打开它的网页
 */
public class BoutiqueFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private BoutiqueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boutique, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageNameTag("酒店商品");
        listView = (ListView) getView().findViewById(R.id.lv_boutique);
        adapter = new BoutiqueAdapter(getActivity(), new ArrayList<ModuleProductListModel.DataEntity>(), this);
        listView.setAdapter(adapter);
        // getArguments must not be null here; without the isLoadHotelGoods flag no request is
        // made, the list stays empty and no empty view is set.
        if (getArguments().getBoolean("isLoadHotelGoods")) {
            requestData();
        }
    }

    // 请求当前酒店的商品
    private void requestData() {
        HttpRequester requestHelper = new HttpRequester(getActivity());
        requestHelper.setShowLoading(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.GET);
        requestHelper.request(ApiUrls.HOTEL_GOODS + "?hotelID=" + getArguments().getInt("HOTEL_ID"), new ResponseCallback() {
            @Override
            public void onRequestFinish(String response) {
                ModuleProductListModel model = new JsonParser().fromJson(response, ModuleProductListModel.class);
                // The answer is dropped if the fragment was detached in the meantime (getView
                // could then be null), if parsing failed, or if the result code is not 1000.
                if (!isAdded() || model == null || model.getResultCode() != 1000 || model.getData() == null) return;
                adapter.setData(model.getData());
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a successful load, so the "none" text does
                // not flash while the request is running.
                listView.setEmptyView(getView().findViewById(R.id.tv_boutique_none));
            }
        });
    }

    @Override
    public void onClick(View v) {// 点商品, 打开它的网页
        // The clicked view's tag must hold a ProductEntity; any other tag type throws
        // ClassCastException here.
        ModuleProductListModel.DataEntity.ProductEntity product = (ModuleProductListModel.DataEntity.ProductEntity) v.getTag();
        Intent intent = new Intent(getActivity(), AdvanceWebActivity.class);
        intent.putExtra("url", product.getH5Url());
        intent.putExtra("titel", product.getProductName());
        startActivity(intent);
    }
}
