/*
 * Lets the user choose one of three stay options, shown by a check image, switch a network request
 * on or off, and switch a free-text request on or off. The choice is returned under "need" as a
 * comma-joined string. initData splits the incoming "need" string and restores the state by
 * matching each part against the first four label texts. getNeed(int, boolean, boolean) rebuilds
 * the string from index, isNeedNetWork, isNeedOther and need_more. initView must run before
 * initData, because initData reads textList, imgList and both switch views.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class RoomerNeedActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;
    private ImageView switchMenu1, switchMenu2;
    private EditText need_more;
    private List<LinearLayout> layList = new ArrayList<LinearLayout>();
    private List<ImageView> imgList = new ArrayList<ImageView>();
    private List<TextView> textList = new ArrayList<TextView>();
    /**
     * The id arrays line up by position with layList, imgList and textList. textId has five
     * entries: positions 0 to 2 label the options and position 3 is the network label used by
     * getNeed.
     */
    private int layId[] = {R.id.lay_need1, R.id.lay_need2, R.id.lay_need3};
    private int imgId[] = {R.id.img_need1, R.id.img_need2, R.id.img_need3};
    private int textId[] = {R.id.tv_need1, R.id.tv_need2, R.id.tv_need3, R.id.tv_need4, R.id.tv_need5};
    private ChooseListener cListener;
    private boolean isNeedNetWork = false;
    private boolean isNeedOther = false;
    /**
     * The selected option, 0 to 2. It stays 0 when the incoming string matches no option label.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomer_need);
        initView();
        initToolBar();
        initData();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("特殊需求");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and "完成" both return the current choice with RESULT_OK, so leaving the
                // screen either way keeps the edits.
                String str = getNeed(index, isNeedNetWork, isNeedOther);
                Intent intent = new Intent();
                intent.putExtra("need", str);
                setResult(RESULT_OK, intent);
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("完成");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str=getNeed(index, isNeedNetWork, isNeedOther);
                Intent intent=new Intent();
                intent.putExtra("need",str);
                setResult(RESULT_OK,intent);
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

    }

    public void initView() {
        need_more = (EditText) findViewById(R.id.need_more);
        switchMenu1 = (ImageView) findViewById(R.id.switch_btn1);
        switchMenu2 = (ImageView) findViewById(R.id.switch_btn2);
        cListener = new ChooseListener();
        switchMenu1.setOnClickListener(cListener);
        switchMenu2.setOnClickListener(cListener);

        // 初始化layout,imageview
        for (int i = 0; i < 3; i++) {
            LinearLayout lay = (LinearLayout) findViewById(layId[i]);
            lay.setOnClickListener(cListener);
            ImageView img = (ImageView) findViewById(imgId[i]);
            imgList.add(img);
            layList.add(lay);
        }

        for (int i = 0; i < 5; i++) {
            TextView tex = (TextView) findViewById(textId[i]);
            textList.add(tex);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The caller must pass a non-null "need" extra. For example, "A,B,note" splits into three
        // parts. An empty extra gives one empty part, which counts as free text unless some label
        // is empty.
        String[] needs = getIntent().getStringExtra("need").split(",");
        boolean isneed = true;

        // Only the first four labels are checked. A match at positions 0 to 2 selects that option,
        // so the last matching option wins. A match at position 3 turns the network switch on.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < needs.length; j++) {
                if (needs[j].equals(textList.get(i).getText().toString().trim())) {
                    if (i < 3) {
                        index=i;
                        layChosed(i);
                    } else {
                        switchMenu1.setImageResource(R.mipmap.green_background);
                        isNeedNetWork = true;
                    }
                }
            }
            // If the last part equals any of the four labels, it is not treated as free text.
            if (needs[needs.length-1].equals(textList.get(i).getText().toString().trim())) {
                isneed=false;
            }
        }

        // A last part that matched no label is shown as the free-text request, with its switch on.
        if(isneed){
            switchMenu2.setImageResource(R.mipmap.green_background);
            need_more.setVisibility(View.VISIBLE);
            isNeedOther=true;
            need_more.setText(needs[needs.length-1]);
        }else{
            switchMenu2.setImageResource(R.mipmap.white_background);
            need_more.setText("");
            need_more.setVisibility(View.INVISIBLE);
            isNeedOther=false;
        }

    }

    /**
     * Shows the check image for x and hides the other two. An x outside 0 to 2 hides all three.
     */
    public void layChosed(int x) {
        for (int i = 0; i < 3; i++) {
            if (i == x) {
                imgList.get(i).setVisibility(View.VISIBLE);
            } else {
                imgList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取入住要求
     */
    public String getNeed(int x) {
        // Returns the label text for x from 0 to 2, and null for any other x.
        String str = null;
        for (int i = 0; i < 3; i++) {
            if (i == x) {
                str = textList.get(i).getText().toString();
            }
        }
        return str;
    }

    /**
     * Option 0 is left out whenever anything else is appended, but is returned alone when nothing
     * else is. For example, x=0 with network on and text "late" gives "<net>,late". x=1 with
     * network on and empty text gives "<opt1>,<net>". With only free text on and x=0, just the
     * text is returned.
     */
    public String getNeed(int x, boolean isNeedNetWork, boolean isNeedOther) {
        String str = "";
        if (!isNeedNetWork && !isNeedOther) {
            str = getNeed(x);
        } else if (!isNeedNetWork && isNeedOther) {
            // need_more is read only while isNeedOther is true, so text left in a switched-off
            // field is ignored.
            str = need_more.getText().toString();
            if (!str.equals("")) {
                if (x != 0) {
                    str = getNeed(x) + "," + str;
                }
            } else {
                str = getNeed(x);
            }
        } else if (isNeedNetWork && !isNeedOther) {
            if (x != 0) {
                str = getNeed(x) + "," + textList.get(3).getText().toString();
            } else {
                str = textList.get(3).getText().toString();
            }
        } else if (isNeedNetWork && isNeedOther) {
            String str1 = need_more.getText().toString();
            if (!str1.equals("")) {
                if (x != 0) {
                    str = getNeed(x) + "," + textList.get(3).getText().toString()
                            + "," + str1;
                } else {
                    str = textList.get(3).getText().toString() + "," + str1;
                }
            } else {
                if (x != 0) {
                    str = getNeed(x) + "," + textList.get(3).getText().toString();
                } else {
                    str = textList.get(3).getText().toString();
                }
            }
        } else {
            str = getNeed(x);
        }
        return str;
    }

    /**
     * 内部类，事件监听
     */
    class ChooseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_need1:
                    index = 0;
                    layChosed(0);
                    break;
                case R.id.lay_need2:
                    index = 1;
                    layChosed(1);
                    break;
                case R.id.lay_need3:
                    index = 2;
                    layChosed(2);
                    break;
                case R.id.switch_btn1:
                    if (!isNeedNetWork) {
                        switchMenu1.setImageResource(R.mipmap.green_background);
                        isNeedNetWork = true;
                    } else {
                        switchMenu1.setImageResource(R.mipmap.white_background);
                        isNeedNetWork = false;
                    }
                    break;
                case R.id.switch_btn2:
                    if (!isNeedOther) {
                        switchMenu2.setImageResource(R.mipmap.green_background);
                        // Turning the free-text switch on or off changes only visibility, so any
                        // text already typed is kept.
                        need_more.setVisibility(View.VISIBLE);
                        isNeedOther = true;
                    } else {
                        switchMenu2.setImageResource(R.mipmap.white_background);
                        isNeedOther = false;
                        need_more.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
