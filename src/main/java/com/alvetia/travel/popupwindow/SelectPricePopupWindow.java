/*
 * Shows a popup where the user picks one hotel price range and any set of star grades, keeping
 * each choice both in ChoiceModel flags and in button backgrounds. The constructor fills the
 * built-in option lists and sends every option button to one shared listener, which routes by view
 * id to the single-select price handler or the multi-select grade handler. It then replays an
 * earlier selection through those same handlers. The confirm button goes to the caller's listener,
 * and getData() builds the result from the current flags and priceIndex. The host activity window
 * is dimmed from construction until dismiss().
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 选择酒店价格
 */
public class SelectPricePopupWindow extends PopupWindow {
    private Button sure_btn;
    private View mMenuView;
    private Activity context;
    private Button priceBtn1, priceBtn2, priceBtn3, priceBtn4, priceBtn5, priceBtn6;
    private Button priceBoxBtn1, priceBoxBtn2, priceBoxBtn3, priceBoxBtn4, priceBoxBtn5, priceBoxBtn6;
    /**
     * Grade button ids in the same order as choicePriceBoxDatas, so a list position can look up
     * its button.
     */
    private int[] priceBoxBtnId = {R.id.choice_price_box_btn1, R.id.choice_price_box_btn2, R.id.choice_price_box_btn3, R.id.choice_price_box_btn4, R.id.choice_price_box_btn5, R.id.choice_price_box_btn6};
    private int[] priceBtnId = {R.id.choice_price_btn1, R.id.choice_price_btn2, R.id.choice_price_btn3, R.id.choice_price_btn4, R.id.choice_price_btn5, R.id.choice_price_btn6};
    /**
     * Price options filled by initData; position i pairs with priceBtnId[i] and with the switch
     * case that calls choicePrice(i).
     */
    private ArrayList<ChoiceModel> choicePriceDatas = new ArrayList<>();
    private ArrayList<ChoiceModel> choicePriceBoxDatas = new ArrayList<>();
    /**
     * Position of the one chosen price option; it starts at 0 because initData marks the first
     * entry chosen, and choicePrice relies on this to clear the old highlight.
     */
    public int priceIndex = 0;

