/*
 * Edits a single roomer name. The screen receives "index" and "roomer_name", prefills the field,
 * and on "完成" returns the same index with the new name under "roomerName" and RESULT_OK. An empty
 * field shows a toast and keeps the screen open. Back closes without calling setResult, so the
 * caller gets Android's default cancelled result.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

public class UpdateRoomerActivity extends LYParentActivity {
    private EditText edt_update;
    private LYCustomToolbar mToolbar;
    /**
     * Kept as the String received from the caller and passed back unchanged, so the caller can
     * tell which roomer was edited.
     */
    private String index;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_roomer);
        index =getIntent().getStringExtra("index");
        name=getIntent().getStringExtra("roomer_name");
        initView();
    }

    public void initView(){
        edt_update=(EditText)findViewById(R.id.edt_update_roomer);
        edt_update.setText(name);

        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("编辑入住人");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("完成");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a name of only spaces is returned as
                // typed.
                if(!edt_update.getText().toString().equals("")){
                    Intent intent=new Intent();
                    intent.putExtra("index",index);
                    intent.putExtra("roomerName",edt_update.getText().toString());
                    setResult(RESULT_OK,intent);
                    LYAppManager.getAppManager().finishLastActivity();
                }else{
                    Toast.makeText(UpdateRoomerActivity.this,"请填写姓名",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Inflates the menu resource into the options menu; the done action itself is handled by the
     * toolbar listener above.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activities_complete_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
