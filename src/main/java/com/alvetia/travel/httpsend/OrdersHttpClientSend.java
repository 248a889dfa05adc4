/*
 * Builds and sends the order-related HTTP requests for hotel orders and member ("vip") orders.
 * Each static method fires one asynchronous request through LYHttpClientUtil and reports back
 * through the caller's LYOnResponseDataListener. JsonToHotel turns responses into models, and
 * parsed results go to responseData while HTTP errors go to onFailure with the status code. In the
 * single-order methods, a false "success" flag or a JSON parse error arrives as responseData(null)
 * rather than onFailure, so callers must check for null as well. Calls share no state beyond TAG
 * and the logged-in user id read from LoginUser.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;

import com.alvetia.travel.JSON.JsonToHotel;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.model.PayCardModel;
import com.alvetia.travel.model.PayOrderModel;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关的 HTTP 请求
 */
public class OrdersHttpClientSend {

    /**
     * Log tag used by every request in this class.
     */
    private final static String TAG = "OrdersHttpClientSend";

    // 提交订单
    public static void submitOrders(Context mContext, HotelPayOrderModel model, final LYOnResponseDataListener onResponseDataListener) {
        // Values are read from the model up front. contactsName and payType are dereferenced
        // directly below (size() and equals), so a null in either throws a NullPointerException,
        // which the JSONException catch does not handle.
        String startDate = model.getStartDate(); //入住时间
        String endDate = model.getEndDate(); //退房时间
        String lateArrivalTime = model.getLateArrivalTime(); //最晚到店时间
        String amountBeforeTax = model.getAmountBeforeTax(); //不含税价格
        String ratePlanCode = model.getRatePlanCode(); //房价代码
        String hotelCode = model.getHotelCode(); //酒店id
        String numberOfUnits = model.getNumberOfUnits(); //订单房间数
        ArrayList<String> contactsName = model.getContactsName(); //联系人数组
        String phoneNumber = model.getPhoneNumber(); //联系人电话
        String email = model.getEmail(); //联系邮箱
        String isPerPoom = model.getIsPerPoom(); //是否手动分房
        String guestPount = model.getGuestPount(); //入住人数
        String payType = model.getPayType(); //2:信用卡担保
        model.getGuaranteeAmount(); //担保金额

        try {

            JSONObject hotelOrder = new JSONObject();
            hotelOrder.put("start_date", startDate);
            hotelOrder.put("end_date", endDate);
            // A null late arrival time is sent as an empty string. For the other fields,
            // org.json's put with a null value leaves the key out of the body.
            hotelOrder.put("late_arrival_time", lateArrivalTime == null ? "" : lateArrivalTime);
            hotelOrder.put("amount_before_tax", amountBeforeTax);
            // Contact names are copied into a JSON array in list order; an empty list yields
            // "contacts_name": [].
            JSONArray jsonAry = new JSONArray();
            for (int i = 0; i < contactsName.size(); i++) {
                jsonAry.put(contactsName.get(i));
            }
            hotelOrder.put("contacts_name", jsonAry);
            hotelOrder.put("phone_number", phoneNumber);
            hotelOrder.put("email", email);
            hotelOrder.put("is_per_room", isPerPoom);
            hotelOrder.put("guest_count", guestPount);
            hotelOrder.put("number_of_units", numberOfUnits);
            hotelOrder.put("hotel_code", hotelCode);
            hotelOrder.put("rate_plan_code", ratePlanCode);
            // 如果选择担保支付, 则需要填写信用卡信息
            if (payType.equals("2")) {

                // Card details are attached only for payType "2" (credit card guarantee); any
                // other pay type sends hotel_order without deposit_info. getPayCard() must return
                // a non-null model on this path.
                JSONObject depositInfo = new JSONObject();
                PayCardModel payCardModel = model.getPayCard();
                depositInfo.put("card_type", payCardModel.getCardType()); //信用卡类型
                depositInfo.put("card_number", payCardModel.getCardNumber());
                depositInfo.put("series_code", payCardModel.getSeriesCode()); //信用卡安全码
                depositInfo.put("effective_date", payCardModel.getEffectiveDate()); //有效期
                depositInfo.put("expire_date", payCardModel.getEffectiveDate()); //有效期
                depositInfo.put("card_holder_name", payCardModel.getCardHolderName()); //名字
                depositInfo.put("card_holder_id_card", payCardModel.getCardHolderIdCard()); //信用卡持有人证件号码
                depositInfo.put("card_bank_id", payCardModel.getCardBankId()); //发卡银行
                depositInfo.put("mobile_phone", payCardModel.getMobilePhone()); //信用卡持有人电话
                depositInfo.put("amount", payCardModel.getAmount()); //担保金额

                // deposit_info is nested inside hotel_order, not placed at the top level of the
                // body.
                hotelOrder.put("deposit_info", depositInfo);
            }
            // The order is wrapped under a top-level key, giving a body like {"hotel_order":
            // {"start_date": ..., "hotel_code": ..., "deposit_info": {...}}}.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("hotel_order", hotelOrder);

            // 请求中可能含有信用卡信息, 不输出完整内容
            Log.i(TAG, "submitOrders request, hotel_code: " + hotelCode);

            // POST that creates the order. The listener is invoked later from the callback, not
            // before this call returns.
            LYHttpClientUtil.post(mContext, "https://travel.example/api/v1/hotel_orders.json", jsonParams, new LYHttpClientUtil.OnRequestSuccess() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d(TAG, "submitOrders response => " + response.toString());

                    try {

                        // getBoolean throws JSONException if "success" is missing or not a
                        // boolean. That lands in the catch and reaches the listener as null data,
                        // the same as success=false.
                        boolean success = response.getBoolean("success");
                        if (success) {
                            JSONObject jsonObject = response.getJSONObject("hotel_order");
                            HotelOrderModel hotelOrderModel = JsonToHotel.jsonToHotelOrder(jsonObject);
                            onResponseDataListener.responseData(hotelOrderModel);
                        } else {
                            onResponseDataListener.responseData(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onResponseDataListener.responseData(null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.onFailure(statusCode, headers, throwable);

                    // On an HTTP or connection error the listener gets the status code through
                    // onFailure, and responseData is not called.
                    onResponseDataListener.onFailure(statusCode);
                    Log.d(TAG, "submitOrders response => error " + statusCode);
                }
            });

        } catch (JSONException e) {
            // If building the body throws, no request is sent and neither listener method is
            // called, so a caller waiting for a callback gets none.
            e.printStackTrace();
        }

    }

    // 获取酒店订单列表
    public static void getHotelOrderListDatas(Context context, final LYOnResponseDataListener onResponseDataListener) {
        // Fetches the hotel order list; unlike the member order list, the URL carries no user id.
        LYHttpClientUtil.get(context, "https://travel.example/api/v1/hotel_orders.json", new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getOrderListDatas response:"+response.toString());

                // Parsing works on the whole response object, not on a "success" flag or a named
                // array checked here.
                ArrayList<HotelOrderModel> hotelOrderModelArrayList = JsonToHotel.jsonToHotelOrders(response);

                // An empty list is treated the same as a null parse result: both are reported as
                // responseData(null), so callers never receive an empty list from this method.
                if (hotelOrderModelArrayList != null && hotelOrderModelArrayList.size() > 0) {
                    onResponseDataListener.responseData(hotelOrderModelArrayList);
                }

                else {
                    onResponseDataListener.responseData(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);

                onResponseDataListener.onFailure(statusCode);
            }
        });
    }

    // 获取会员订单列表
    public static void getPayOrderListDatas(Context context, final LYOnResponseDataListener onResponseDataListener) {
        // The user id is read from LoginUser at the moment the URL is built, so it reflects
        // whoever is logged in when this method is called, not when the response arrives.
        LYHttpClientUtil.get(context, "https://travel.example/api/v1/users/" + LoginUser.getUserId() + "/vip_orders.json", new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getOrderListDatas response:"+response.toString());

                ArrayList<PayOrderModel> payOrderModelArrayList = JsonToHotel.jsonToPayOrders(response);

                // Unlike the hotel order list, an empty list is passed through as is. Only a null
                // result is reported, and it goes to onFailure with the status of a successful
                // response, for example 200. An onFailure code in the 2xx range therefore means
                // the body could not be turned into orders.
                if (payOrderModelArrayList != null) {
                    onResponseDataListener.responseData(payOrderModelArrayList);
                }

                else {
                    onResponseDataListener.onFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);

                onResponseDataListener.onFailure(statusCode);
            }
        });
    }

    // 根据订单ID获取订单详情
    public static void getOrderInfoByOrderId(Context context, String orderId, final LYOnResponseDataListener onResponseDataListener){

        // A null id returns at once with onFailure(-1) and sends no request. -1 is not an HTTP
        // status, so callers can tell this case apart from a server error.
        if (orderId == null) {
            onResponseDataListener.onFailure(-1);
        } else {

            // The id is placed directly into the path, for example id "42" requests
            // hotel_orders/42.json.
            LYHttpClientUtil.get(context, "https://travel.example/api/v1/hotel_orders/"+orderId+".json",
                    new LYHttpClientUtil.OnRequestSuccess() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, "getOrderInfoByOrderId => " + response.toString());

                            try {

                                // The handling matches submitOrders. A missing or false "success"
                                // flag, or a "hotel_order" value that is not an object, reaches
                                // the listener as responseData(null).
                                boolean success = response.getBoolean("success");

                                if (success) {
                                    JSONObject jsonObject = response.getJSONObject("hotel_order");
                                    HotelOrderModel hotelOrderModel = JsonToHotel.jsonToHotelOrder(jsonObject);

                                    onResponseDataListener.responseData(hotelOrderModel);
                                } else {
                                    onResponseDataListener.responseData(null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                onResponseDataListener.responseData(null);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                            super.onFailure(statusCode, headers, throwable);

                            onResponseDataListener.onFailure(statusCode);
                        }
                    });
        }
    }

    public static void cancelOrder(Context context, String id, final LYOnResponseDataListener onResponseDataListener) {

        // Cancelling sends a PUT that sets is_deleted=true on the order rather than issuing a
        // DELETE.
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("is_deleted", true);

        // The body is form-style RequestParams holding a nested map under "hotel_order", unlike
        // the JSON body built in submitOrders.
        RequestParams userparams = new RequestParams();

        userparams.put("hotel_order", params);

        Log.d(TAG, "取消订单 => " + userparams.toString());

        LYHttpClientUtil.put(context, "https://travel.example/api/v1/hotel_orders/" + id +".json", userparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "取消订单成功 => " + response.toString());

                // The raw response JSONObject is handed over without checking any success flag, so
                // callers must inspect its contents themselves to know whether the cancel took
                // effect.
                onResponseDataListener.responseData(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode,headers,throwable);
                // HTTP errors reach the listener only as the status code; the throwable is passed
                // to the superclass and not to the caller.
                onResponseDataListener.onFailure(statusCode);
            }
        });
    }
}