    /**
     * When datas is non-empty, every entry but the last is read by position as a grade flag, and
     * the last entry's name is read as the price; that is the same layout getData returns.
     */
    public SelectPricePopupWindow(Activity context, View.OnClickListener itemsOnClick, ArrayList<ChoiceModel> datas) {
        // Field initializers, including the id arrays, the option lists and onClickListener, run
        // when this returns, so all of them are set before the body below uses them.
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        mMenuView = inflater.inflate(R.layout.popup_choice_price, null);
        // 绑定 确定按钮
        sure_btn = (Button) mMenuView.findViewById(R.id.hotel_update_price_ok);
        // Confirm goes straight to the caller's listener; nothing in this class dismisses the
        // popup on confirm.
        sure_btn.setOnClickListener(itemsOnClick);
        // 获取酒店价格的view
        priceBtn1 = (Button) mMenuView.findViewById(R.id.choice_price_btn1);
        priceBtn2 = (Button) mMenuView.findViewById(R.id.choice_price_btn2);
        priceBtn3 = (Button) mMenuView.findViewById(R.id.choice_price_btn3);
        priceBtn4 = (Button) mMenuView.findViewById(R.id.choice_price_btn4);
        priceBtn5 = (Button) mMenuView.findViewById(R.id.choice_price_btn5);
        priceBtn6 = (Button) mMenuView.findViewById(R.id.choice_price_btn6);
        // 获取酒店 星级的 view
        priceBoxBtn1 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn1);
        priceBoxBtn2 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn2);
        priceBoxBtn3 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn3);
        priceBoxBtn4 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn4);
        priceBoxBtn5 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn5);
        priceBoxBtn6 = (Button) mMenuView.findViewById(R.id.choice_price_box_btn6);
        // 绑定 选择事件
        priceBtn1.setOnClickListener(onClickListener);
        priceBtn2.setOnClickListener(onClickListener);
        priceBtn3.setOnClickListener(onClickListener);
        priceBtn4.setOnClickListener(onClickListener);
        priceBtn5.setOnClickListener(onClickListener);
        priceBtn6.setOnClickListener(onClickListener);
        priceBoxBtn1.setOnClickListener(onClickListener);
        priceBoxBtn2.setOnClickListener(onClickListener);
        priceBoxBtn3.setOnClickListener(onClickListener);
        priceBoxBtn4.setOnClickListener(onClickListener);
        priceBoxBtn5.setOnClickListener(onClickListener);
        priceBoxBtn6.setOnClickListener(onClickListener);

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
        // Lowers the whole activity window to 70% opacity; only the dismiss() override sets it
        // back to 1.
        lp.alpha = 0.7f;
        context.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Touches released above the top edge of pop_layout close the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        // Calls the override below, so the window opacity is restored as well.
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, so only an ACTION_UP
                // above that edge has any effect.
                return true;
            }
        });

        // 初始化数据
        initData();

        // Replays the saved choices through the click handlers so the same selection rules apply;
        // a null or empty list keeps the initData defaults, with the first option chosen in each
        // group.
        if (datas != null && datas.size() > 0) {
            // 初始化 星级
            for (int i = 0; i < datas.size() - 1; i++) {
                // A flagged entry at 0 is a no-op because 不限 already starts chosen, and the first
                // flagged entry above 0 replaces it. For example, flags at 2 and 4 run
                // choicePriceBox(2), which clears 0 and selects 2, then choicePriceBox(4), which
                // adds 4.
                if (datas.get(i).isChoice()) {
                    choicePriceBox(i);
                }
            }

            // 初始化 酒店价格
            for (int i = 0; i < choicePriceDatas.size(); i++) {
                // The price is matched by name rather than by flag; if no name matches, priceIndex
                // stays 0.
                if (choicePriceDatas.get(i).getName().equals(datas.get(datas.size() - 1).getName())) {
                    choicePrice(i);
                    break;
                }
            }
        }

    }

    /**
     * 获取结果
     */
    public ArrayList<ChoiceModel> getData() {

        // The copied list holds the same ChoiceModel objects, so later clicks also change flags
        // seen through an earlier result. The result has all six grade entries with their flags,
        // then the chosen price entry, seven items in all.
        ArrayList<ChoiceModel> result = new ArrayList<>(choicePriceBoxDatas);
        result.add(choicePriceDatas.get(priceIndex));

        return result;
    }


    /**
     * 点击酒店价格事件
     */
    private void choicePrice(int index) {
        // Clicking the already chosen option does nothing, so exactly one price stays chosen. The
        // guard also stops the same index from being marked and then cleared by the two steps
        // below.
        if (index != priceIndex) {
            choicePriceDatas.get(index).setIsChoice(true);
            Button btn = (Button) mMenuView.findViewById(priceBtnId[index]);
            btn.setBackgroundResource(R.drawable.choice_circle);

            choicePriceDatas.get(priceIndex).setIsChoice(false);
            btn = (Button) mMenuView.findViewById(priceBtnId[priceIndex]);
            btn.setBackgroundResource(R.color.transparent);

            priceIndex = index;
        }
    }

    /**
     * 选择星级事件
     */
    private void choicePriceBox(int index) {
        // Multi-select where position 0 (不限) excludes the rest: after each call at least one grade
        // is chosen, and 0 is chosen exactly when no other grade is.
        if (index == 0) {
            // Re-clicking 不限 while it is chosen does nothing; otherwise it is selected and every
            // chosen grade from 1 up is cleared.
            if (!choicePriceBoxDatas.get(index).isChoice()) {
                choicePriceBoxDatas.get(index).setIsChoice(true);   // 设置 不限 按钮 为选中
                priceBoxBtn1.setBackgroundResource(R.drawable.choice_circle);

                for (int i = 1; i < choicePriceBoxDatas.size(); i++) {
                    if (choicePriceBoxDatas.get(i).isChoice()) {
                        choicePriceBoxDatas.get(i).setIsChoice(false);
                        Button btn = (Button) mMenuView.findViewById(priceBoxBtnId[i]);
                        btn.setBackgroundResource(R.color.transparent);
                    }
                }
            }

        } else {
            // 判断 不限 按钮是否选中  如果不限按钮选中 则设置为未选中
            if (choicePriceBoxDatas.get(0).isChoice()) {
                // Leaving 不限 means the clicked grade replaces it, so this path always ends with
                // exactly one grade chosen.
                choicePriceBoxDatas.get(0).setIsChoice(false);
                priceBoxBtn1.setBackgroundResource(R.color.transparent);

                choicePriceBoxDatas.get(index).setIsChoice(true);
                Button btn = (Button) mMenuView.findViewById(priceBoxBtnId[index]);
                btn.setBackgroundResource(R.drawable.choice_circle);
            } else {
                /**********************正常流程*************************/
                if (choicePriceBoxDatas.get(index).isChoice()) {
                    // 如果该项为 选中 状态
                    choicePriceBoxDatas.get(index).setIsChoice(false);
                    // Deselects the clicked grade; the check below may then fall back to 不限.
                    Button btn = (Button) mMenuView.findViewById(priceBoxBtnId[index]);
                    btn.setBackgroundResource(R.color.transparent);

                    // 判断是否全部为未选中
                    boolean flag = true;
                    // Scans positions 1 and up for any grade still chosen. For example, with {2}
                    // chosen, clicking 2 clears it, the scan finds none, and 0 is selected again.
                    for (int i = 1; i < choicePriceBoxDatas.size(); i++) {
                        if (choicePriceBoxDatas.get(i).isChoice()) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        choicePriceBoxDatas.get(0).setIsChoice(true);
                        priceBoxBtn1.setBackgroundResource(R.drawable.choice_circle);
                    }
                } else {
                    // 该项为 未选中  设置为选中
                    choicePriceBoxDatas.get(index).setIsChoice(true);
                    Button btn = (Button) mMenuView.findViewById(priceBoxBtnId[index]);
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
        // List positions must match priceBtnId and the switch cases. Each list's first entry
        // starts chosen, which matches priceIndex = 0 and the grade rule that 不限 stands for "none
        // picked".
        choicePriceDatas.add(new ChoiceModel("不限", true));
        choicePriceDatas.add(new ChoiceModel("￥250以下", false, 0.0, 250.0));
        choicePriceDatas.add(new ChoiceModel("￥251-￥500", false, 250.0, 500.0));
        choicePriceDatas.add(new ChoiceModel("￥500-￥750", false, 500.0, 750.0));
        choicePriceDatas.add(new ChoiceModel("￥750-￥1000", false, 750.0, 1000.0));
        choicePriceDatas.add(new ChoiceModel("￥1000以上", false, 1000.0, 9999999.0));

        choicePriceBoxDatas.add(new ChoiceModel("不限", true));
        choicePriceBoxDatas.add(new ChoiceModel("0", "快捷连锁", false));
        choicePriceBoxDatas.add(new ChoiceModel("2", "二星(经济)", false));
        choicePriceBoxDatas.add(new ChoiceModel("3", "三星(舒适)", false));
        choicePriceBoxDatas.add(new ChoiceModel("4", "四星(高档)", false));
        choicePriceBoxDatas.add(new ChoiceModel("5", "五星(豪华)", false));
    }

    @Override
    public void dismiss() {
        // The popup closes first, then the opacity that the constructor lowered is set back to 1.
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
            // Maps each option button id to its list position; other ids fall through with no
            // effect.
            switch (v.getId()) {
                case R.id.choice_price_btn1:
                    choicePrice(0);
                    break;
                case R.id.choice_price_btn2:
                    choicePrice(1);
                    break;
                case R.id.choice_price_btn3:
                    choicePrice(2);
                    break;
                case R.id.choice_price_btn4:
                    choicePrice(3);
                    break;
                case R.id.choice_price_btn5:
                    choicePrice(4);
                    break;
                case R.id.choice_price_btn6:
                    choicePrice(5);
                    break;
                case R.id.choice_price_box_btn1:
                    choicePriceBox(0);
                    break;
                case R.id.choice_price_box_btn2:
                    choicePriceBox(1);
                    break;
                case R.id.choice_price_box_btn3:
                    choicePriceBox(2);
                    break;
                case R.id.choice_price_box_btn4:
                    choicePriceBox(3);
                    break;
                case R.id.choice_price_box_btn5:
                    choicePriceBox(4);
                    break;
                case R.id.choice_price_box_btn6:
                    choicePriceBox(5);
                    break;
            }
        }
    };
}
