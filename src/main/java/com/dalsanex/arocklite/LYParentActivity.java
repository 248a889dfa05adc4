/*
 * Base activity that registers itself with LYAppManager in onCreate and unregisters in onDestroy;
 * subclasses must call super in both for the manager's list to stay accurate.
 */
package com.dalsanex.arocklite;

import android.app.Activity;
import android.os.Bundle;

import com.dalsanex.arocklite.utils.LYAppManager;

/**
 * 界面的基类: 打开时压入 LYAppManager 的栈, 结束时移出
 */
public class LYParentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LYAppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        LYAppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
