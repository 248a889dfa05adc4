/*
 * Collects free-text feedback and submits it. The toolbar's menu item calls toPostSuggest, which
 * trims the text and sends it as a form parameter nested under "opinion". A loading dialog is
 * shown while the request runs. On success it shows a toast, asks the app manager to finish the
 * last activity and dismisses the dialog. On failure it shows a toast and dismisses the dialog,
 * keeping the typed text for another try.
 */
package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class SuggestionsActivity extends LYParentActivity {
    LYCustomToolbar mToolbar;
    EditText suggest;

    LYLoadingDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_tousu);
        // One dialog is created per activity and reused by every submit.
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在提交...");

        initToolBar();

        suggest = (EditText) findViewById(R.id.to_suggest);
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        // The title comes from the activity's label, so changing it in the manifest changes the
        // toolbar.
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        //返回到上一级菜单
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        // The menu item is the only trigger for submission; there is no button in the layout code
        // here.
        mToolbar.setMenuItemText("提交");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPostSuggest();

            }
        });
    }

    public void toPostSuggest(){
        String content = suggest.getText().toString().trim();
        // Trimming first means whitespace-only input becomes empty. If LYStringUtil.isNULL rejects
        // it, nothing is sent and no dialog appears.
        if (!LYStringUtil.isNULL(content)){
            loadDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("content",content);
            RequestParams params = new RequestParams();
            // Passing a Map to loopj's RequestParams encodes it as nested keys, so the server
            // receives opinion[content].
            params.put("opinion",map);
            LYHttpClientUtil.post(this, "https://api.sample-host.example/api/v1/opinions.json", params, new LYHttpClientUtil.OnRequestSuccess() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("Suggest","Suggest response => "+response.toString());
                    LYToastUtil.showShortToast(SuggestionsActivity.this,"建议内容提交成功");
                    // The dialog is dismissed after the finish request, on both paths, so it never
                    // stays up once a reply arrives.
                    LYAppManager.getAppManager().finishLastActivity();
                    loadDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                    super.onFailure(statusCode, headers, throwable);
                    Log.d("Suggest","Suggest statusCode => "+statusCode);
                    LYToastUtil.showShortToast(SuggestionsActivity.this,"建议内容提交失败");
                    // The screen stays open with its text intact, so the user can tap submit
                    // again.
                    loadDialog.dismiss();
                }
            });

        }
    }
}
