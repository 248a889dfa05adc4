/*
 * Shows a paged list of hotels for the city code and coordinates passed in the starting intent,
 * and hands the chosen hotel back to the caller as a RESULT_OK intent. doSearch requests the page
 * held in the shared page counter. Each response is sorted, then either replaces the list (page 1)
 * or is appended to it. The counter advances unless fewer than 2 hotels came back, in which case
 * isLast is set. Pulling up to load more calls doSearch again until isLast is set, while
 * pull-to-refresh only stops the list's indicators. Tapping a row returns that hotel; the back
 * button returns the first loaded hotel, if any, and then closes.
 */
package com.alvetia.travel.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.HotelSelectAdapter;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;

public class HotelSelectActivity extends LYParentActivity {

    private LYCustomToolbar mToolbar;
    private LYLoadingDialog dialog;
    private XListView listView;
    private HotelSelectAdapter hAdapter;
    /**
     * Backs the adapter. On page 1 it is replaced by the response list object, which is why the
     * adapter is rebuilt then; later pages are appended into it.
     */
    private ArrayList<HotelModel> hList = new ArrayList<>();
    private String cityCode;
    /**
     * Next page number to request. It only advances after a response with at least 2 hotels.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than 2 hotels and never reset here, so after that, load-more
     * gestures only stop the indicator and show a toast.
     */
    private boolean isLast = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private TextView tv_retry;
    private TextView tv_toast;
    private LinearLayout ll_toast;
    /**
     * Both coordinates fall back to 0 when the intent lacks the extra.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotel_select);

        dialog = new LYLoadingDialog(this);
        dialog.setTitle("正在加载...");

        initToolBar();
        // getStringExtra yields null when no "code" extra was passed; the value is forwarded to
        // the request as is.
        cityCode = getIntent().getStringExtra("code");
        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);
        listView = (XListView) findViewById(R.id.listView_dialog_hotel_select);
        ll_toast = (LinearLayout) findViewById(R.id.ll_toast);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        // Underlines the retry text and smooths its rendering so it reads as a link.
        tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_retry.getPaint().setAntiAlias(true);
        // Caches images on disk, downsamples by powers of two and decodes as RGB_565, which uses 2
        // bytes per pixel instead of 4. The same placeholder covers loading, an empty URI and
        // failure.
        options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.mipmap.roomm)
                .showImageOnFail(R.mipmap.roomm)
                .showImageOnLoading(R.mipmap.roomm)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // Binds an adapter over the still-empty list so the list view is valid before the first
        // response arrives.
        hAdapter = new HotelSelectAdapter(this, hList, listView, options);
        listView.setAdapter(hAdapter);

        //选择酒店
        doSearch();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取酒店模型
                final HotelModel hotel = hList.get(position - 1);
                //将酒店信息返回给调用方
                Intent intent = new Intent();
                intent.putExtra("hotelName", hotel.getHotelName());
                intent.putExtra("id", hotel.getId());
                // Coordinates are sent twice: as strings under "lat"/"lng" and as doubles under
                // "latitude"/"lontitude", so the caller can read either form.
                intent.putExtra("lat", String.valueOf(hotel.getLatitude()));
                intent.putExtra("lng", String.valueOf(hotel.getLontitude()));
                intent.putExtra("cityName", hotel.getCityName());
                intent.putExtra("street", hotel.getStreet());
                intent.putExtra("districtCode", String.valueOf(hotel.getDistrictCode()));
                intent.putExtra("latitude", hotel.getLatitude());
                intent.putExtra("lontitude", hotel.getLontitude());
                intent.putExtra("location", hotel.getLocation());
                // The result must be set before the activity is finished, or it is not delivered
                // to the caller.
                setResult(RESULT_OK, intent);
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh does not refetch; it only hides the dialog and stops the header
                // indicator.
                dialog.dismiss();
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // Once the last page is reached, no further request is made.
                if (isLast) {
                    dialog.dismiss();
                    onLoad();
                    LYToastUtil.showShortToast(HotelSelectActivity.this, "没有更多的数据了");
                } else {
                    doSearch();
                }
            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
    }

    /**
     * Shows the loading dialog and hides the error panel before requesting the current page. On a
     * non-null response, both callbacks dismiss the dialog and call onLoad so whichever pull
     * indicator is active stops.
     */
    private void doSearch() {

        dialog.show();
        ll_toast.setVisibility(View.GONE);

        HotelHttpSendUtil.getHotelListByCityCode(HotelSelectActivity.this,
                cityCode,
                page,
                latitude,
                longitude,
                new LYOnResponseDataListener() {

                    @Override
                    public void onFailure(int statusCode) {
                        onLoad();
                        dialog.dismiss();
                        // A first-page failure leaves nothing to show, so the retry panel appears;
                        // on later pages the loaded rows stay and only a toast is shown.
                        if (page == 1) {
                            ll_toast.setVisibility(View.VISIBLE);
                            tv_retry.setVisibility(View.VISIBLE);
                            tv_toast.setText("数据出错");
                        } else {
                            LYToastUtil.showShortToast(HotelSelectActivity.this, "加载数据失败");
                        }
                    }

                    @Override
                    public void responseData(Object object) {
                        // A null response changes neither the list nor the paging state; only the
                        // dialog and indicators are reset.
                        if (object != null) {

                            // The response object is treated as a list of HotelModel.
                            ArrayList<HotelModel> arr = (ArrayList<HotelModel>) object;
                            Log.i("HotelHttpSendUtil", "arr.size() => " + arr.size());
                            Log.i("HotelHttpSendUtil", arr.toString());
                            if (arr.size() > 0) {
                                // Sorting is done per response, so order holds within each page
                                // but not across appended pages.
                                Collections.sort(arr, new HotelModel.ComparatorValues());
                                if (page == 1) {
                                    // Page 1 swaps in the response list itself, and the new
                                    // adapter is built on it because the previous adapter still
                                    // references the old list.
                                    hList = arr;
                                    hAdapter = new HotelSelectAdapter(HotelSelectActivity.this, hList , listView, options);
                                    listView.setAdapter(hAdapter);
                                } else {
                                    hList.addAll(arr);
                                    hAdapter.notifyDataSetChanged();
                                }

                                // Example: a page of 1 hotel sets isLast and leaves page
                                // unchanged; a page of 2 or more moves page from, say, 3 to 4.
                                if (arr.size() < 2) {
                                    isLast = true;
                                } else {
                                    page++;
                                }
                                ll_toast.setVisibility(View.GONE);
                                tv_retry.setVisibility(View.GONE);
                            } else {
                                // On an empty page, page and isLast stay as they were, so tapping
                                // retry requests the same page again.
                                ll_toast.setVisibility(View.VISIBLE);
                                tv_retry.setVisibility(View.VISIBLE);
                                tv_toast.setText("暂时还没有符合您条件的酒店,请重试或重新选择行政区");
                            }
                        }
                        dialog.dismiss();
                        onLoad();
                    }
                });
    }

    /**
     * 重置listview
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("选择酒店");

        mToolbar.setNavigationIcon(R.mipmap.black_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With hotels loaded, back returns the first one as RESULT_OK even though none was
                // tapped, and without the double coordinate extras that a row tap adds. With none
                // loaded, no result is set, so the caller receives RESULT_CANCELED.
                if (hList.size() > 0) {
                    //获取酒店模型
                    final HotelModel hotel = hList.get(0);
                    //将酒店信息返回给调用方
                    Intent intent = new Intent();
                    intent.putExtra("hotelName", hotel.getHotelName());
                    intent.putExtra("id", hotel.getId());
                    intent.putExtra("lat", String.valueOf(hotel.getLatitude()));
                    intent.putExtra("lng", String.valueOf(hotel.getLontitude()));
                    intent.putExtra("cityName", hotel.getCityName());
                    intent.putExtra("street", hotel.getStreet());
                    intent.putExtra("districtCode", String.valueOf(hotel.getDistrictCode()));
                    intent.putExtra("location", hotel.getLocation());
                    setResult(RESULT_OK, intent);
                }
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
}
