package com.dalsanex.arocklite.user;

import com.dalsanex.arocklite.LYParentActivity;

/**
 * 注册界面的基类
 */
public class ParentActivity extends LYParentActivity {
}
