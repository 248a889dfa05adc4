/*
 * Lets the user keep a saved list of guest names and tick up to a given number of them for a
 * booking. initView loads the names stored through SharedPreferencesSaveData. It marks the names
 * already in the "peoples" extra as chosen and wraps every name in a ChoiceModel shown by
 * RoomerAdapter. localRoomer holds the plain names and roomer the same names with a chosen flag,
 * at matching indexes. Adding, renaming and deleting change both lists together. count tracks how
 * many names are ticked, and a new tick is allowed only while count is below num. back() saves the
 * name list and sets the ticked names as the result before the toolbar arrow, the 完成 menu item or
 * the system back key closes the screen.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.util.SharedPreferencesSaveData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

/**
 * 新增房客界面
 */
public class HotelAddRoomerActivity extends LYParentActivity implements View.OnClickListener {
    /**
     * Request code for the rename screen; onActivityResult looks only at the result code, not at
     * this value.
     */
    private static final int RESULT_CODE = 2;
    private EditText edt_add;
    private ImageView img_add;
    private ListView lv_add;
    /**
     * Replaced by the stored list when one exists; otherwise it starts empty and the first visit
     * shows no rows.
     */
    private ArrayList<String> localRoomer = new ArrayList<String>();
    private RoomerAdapter roomerAdapter;
    private int num = 0, count = 0;//num表示能选房客数量，count表示已经选了的人数
    /**
     * Row models kept index-aligned with localRoomer, so a position means the same person in both
     * lists.
     */
    private ArrayList<ChoiceModel> roomer = new ArrayList<ChoiceModel>();
    private LYCustomToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_roomer);
        initView();

        initToolBar();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(this.getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() must run first so the result and the saved list are set before the screen
                // closes.
                HotelAddRoomerActivity.this.back();
                LYAppManager.getAppManager().finishLastActivity();
            }
        });

        mToolbar.setMenuItemText("完成");

        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelAddRoomerActivity.this.back();
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initView() {
        edt_add = (EditText) findViewById(R.id.edt_add_roomer);
        img_add = (ImageView) this.findViewById(R.id.img_add_roomer);
        img_add.setOnClickListener(this);
        lv_add = (ListView) this.findViewById(R.id.lv_addroomer);
        ArrayList<String> isLocal = SharedPreferencesSaveData.getRoomer(this);
        if (isLocal != null) {
            localRoomer = isLocal;
        }
        ArrayList<String> choicedPeoples = getIntent().getStringArrayListExtra("peoples");
        // Defaults to 1 guest when the caller sends no num.
        num = getIntent().getIntExtra("num", 1);
        // count starts at the number of names passed in, whether or not those names appear in the
        // saved list.
        count = choicedPeoples == null ? 0 : choicedPeoples.size();
        for (int i = 0; i < localRoomer.size(); i++) {
            ChoiceModel choiceModel = new ChoiceModel();
            choiceModel.setName(localRoomer.get(i));
            boolean isHave = false;
            // Exact, case-sensitive string match against the names passed in by the caller.
            for (int j = 0; choicedPeoples != null && j < choicedPeoples.size(); j++) {
                if (choicedPeoples.get(j).equals(localRoomer.get(i))) {
                    isHave = true;
                    break;
                }
            }
            if (isHave) {
                choiceModel.setIsChoice(true);
            } else {
                choiceModel.setIsChoice(false);
            }
            roomer.add(choiceModel);
        }

        roomerAdapter = new RoomerAdapter();
        lv_add.setAdapter(roomerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_roomer: {
                String name = edt_add.getText().toString().trim();
                // Input that trims to nothing counts as empty and gets the fill-in-a-name toast.
                if (!name.equals("")) {
                    boolean isSave = true;
                    // Duplicates are found by an exact match against every current row's name.
                    for (int i = 0; i < roomer.size(); i++) {
                        if (roomer.get(i).getName().equals(name)) {
                            isSave = false;
                            break;
                        }
                    }
                    if (isSave) {
                        ChoiceModel choiceModel = new ChoiceModel();
                        choiceModel.setName(name);
                        // A new name is ticked automatically while slots remain. With num 2 and
                        // count 1 it is ticked and count becomes 2; the next new name is added
                        // unticked.
                        if (count < num) {
                            choiceModel.setIsChoice(true);
                            count++;
                        } else {
                            choiceModel.setIsChoice(false);
                        }
                        // Appended to both lists so their indexes stay aligned.
                        localRoomer.add(name);
                        roomer.add(choiceModel);
                        roomerAdapter.notifyDataSetChanged();
                        edt_add.setText("");
                    } else {
                        Toast.makeText(this, "这个人已存在", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply is treated as a rename: the row index and the new name come back in
        // the Intent.
        switch (resultCode) {
            case RESULT_OK: {
                String temp = data.getStringExtra("index");
                String newName = data.getStringExtra("roomerName");
                // The index was sent as a string ("" + index), so it is parsed back here before
                // both lists are updated at that position.
                int flag = Integer.parseInt(temp);
                roomer.get(flag).setName(newName);
                localRoomer.set(flag, newName);
                roomerAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // back() sets the result before super.onBackPressed finishes the activity, so the caller
        // receives the ticked names.
        back();
        super.onBackPressed();
    }

    /**
     * Builds the result from the ticked rows in list order.
     */
    public void back() {
        ArrayList<String> checkedPeoples = new ArrayList<String>();
        for (int j = 0; j < roomer.size(); j++) {
            if (roomer.get(j).isChoice()) {
                checkedPeoples.add(roomer.get(j).getName());
            }
        }
        // Saves the full current name list, ticked or not, so additions, renames and deletions
        // outlast this screen.
        SharedPreferencesSaveData.saveRoomer(this, localRoomer);
        Intent data = new Intent();
        data.putExtra("roomer", checkedPeoples);
        setResult(RESULT_OK, data);
    }

    class RoomerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return roomer.size();
        }

        @Override
        public ChoiceModel getItem(int position) {
            return roomer.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View v, ViewGroup parent) {
            ViewHolder vh;
            // Views are looked up once per inflated row and kept in a ViewHolder through setTag;
            // recycled rows reuse them.
            if (v == null) {
                vh = new ViewHolder();
                v = LayoutInflater.from(HotelAddRoomerActivity.this).inflate(R.layout.listview_addroomer_item, null);
                vh.tv = (TextView) v.findViewById(R.id.tv_roomer);
                vh.update = (TextView) v.findViewById(R.id.tv_roomer_update);
                vh.delete = (TextView) v.findViewById(R.id.tv_roomer_delete);
                vh.img = (ImageView) v.findViewById(R.id.roomer_choose);
                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }

            ChoiceModel choiceModel = roomer.get(index);
            vh.tv.setText(choiceModel.getName().toString());
            if (choiceModel.isChoice()) {
                vh.img.setImageResource(R.mipmap.choose);
            } else {
                vh.img.setImageResource(R.mipmap.not_choose);
            }

            // Listeners are attached again on every bind, so a recycled row acts on the index it
            // now shows.
            vh.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent updateIntent = new Intent(HotelAddRoomerActivity.this, UpdateRoomerActivity.class);
                    updateIntent.putExtra("index", "" + index);
                    updateIntent.putExtra("roomer_name", roomer.get(index).getName());
                    startActivityForResult(updateIntent, RESULT_CODE);
                }
            });

            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a ticked row lowers count, which frees a slot for another name.
                    if (roomer.get(index).isChoice()) {
                        count -= 1;
                    }
                    // The same index is removed from both lists to keep them aligned.
                    localRoomer.remove(index);
                    roomer.remove(index);
                    notifyDataSetChanged();
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_roomer_update:
                        case R.id.tv_roomer_delete:
                            break;
                        default: {
                            // Tapping the row toggles its tick. Unticking always frees a slot;
                            // ticking is ignored once count has reached num.
                            if (roomer.get(index).isChoice()) {
                                roomer.get(index).setIsChoice(false);
                                count -= 1;
                                notifyDataSetChanged();
                            } else {
                                if (count < num) {
                                    roomer.get(index).setIsChoice(true);
                                    count += 1;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                }
            });

            return v;
        }

        /**
         * Appends to roomer and refreshes the rows.
         */
        public void update(ChoiceModel choiceModel) {
            roomer.add(choiceModel);
            this.notifyDataSetChanged();
        }

        class ViewHolder {
            private TextView tv;
            private TextView update;
            private TextView delete;
            private ImageView img;
        }
    }

}
