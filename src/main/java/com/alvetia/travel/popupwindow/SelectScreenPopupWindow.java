/*
 * Shows a popup for filtering hotels by meal, bed type and a third option group. Meal and the
 * third group are single-select, tracked by eatIndex and otherIndex. Bed type is multi-select,
 * with position 0 (不限) excluding the others. One shared listener routes clicks by view id to the
 * three handlers, and the constructor replays earlier choices through them. The host window is
 * dimmed from construction until dismiss(), and getData returns the bed-type entries followed by
 * the chosen meal and third-group entries.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ChoiceModel;

import java.util.ArrayList;

public class SelectScreenPopupWindow extends PopupWindow {

    /**
     * Tag for the Log.d branch traces in choiceBedType.
     */
    private static final String TAG = "SelectScreenPopupWindow";
    private Button sure_btn;
    private View mMenuView;
    private Button eatBtn0, eatBtn1, eatBtn2, eatBtn3;
    private Button bedTypeBtn0, bedTypeBtn1, bedTypeBtn2;
    private Button otherBtn0, otherBtn1, otherBtn2;
    /**
     * Index i in each id array is position i in the matching option list, which the handlers use
     * to find the button to restyle.
     */
    private int eatBtnId[] = {R.id.choice_eat_btn0, R.id.choice_eat_btn1, R.id.choice_eat_btn2, R.id.choice_eat_btn3};
    private int bedTypeBtnId[] = {R.id.choice_bed_type_btn0, R.id.choice_bed_type_btn1, R.id.choice_bed_type_btn2};
    private int otherBtnId[] = {R.id.choice_other_btn0, R.id.choice_other_btn1, R.id.choice_other_btn2};
    private ArrayList<ChoiceModel> choiceEattingDatas = new ArrayList<>();
    private ArrayList<ChoiceModel> choiceBedTypeDatas = new ArrayList<>();
    private ArrayList<ChoiceModel> choiceOtherDatas = new ArrayList<>();
    /**
     * Both indices must equal the entry initData marks true in their lists: position 0 for meals,
     * and position 1 (立即确认) for the third group. Changing a default means changing both places.
     */
    public int eatIndex = 0;
    public int otherIndex = 1;
    Activity context;

    public SelectScreenPopupWindow(Activity context, View.OnClickListener itemsOnClick, ArrayList<ChoiceModel> datas) {
        // The id arrays, the three lists and onClickListener are field initializers, so they are
        // set once this returns and before the wiring below.
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        mMenuView = inflater.inflate(R.layout.popup_choice_screen, null);
        // 绑定 确定按钮
        sure_btn = (Button) mMenuView.findViewById(R.id.hotel_update_screen_ok);
        // Confirm is handled only by the caller's listener.
        sure_btn.setOnClickListener(itemsOnClick);
        // 获取酒店 餐食的view
        eatBtn0 = (Button) mMenuView.findViewById(R.id.choice_eat_btn0);
        eatBtn1 = (Button) mMenuView.findViewById(R.id.choice_eat_btn1);
        eatBtn2 = (Button) mMenuView.findViewById(R.id.choice_eat_btn2);
        eatBtn3 = (Button) mMenuView.findViewById(R.id.choice_eat_btn3);
        // 获取酒店床型的view
        bedTypeBtn0 = (Button) mMenuView.findViewById(R.id.choice_bed_type_btn0);
        bedTypeBtn1 = (Button) mMenuView.findViewById(R.id.choice_bed_type_btn1);
        bedTypeBtn2 = (Button) mMenuView.findViewById(R.id.choice_bed_type_btn2);
        // 获取 其他的view
        otherBtn0 = (Button) mMenuView.findViewById(R.id.choice_other_btn0);
        otherBtn1 = (Button) mMenuView.findViewById(R.id.choice_other_btn1);
        otherBtn2 = (Button) mMenuView.findViewById(R.id.choice_other_btn2);
        // 绑定 点击事件
        eatBtn0.setOnClickListener(onClickListener);
        eatBtn1.setOnClickListener(onClickListener);
        eatBtn2.setOnClickListener(onClickListener);
        eatBtn3.setOnClickListener(onClickListener);
        bedTypeBtn0.setOnClickListener(onClickListener);
        bedTypeBtn1.setOnClickListener(onClickListener);
        bedTypeBtn2.setOnClickListener(onClickListener);
        otherBtn0.setOnClickListener(onClickListener);
        otherBtn1.setOnClickListener(onClickListener);
        otherBtn2.setOnClickListener(onClickListener);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.dialogWindowAnim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x85ffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 弹出时调暗所在窗口
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.7f;
        // Lowers the activity window to 70% opacity until dismiss() sets it back to 1.
        context.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top edge of pop_layout closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        // Goes through the override below, which also restores the window opacity.
                        dismiss();
                    }
                }
                // Consumes every touch on the content view, not just the dismissing ones.
                return true;
            }
        });


        // 初始化数据
        initData();


        // Entries before the last are applied by position as bed-type flags, and the last entry's
        // name picks the meal. The third group is never restored here and stays at its default
        // position 1.
        if (datas != null && datas.size() > 0) {
            // 初始化 床型
            for (int i = 0; i < datas.size() - 1; i++) {
                // For example, flags at 1 and 2 run choiceBedType(1), which clears 不限 and selects
                // 1, then choiceBedType(2), which adds 2.
                if (datas.get(i).isChoice()) {
                    choiceBedType(i);
                }
            }

            // 初始化 餐食
            for (int i = 0; i < choiceEattingDatas.size(); i++) {
                // Matched by name; if nothing matches, the meal stays at position 0.
                if (choiceEattingDatas.get(i).getName().equals(datas.get(datas.size() - 1).getName())) {
                    choiceEatting(i);
                    break;
                }
            }
        }
    }

    /**
     * 获取结果
     */
    public ArrayList<ChoiceModel> getData() {

        // Appends to the bed-type field itself and returns that field, not a copy: its three
        // bed-type entries with their flags, then the chosen meal entry, then the chosen
        // third-group entry.
        choiceBedTypeDatas.add(choiceEattingDatas.get(eatIndex));
        choiceBedTypeDatas.add(choiceOtherDatas.get(otherIndex));

        return choiceBedTypeDatas;
    }


    /**
     * 点击酒店餐食事件
     * <p>
     * index 当前点击的位置
     */
    private void choiceEatting(int index) {
        // Re-clicking the chosen meal does nothing, so exactly one meal stays chosen. The new one
        // is marked before the old is cleared.
        if (index != eatIndex) {
            choiceEattingDatas.get(index).setIsChoice(true);
            Button btn = (Button) mMenuView.findViewById(eatBtnId[index]);
            btn.setBackgroundResource(R.drawable.choice_circle);

            choiceEattingDatas.get(eatIndex).setIsChoice(false);
            btn = (Button) mMenuView.findViewById(eatBtnId[eatIndex]);
            btn.setBackgroundResource(R.color.transparent);

            eatIndex = index;
        }
    }

    /**
     * 点击其他事件
     * <p>
     * index 当前点击的位置
     */
    private void choiceOther(int index) {

        // Same single-select rule as meals. Because otherIndex starts at 1, a first click on
        // position 1 does nothing.
        if (index != otherIndex) {
            choiceOtherDatas.get(index).setIsChoice(true);
            Button btn = (Button) mMenuView.findViewById(otherBtnId[index]);
            btn.setBackgroundResource(R.drawable.choice_circle);

            choiceOtherDatas.get(otherIndex).setIsChoice(false);
            btn = (Button) mMenuView.findViewById(otherBtnId[otherIndex]);
            btn.setBackgroundResource(R.color.transparent);

            otherIndex = index;
        }

    }

    /**
     * 选择床型事件
     * <p>
     * index 当前点击的位置
     */
    private void choiceBedType(int index) {
        Log.d(TAG, "index => " + index);

        // Same rule as the grade picker: after each call at least one bed type is chosen, and 0 is
        // chosen exactly when no other is.
        if (index == 0) {
            // 则设置 不限 按钮 为选中
            if (choiceBedTypeDatas.get(index).isChoice()) {
                Log.d(TAG, "分支 => 1");
            } else {
                // Selecting 不限 clears every chosen entry from position 1 up.
                choiceBedTypeDatas.get(index).setIsChoice(true);
                bedTypeBtn0.setBackgroundResource(R.drawable.choice_circle);

                for (int i = 1; i < choiceBedTypeDatas.size(); i++) {
                    if (choiceBedTypeDatas.get(i).isChoice()) {
                        Log.d(TAG, "分支 => 2");
                        choiceBedTypeDatas.get(i).setIsChoice(false);
                        Button btn = (Button) mMenuView.findViewById(bedTypeBtnId[i]);
                        btn.setBackgroundResource(R.color.transparent);
                    }
                }
                Log.d(TAG, "分支 => 3");
            }
        } else {
            // 判断 不限 按钮是否选中  如果不限按钮选中 则设置为未选中
            if (choiceBedTypeDatas.get(0).isChoice()) {
                Log.d(TAG, "分支 => 4");
                // Leaving 不限: the clicked type replaces it, leaving exactly one chosen.
                choiceBedTypeDatas.get(0).setIsChoice(false);
                bedTypeBtn0.setBackgroundResource(R.color.transparent);

                choiceBedTypeDatas.get(index).setIsChoice(true);
                Button btn = (Button) mMenuView.findViewById(bedTypeBtnId[index]);
                btn.setBackgroundResource(R.drawable.choice_circle);

            } else {
                /**********************正常流程*************************/
                if (choiceBedTypeDatas.get(index).isChoice()) {
                    // 如果该项为 选中 状态
                    choiceBedTypeDatas.get(index).setIsChoice(false);
                    // Turns the clicked type off; the scan below then checks whether any type
                    // remains.
                    Button btn = (Button) mMenuView.findViewById(bedTypeBtnId[index]);
                    btn.setBackgroundResource(R.color.transparent);

                    // 判断是否全部为未选中
                    boolean flag = true;
                    // For example, with only 大床 (1) chosen, clicking it clears it, the scan finds
                    // nothing, and 不限 is selected again.
                    for (int i = 1; i < choiceBedTypeDatas.size(); i++) {
                        if (choiceBedTypeDatas.get(i).isChoice()) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        Log.d(TAG, "分支 => 7");
                        choiceBedTypeDatas.get(0).setIsChoice(true);
                        bedTypeBtn0.setBackgroundResource(R.drawable.choice_circle);
                    }
                    Log.d(TAG, "分支 => 8");
                } else {
                    // 该项为 未选中  设置为选中
                    choiceBedTypeDatas.get(index).setIsChoice(true);
                    Button btn = (Button) mMenuView.findViewById(bedTypeBtnId[index]);
                    btn.setBackgroundResource(R.drawable.choice_circle);
                }
                /**********************正常流程*************************/


            }


        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Positions must line up with eatBtnId and the switch cases; the numeric pairs are passed
        // to ChoiceModel unchanged.
        choiceEattingDatas.add(new ChoiceModel("不限", true));
        choiceEattingDatas.add(new ChoiceModel("含早餐", false, 0.0, 250.0));
        choiceEattingDatas.add(new ChoiceModel("单份早餐", false, 250.0, 500.0));
        choiceEattingDatas.add(new ChoiceModel("双份早餐", false, 500.0, 750.0));

        choiceBedTypeDatas.add(new ChoiceModel("不限", true));
        choiceBedTypeDatas.add(new ChoiceModel("大床", false));
        choiceBedTypeDatas.add(new ChoiceModel("双床", false));

        // Unlike the other groups, position 0 here starts unchosen and position 1 starts chosen,
        // which matches otherIndex = 1.
        choiceOtherDatas.add(new ChoiceModel("不限", false));
        choiceOtherDatas.add(new ChoiceModel("立即确认", true));
        choiceOtherDatas.add(new ChoiceModel("可加床", false));
    }

    @Override
    public void dismiss() {
        // The popup closes first, then the host window's opacity is set back to 1.
        super.dismiss();

        WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
        lp1.alpha = 1f;
        context.getWindow().setAttributes(lp1);
    }

    /**
     * 事件监听
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps each option button id to its group handler and list position; any other id has
            // no effect.
            switch (v.getId()) {
                case R.id.choice_eat_btn0:
                    choiceEatting(0);
                    break;
                case R.id.choice_eat_btn1:
                    choiceEatting(1);
                    break;
                case R.id.choice_eat_btn2:
                    choiceEatting(2);
                    break;
                case R.id.choice_eat_btn3:
                    choiceEatting(3);
                    break;
                case R.id.choice_bed_type_btn0:
                    choiceBedType(0);
                    break;
                case R.id.choice_bed_type_btn1:
                    choiceBedType(1);
                    break;
                case R.id.choice_bed_type_btn2:
                    choiceBedType(2);
                    break;
                case R.id.choice_other_btn0:
                    choiceOther(0);
                    break;
                case R.id.choice_other_btn1:
                    choiceOther(1);
                    break;
                case R.id.choice_other_btn2:
                    choiceOther(2);
                    break;
            }
        }
    };
}
