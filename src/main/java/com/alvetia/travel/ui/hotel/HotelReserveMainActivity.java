/*
 * Drives the hotel booking form: it reads the hotel, room and search-condition objects from the
 * launching intent and fills the summary fields. It picks a payment mode (payway 0 submit, 1 pay,
 * 2 guarantee) and the arrival-time options from the room's rates. Two dialogs, backed by adapters
 * over the shared numList and timeList maps, let the user change the room count and arrival time.
 * Each change updates num, payway and the total price. On submit it checks the phone and guest
 * names and builds a HotelPayOrderModel. Mode 0 posts it to the server; mode 2 hands it to the
 * payment-method screen.
 */
package com.alvetia.travel.ui.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.OrdersHttpClientSend;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.model.HotelRoomModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.model.RoomPriceModel;
import com.alvetia.travel.ui.hotel.widget.CheckInPeopleEdit;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYCheckPhoneUtil;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are shared state between initData, the two dialogs and submitOrders, so their values
 * depend on the order in which the user acts.
 */
public class HotelReserveMainActivity extends LYParentActivity {

    private static final String TAG = "HotelReserveMainActivity";
    private Button submitBtn;
    private EditText edt_rooms, edt_need, edt_time, edt_phone;
    private LYCustomToolbar mToolbar;
    /**
     * One map per room-count option, with keys "num" (label) and "img" (Boolean, whether the check
     * mark shows); rebuilt by getRoomNumData.
     */
    private List<Map<String, Object>> numList = new ArrayList<Map<String, Object>>();
    /**
     * One map per arrival-time option, with keys "time" (label) and "img" (selected flag); rebuilt
     * from roomTimeChoose by getRoomTimeData.
     */
    private List<Map<String, Object>> timeList = new ArrayList<Map<String, Object>>();
    /**
     * Check-mark image views of the room-count rows inflated while the current dialog is open;
     * cleared each time the dialog opens.
     */
    private List<ImageView> imgList = new ArrayList<ImageView>();
    /**
     * Check-mark image views of the arrival-time rows; the time dialog's click handler indexes
     * this list by row position.
     */
    private List<ImageView> tList = new ArrayList<ImageView>();
    /**
     * Labels for the room-count dialog; their length caps the selectable room count at 8.
     */
    private String[] roomNum = {"1间", "2间", "3间", "4间", "5间", "6间", "7间", "8间"};
    /**
     * Arrival-time options built in initData. getId() equal to "true" marks an option that needs a
     * guarantee, getName() is the shown label, getText() is the time appended to the arrival date,
     * and isChoice() marks the current pick.
     */
    private ArrayList<ChoiceModel> roomTimeChoose = new ArrayList<>();
    /**
     * Current room count and number of guest rows. It starts at 0 and becomes 1 when initData
     * calls initCheckInPeopleListView(1).
     */
    private int num = 0;

    private HotelModel hotel;
    private HotelRoomModel room;
    private HotelScreeningConditionsModel srceen;
    private Dialog dialog, tdialog;
    private TextView totalPrice;
    //适配器
    private RoomAdapter roomAdapter;
    private TimeAdapter timeAdapter;
    /**
     * Guest row that opened the guest picker, or -1 when no pick is pending; onActivityResult only
     * accepts a result while this is in range.
     */
    private int index = -1;
    /**
     * Sum of the room's rate amounts for one room; the total shown and sent is price * num.
     */
    Double price = 0d;
    /**
     * Payment mode: 0 submits the order directly, 1 shows the pay label and hides the arrival-time
     * row, 2 requires a guarantee of cancelPrice.
     */
    private int payway = 0;
    Double cancelPrice = 0d;//退订价格
    LinearLayout checkInPeopleListView;
    /**
     * Request code for the guest picker (15); onActivityResult tells results apart by this value
     * and NEED_TEXT.
     */
    public static int CHOICE_PEOPLE = 0x0f;
    LYLoadingDialog loadDialog;
    /**
     * Guest names returned by the guest picker, one per row; trimmed when rooms are removed and
     * read by submitOrders.
     */
    private ArrayList<String> peoples = new ArrayList<>();
    /**
     * Request code for the special-requests screen (0x016, that is 22).
     */
    private static final int NEED_TEXT = 0x016;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolBar and initView look up their views, and initView
        // must run before initData, which writes into those views.
        setContentView(R.layout.hotel_order_edit);
        this.loadDialog = new LYLoadingDialog(this);
        this.loadDialog.setTitle("下单中...");
        initToolBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so that it does not outlive the activity, for example when
        // the activity is destroyed while an order request is pending.
        this.loadDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 初始化标题栏
     */
    public void initToolBar() {
        // Uses the activity title for the toolbar; the back icon closes the screen through the app
        // manager, not through finish().
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initView() {
        submitBtn = (Button) findViewById(R.id.hotel_order_commit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button before submitting so repeated taps do not send duplicate
                // orders; every exit path of submitOrders and its callbacks turns it back on.
                submitBtn.setClickable(false);

                submitOrders();
            }
        });
        edt_rooms = (EditText) findViewById(R.id.edt_rooms);
        checkInPeopleListView = (LinearLayout) findViewById(R.id.check_in_people_list_view);
        edt_need = (EditText) findViewById(R.id.edt_need);
        edt_time = (EditText) findViewById(R.id.edt_time);
        edt_phone = (EditText) findViewById(R.id.edt_phonenumber);
        // A single listener serves all three fields and tells them apart by view id.
        MyListener myListener = new MyListener();
        edt_need.setOnClickListener(myListener);
        edt_rooms.setOnClickListener(myListener);
        edt_time.setOnClickListener(myListener);
        //初始化适配器
        roomAdapter = new RoomAdapter();
        timeAdapter = new TimeAdapter();
        totalPrice = (TextView) findViewById(R.id.money_price);
    }

    /**
     * Assumes all three serializable extras are present; a missing hotel, room or search condition
     * fails on the first getter call. Order matters: num becomes 1 before any total is shown, and
     * payway must be set before getData decides whether the time row shows.
     */
    private void initData() {
        HotelScreeningConditionsModel srceen = (HotelScreeningConditionsModel) getIntent().getSerializableExtra("hotelScreening");
        this.srceen = srceen;
        HotelModel hotel = (HotelModel) getIntent().getSerializableExtra("hotel");
        this.hotel = hotel;
        HotelRoomModel room = (HotelRoomModel) getIntent().getSerializableExtra("room");
        this.room = room;


        ((TextView) findViewById(R.id.hotel_name)).setText(hotel.getHotelName());
        String address = "";
        // Adds each rate's pre-tax amount as a double. For example, rates of "300" and "320" give
        // price 620.0. A non-numeric amount throws NumberFormatException.
        for (int i = 0; i < room.getRates().size(); i++) {
            RoomPriceModel roomPriceModel = room.getRates().get(i);
            price = price + Double.valueOf(roomPriceModel.getAmountBeforeTax());
        }
        ((TextView) findViewById(R.id.price)).setText("房费： ￥" + price);
        ((TextView) findViewById(R.id.room_type_name)).setText(room.getRoomTypeName());
        // Shows the stay as two month-day values, followed by the night count when
        // LYTimeUtil.getDayNum succeeds. If it throws, only the date range is shown.
        String timeStr = LYTimeUtil.getMD(srceen.getBiginTIme()) + "到" + LYTimeUtil.getMD(srceen.getEndTIme());
        try {
            int dayNum = LYTimeUtil.getDayNum(srceen.getBiginTIme(), srceen.getEndTIme());
            timeStr = timeStr + "," + "共" + dayNum + "晚";
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.date)).setText(timeStr);
        String bedType = "";
        // The bed type code can arrive as null, empty or the literal text "null"; only a real
        // value is parsed as an int and looked up in DefaultDate.bedType.
        if (room.getBedTypeCode() != null && !room.getBedTypeCode().equals("null") && room.getBedTypeCode().length() > 0) {
            bedType = "床型：" + DefaultDate.bedType.get(Integer.parseInt(room.getBedTypeCode()));
        }
        ((TextView) findViewById(R.id.bed_type_name)).setText(bedType);
        ((TextView) findViewById(R.id.have_backfast)).setText("早餐：" + room.getBreakfast());
        // Starts with one room and one guest row; this sets num to 1, so the later price * num
        // totals equal price.
        edt_rooms.setText("1间");
        initCheckInPeopleListView(1);

        ((TextView) findViewById(R.id.text_content)).setText(address + "  " + (hotel.getShortDesc() != null && !hotel.getShortDesc().equals("null") ? hotel.getStreet() : ""));
        boolean ispay = false;
        // Pay mode applies if any rate has an empty or "null" pay type, or one of the two listed
        // codes; the first match ends the scan.
        for (int i = 0; i < room.getRates().size(); i++) {
            RoomPriceModel roomPriceModel = room.getRates().get(i);
            if (roomPriceModel.getPayType() == null || roomPriceModel.getPayType().equals("null") || roomPriceModel.getPayType().length() == 0 || roomPriceModel.getPayType().equals("501") || roomPriceModel.getPayType().equals("502")) {
                ispay = true;
                break;
            }
        }
        if (ispay) {
            submitBtn.setText("去支付");
            payway = 1;
        } else {
            // Outside pay mode only the first rate decides the guarantee rules; with an empty rate
            // list this get(0) throws.
            RoomPriceModel roomPriceModel = room.getRates().get(0);
            // No guarantee code: plain submit with a single unguaranteed arrival option.
            if (roomPriceModel.getGuaranteeCode() == null || roomPriceModel.getGuaranteeCode().equals("null") || roomPriceModel.getGuaranteeCode().trim().length() == 0) {
                submitBtn.setText("提交订单");
                totalPrice.setText(String.valueOf(price * num));
                payway = 0;
                roomTimeChoose.add(new ChoiceModel("false", "18:00之前", "18:00", true));
                edt_time.setText("18:00之前");
            } else if (roomPriceModel.getGuaranteeCode().equals("4")) {
                if (roomPriceModel.getCancelPenaltyAmount() != null && !roomPriceModel.getCancelPenaltyAmount().equals("null") && roomPriceModel.getCancelPenaltyAmount().trim().length() > 0)
                    cancelPrice = Double.valueOf(roomPriceModel.getCancelPenaltyAmount());
                totalPrice.setText(String.valueOf(price * num) + "(担保:" + cancelPrice + ")");
                submitBtn.setText("去担保");
                payway = 2;
                roomTimeChoose.add(new ChoiceModel("true", "18:00之前", "18:00", true));
                edt_time.setText("18:00之前");
            } else if (roomPriceModel.getHoldTime() != null && !roomPriceModel.getHoldTime().equals("null") && roomPriceModel.getHoldTime().trim().length() != 0) {
                if (roomPriceModel.getCancelPenaltyAmount() != null && !roomPriceModel.getCancelPenaltyAmount().equals("null") && roomPriceModel.getCancelPenaltyAmount().trim().length() > 0)
                    cancelPrice = Double.valueOf(roomPriceModel.getCancelPenaltyAmount());
                String holdTime = "";
                if (roomPriceModel.getHoldTime() != null && !roomPriceModel.getHoldTime().equals("null") && roomPriceModel.getHoldTime().trim().length() > 0) {
                    // Extracts hours and minutes from the hold time. For example, "T14:30:00.000"
                    // takes the text between T and the first dot, "14:30:00". Replacing colons
                    // with spaces gives "14 30 00", and the first two parts give "14:30".
                    if (roomPriceModel.getHoldTime().contains("T") && roomPriceModel.getHoldTime().contains(".")) {
                        int at = roomPriceModel.getHoldTime().indexOf("T");
                        int point = roomPriceModel.getHoldTime().indexOf(".");
                        String time = roomPriceModel.getHoldTime().substring(at + 1, point);
                        if (time.contains(":")) {
                            String newTime = time.replace(":", " ");
                            String[] mm = newTime.split(" ");
                            if (mm.length > 1)
                                holdTime = mm[0] + ":" + mm[1];
                        }
                    } else if (!roomPriceModel.getHoldTime().contains("T") && roomPriceModel.getHoldTime().contains(".")) {
                        int point = roomPriceModel.getHoldTime().indexOf(".");
                        String time = roomPriceModel.getHoldTime().substring(0, point);
                        if (time.contains(":")) {
                            String newTime = time.replace(":", " ");
                            String[] mm = newTime.split(" ");
                            if (mm.length > 1)
                                holdTime = mm[0] + ":" + mm[1];
                        }
                    } else if (!roomPriceModel.getHoldTime().contains("T") && !roomPriceModel.getHoldTime().contains(".")) {
                        String time = roomPriceModel.getHoldTime();
                        if (time.contains(":")) {
                            String newTime = time.replace(":", " ");
                            String[] mm = newTime.split(" ");
                            if (mm.length > 1)
                                holdTime = mm[0] + ":" + mm[1];
                        }
                    }
                    // The "before" option is pre-selected, so the starting mode is plain submit
                    // (payway 0) until the user picks the guaranteed option.
                    if (holdTime.length() > 0) {
                        String yesTime = holdTime + "之前";
                        String noTime = holdTime + "之后(担保￥" + cancelPrice + ")";
                        roomTimeChoose.add(new ChoiceModel("false", yesTime, holdTime, true));
                        roomTimeChoose.add(new ChoiceModel("true", noTime, holdTime, false));
                        edt_time.setText(yesTime);
                    } else {
                        roomTimeChoose.add(new ChoiceModel("false", "18:00之前", "18:00", true));
                        edt_time.setText("18:00之前");
                    }
                }
                submitBtn.setText("提交订单");
                totalPrice.setText(String.valueOf(price * num));
                payway = 0;

            } else {
                submitBtn.setText("提交订单");
                totalPrice.setText(String.valueOf(price * num));
                payway = 0;
                roomTimeChoose.add(new ChoiceModel("false", "18:00之前", "18:00", true));
                edt_time.setText("18:00之前");
            }
        }
        // Runs last because it reads the payway value chosen above.
        getData();

    }

    //获取数据
    public void getData() {
        //房间数目的dialog的数据获取
        getRoomNumData();
        RelativeLayout view = (RelativeLayout) findViewById(R.id.edt_time_line);
        // In pay mode the arrival-time row is hidden and no time options are prepared;
        // submitOrders then uses the start date as the arrival time.
        if (payway != 1) {
            getRoomTimeData();
            view.setVisibility(View.VISIBLE);
        } else view.setVisibility(View.GONE);


    }

    /**
     * 获取房间时间信息
     */
    private void getRoomTimeData() {
        //首先清空集合
        timeList.clear();
        // Copies each option's label and selected flag, so the dialog always reflects the latest
        // choice stored in roomTimeChoose.
        for (int i = 0; i < roomTimeChoose.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("time", roomTimeChoose.get(i).getName());
            map.put("img", roomTimeChoose.get(i).isChoice());
            timeList.add(map);
        }
    }

    /**
     * 获取房间数目的数据
     */
    private void getRoomNumData() {
        numList.clear();
        for (int i = 0; i < roomNum.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("num", roomNum[i]);
            // Marks the current room count. For example, num 3 sets "img" true on index 2 ("3间").
            // With num 0, no row is marked.
            if (i == num - 1) {
                map.put("img", true);
            } else {
                map.put("img", false);
            }
            numList.add(map);
        }
    }


    /**
     * 自定义adapter
     */
    class RoomAdapter extends BaseAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses recycled rows through the ViewHolder tag; only newly inflated rows add their
            // image to imgList.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HotelReserveMainActivity.this).inflate(R.layout.rooms_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.room_num);
                holder.img = (ImageView) convertView.findViewById(R.id.img_rooms);
                imgList.add(holder.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(numList.get(position).get("num").toString());
            // Uses INVISIBLE rather than GONE, so the check mark keeps its space and rows stay
            // aligned.
            if ((Boolean) numList.get(position).get("img")) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return numList.size();
        }

        @Override
        public Object getItem(int position) {
            return numList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView tv;
            private ImageView img;
        }
    }

    /**
     * 自定义adapter
     */
    class TimeAdapter extends BaseAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HotelReserveMainActivity.this).inflate(R.layout.rooms_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.room_num);
                holder.img = (ImageView) convertView.findViewById(R.id.img_rooms);
                tList.add(holder.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(timeList.get(position).get("time").toString());
            if ((Boolean) timeList.get(position).get("img")) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView tv;
            private ImageView img;
        }
    }

    //点击事件
    class MyListener implements View.OnClickListener {
        /**
         * Screen size read once when the listener is created.
         */
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edt_rooms:
                    showRoomsDialog();
                    break;
                case R.id.edt_time:
                    showTimeDialog();
                    break;
                case R.id.edt_need:
                    // Opens the special-requests screen with the current text; its result returns
                    // through onActivityResult under NEED_TEXT.
                    Intent intent = new Intent(HotelReserveMainActivity.this, RoomerNeedActivity.class);
                    String need = edt_need.getText().toString().trim();
                    intent.putExtra("need", need);
                    startActivityForResult(intent, NEED_TEXT);
                    break;
            }
        }
    }


    /**
     * 显示房间数目的dialog
     */
    private void showRoomsDialog() {
        // Rebuilds numList from num before showing, so the check mark matches the current count
        // even after earlier selections.
        getRoomNumData();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rooms_selected, null);
        ImageView close_dialog = (ImageView) view.findViewById(R.id.img_close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is the field assigned below; the listener reads it only after show(), so
                // it is set by the time the close icon can be tapped.
                dialog.dismiss();
            }
        });
        ListView mListView = (ListView) view.findViewById(R.id.lv_rooms);

        //首先清空
        imgList.clear();
        mListView.setAdapter(roomAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the check mark to the tapped row and applies the new count. For example,
                // tapping position 2 sets the field to "3间" and resizes the guest rows to 3.
                for (int i = 0; i < numList.size(); i++) {
                    if (i == position) {
                        numList.get(i).put("img", true);
                        edt_rooms.setText((position + 1) + "间");
                        initCheckInPeopleListView(position + 1);
                    } else {
                        numList.get(i).put("img", false);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps one guest row per room. Growing from num to roomNum appends rows numbered num to
     * roomNum-1. Shrinking trims peoples to roomNum entries and removes the extra rows. Choosing
     * the same count changes no rows but still refreshes the total.
     */
    private void initCheckInPeopleListView(int roomNum) {
        if (roomNum > num) {
            for (int i = num; i < roomNum; i++) {
                CheckInPeopleEdit checkInPeopleEdit = new CheckInPeopleEdit(HotelReserveMainActivity.this, i);
                checkInPeopleListView.addView(checkInPeopleEdit);
            }
        } else {
            if (peoples.size() > roomNum) {
                // Drops names from the end so each remaining name still lines up with its row
                // index.
                for (int i = peoples.size() - 1; i >= roomNum; i--) {
                    peoples.remove(i);
                }
            }
            for (int i = roomNum; i < num; i++) {
                // Always removes the child at index roomNum, since later rows shift down. For
                // example, going from 3 to 1 removes index 1 twice and keeps row 0.
                checkInPeopleListView.removeView((CheckInPeopleEdit) checkInPeopleListView.getChildAt(roomNum));
            }


        }
        // num must be updated before the total is recomputed. For example, price 620.0 with 2
        // rooms shows "1240.0".
        num = roomNum;
        if (payway == 2)
            totalPrice.setText(String.valueOf(price * num) + "(担保:" + cancelPrice + ")");
        else
            totalPrice.setText(String.valueOf(price * num));
    }


    /**
     * 选择入住人
     *
     * @param number 入住人序号
     */
    public void choosePeople(int number) {
        hideSoftInputView();
        index = number;
        Intent intent = new Intent(this, HotelAddRoomerActivity.class);
        intent.putExtra("peoples", peoples);
        intent.putExtra("num", num);
        startActivityForResult(intent, CHOICE_PEOPLE);
    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides the keyboard only when the window is not already set to keep it hidden and a view
        // has focus, because the focused view supplies the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showTimeDialog() {
        // Rebuilds timeList from roomTimeChoose, so the dialog shows the last confirmed selection.
        getRoomTimeData();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_selected, null);
        ImageView close_dialog = (ImageView) view.findViewById(R.id.img_close_tdialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdialog.dismiss();
            }
        });
        ListView tListView = (ListView) view.findViewById(R.id.lv_time);

        //首先清空
        tList.clear();
        tListView.setAdapter(timeAdapter);
        tListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Shows the tapped row's check mark at once; the dialog is dismissed right after,
                // and the next opening rebuilds the flags from roomTimeChoose.
                tList.get(position).setVisibility(View.VISIBLE);
                edt_time.setText(timeList.get(position).get("time").toString());
                // Stores the choice in roomTimeChoose, which submitOrders reads. Picking a
                // guarantee option ("true" id) switches to payway 2 and shows the guarantee
                // amount; any other option returns to payway 0.
                for (int i = 0; i < roomTimeChoose.size(); i++) {
                    if (i == position) {
                        roomTimeChoose.get(i).setIsChoice(true);
                        if (roomTimeChoose.get(i).getId().equals("true")) {
                            totalPrice.setText(String.valueOf(price * num) + "(担保:" + cancelPrice + ")");
                            submitBtn.setText("去担保");
                            payway = 2;

                        } else {
                            submitBtn.setText("提交订单");
                            totalPrice.setText(String.valueOf(price * num));
                            payway = 0;
                        }

                    } else {
                        roomTimeChoose.get(i).setIsChoice(false);
                    }
                }
                tdialog.dismiss();
            }
        });
        builder.setView(view);
        tdialog = builder.create();
        tdialog.show();
    }

    /**
     * Validates in this order: phone present, phone format, then enough guest names; each failure
     * shows a toast and re-enables the button. It then builds the order and branches on payway.
     */
    private void submitOrders() {
        ArrayList<String> contactsName = new ArrayList<>();
        String phoneNumber = edt_phone.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            submitBtn.setClickable(true);
            LYToastUtil.showShortToast(this, "手机号必填");
            return;
        } else if (!LYCheckPhoneUtil.isMobileNO(phoneNumber)) {
            LYToastUtil.showShortToast(this, "手机号错误，请重新输入");
            submitBtn.setClickable(true);
            return;
        }

        // Null entries in peoples are left-out names, so only real names count toward the
        // one-name-per-room rule.
        for (int i = 0; i < peoples.size(); i++) {
            if (peoples.get(i) != null)
                contactsName.add(peoples.get(i));
        }
        if (contactsName.size() < num) {
            LYToastUtil.showShortToast(this, "每间房入住人需填写一个");
            submitBtn.setClickable(true);
            return;
        }
        HotelPayOrderModel order = new HotelPayOrderModel();
        // Start and end dates get a midnight time and a +08:00 offset appended.
        String startDate = srceen.getBiginTIme() + "T00:00:00+08:00";
        String endDate = srceen.getEndTIme() + "T00:00:00+08:00";
        if (payway != 1) {
            // Turns T, hyphens, colons, dots and plus signs into spaces so the first three tokens
            // are the date fields, which are rebuilt with hyphens.
            String data = startDate.replace("T", " ").replace("-", " ").replace(":", " ").replace(".", " ").replace("+", " ");
            String[] da = data.split(" ");
            String date = da[0] + "-" + da[1] + "-" + da[2];
            for (int i = 0; i < roomTimeChoose.size(); i++) {
                if (roomTimeChoose.get(i).isChoice()) {
                    String time = roomTimeChoose.get(i).getText();
                    // A time containing "+" falls on the next day. The date is moved forward by
                    // 86,400,000 ms and the part before "+" is used; for example, "02:00+1"
                    // becomes the next day's T02:00.
                    if (time.contains("+")) {
                        Long mDateTime = LYTimeUtil.StringToConver(date);
                        Long lastDateTime = mDateTime + (24 * 60 * 60 * 1000);
                        date = LYTimeUtil.ConverToString(lastDateTime);
                        date = date + "T" + time.substring(0, time.indexOf("+"));
                    } else {
                        date = date + "T" + time;
                    }
                    // Only the first selected option is used. If none is selected, only the
                    // seconds and offset are appended to the bare date.
                    break;
                }
            }
            // Completes the arrival time, for example "...T18:00" becomes "...T18:00:00+08:00".
            date = date + ":00+08:00";
            order.setLateArrivalTime(date);

        } else {
            order.setLateArrivalTime(startDate);
        }
        // Total for all rooms, sent as text; for example, 620.0 per room times 2 gives "1240.0".
        String amountBeforeTax = String.valueOf(price * num);
        String ratePlanCode = room.getRoomTypeCode();
        String hotelCode = hotel.getHotelCode();
        String numberOfUnits = String.valueOf(num);
        String email = "guest@mail.example";
        // The per-room flag is fixed to false, and the guest count equals the room count.
        String isPerPoom = "false";
        String guestPount = String.valueOf(num);
        String payType = String.valueOf(payway);
        order.setStartDate(startDate);
        order.setEndDate(endDate);
        order.setAmountBeforeTax(amountBeforeTax);
        order.setRatePlanCode(ratePlanCode);
        order.setHotelCode(hotelCode);
        order.setNumberOfUnits(numberOfUnits);
        order.setContactsName(contactsName);
        order.setPhoneNumber(phoneNumber);
        order.setEmail(email);
        order.setIsPerPoom(isPerPoom);
        order.setGuestPount(guestPount);
        order.setPayType(payType);
        Log.i(TAG, "order => order => " + (order == null ? "null" : order.toString()));
        // Guarantee mode sends nothing here. It packs display fields and the order, with the
        // guarantee amount set to cancelPrice, into the intent for the payment-method screen. The
        // button is re-enabled at once because no request is pending.
        if (payway == 2) {

            // Uses the raw begin and end values here, unlike order, whose dates carry the appended
            // time and offset.
            HotelOrderModel hotelOrder = new HotelOrderModel();
            hotelOrder.setNumberOfUnits(numberOfUnits);
            hotelOrder.setLateArrivalTime(order.getLateArrivalTime());
            hotelOrder.setGuestCount(guestPount);
            hotelOrder.setStartDate(srceen.getBiginTIme());
            hotelOrder.setEndDate(srceen.getEndTIme());
            hotelOrder.setAmountBeforeTax(amountBeforeTax);
            hotelOrder.setHotelName(hotel.getHotelName());
            hotelOrder.setRoomTypeName(room.getRoomTypeName());
            hotelOrder.setBreakfast(room.getBreakfast());
            hotelOrder.setHotelPicUrl(hotel.getHotelPicUrl());
            hotelOrder.setBedTypeCode(room.getBedTypeCode());
            order.setGuaranteeAmount(String.valueOf(cancelPrice));
            Intent intent = new Intent();
            // The bundle is filled but never attached; the receiving screen gets the models
            // through the intent extras.
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotelOrder", hotelOrder);
            intent.putExtra("hotelOrder", hotelOrder);
            bundle.putSerializable("order", order);
            intent.putExtra("order", order);
            intent.setClass(HotelReserveMainActivity.this, HotelPaySeletePayMethodActivity.class);
            HotelReserveMainActivity.this.startActivity(intent);
            submitBtn.setClickable(true);
        } else if (payway == 0) {
            Log.i(TAG, "order => order => " + (order == null ? "null" : order.toString()));
            // A final copy is needed so the anonymous callback can pass the submitted order on to
            // the success screen.
            final HotelPayOrderModel finalOrder = order;
            this.loadDialog.show();
            // The loading dialog stays up until one of the two callbacks dismisses it and
            // re-enables the button.
            OrdersHttpClientSend.submitOrders(this, order, new LYOnResponseDataListener() {
                @Override
                public void responseData(Object response) {
                    // 提交订单
                    if (response != null) {
                        // The server response is assumed to be a HotelOrderModel; it gets the
                        // picture and bed type locally, since the success screen needs them.
                        HotelOrderModel hotelOrder = (HotelOrderModel) response;
                        hotelOrder.setHotelPicUrl(HotelReserveMainActivity.this.hotel.getHotelPicUrl());
                        hotelOrder.setBedTypeCode(HotelReserveMainActivity.this.room.getBedTypeCode());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hotelOrder", hotelOrder);
                        intent.putExtra("hotelOrder", hotelOrder);
                        bundle.putSerializable("order", finalOrder);
                        intent.putExtra("order", finalOrder);
                        intent.setClass(HotelReserveMainActivity.this, HotelOrderSuccessActivity.class);
                        HotelReserveMainActivity.this.startActivity(intent);
                        HotelReserveMainActivity.this.loadDialog.dismiss();
                        submitBtn.setClickable(true);
                    } else {
                        String messgae = "预定失败";
                        LYToastUtil.showShortToast(HotelReserveMainActivity.this, messgae);
                        HotelReserveMainActivity.this.loadDialog.dismiss();
                        submitBtn.setClickable(true);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    String errorMessage = " 预定失败";
                    // Status 403 gets its own message; any other failure code shows the generic
                    // one.
                    if (statusCode == 403)
                        errorMessage = "房间已预完，请重新下单";
                    LYToastUtil.showShortToast(HotelReserveMainActivity.this, errorMessage);
                    HotelReserveMainActivity.this.loadDialog.dismiss();
                    submitBtn.setClickable(true);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the guest rows and special-request text keep their
        // previous values.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOICE_PEOPLE) {

                ArrayList<String> list = data.getStringArrayListExtra("roomer");
                // Applies the result only while a pick started by choosePeople is pending and its
                // row still exists. Only min(num, list size) rows are filled; for example, 2 names
                // for 3 rooms fill rows 0 and 1.
                if (index > -1 && index < num) {
                    int cha = num;
                    if (list.size() < num) {
                        cha = list.size();
                    }
                    for (int i = 0; i < cha; i++) {

                        TextView people = (TextView) checkInPeopleListView.getChildAt(i).findViewById(R.id.edt_people);
                        people.setText(list.get(i));
                    }
                    // Replaces the stored names with the picker's full list, which submitOrders
                    // later counts, and clears index so a stray result is not applied.
                    peoples = list;
                    index = -1;
                }
            } else if (requestCode == NEED_TEXT) {
                String need = data.getStringExtra("need");
                edt_need.setText(need);
            }
        }
    }
}
