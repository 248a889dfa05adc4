/*
 * Base Fragment that looks up its host BaseActivity on demand and, once a page name is set, passes
 * a "page start" line to ToastUtil.logDebug on resume and a "page end" line on pause. The three
 * activity getters all return the same host activity, or null while detached or hosted by another
 * Activity type. setPageName must run before onResume for the start line to appear.
 */
package com.alvetia.travel.base;

import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import unnamed.ToastUtil;

/**
 * 程序中 Fragment 的基类
 */
public class BaseFragment extends Fragment {

    /** 请求参数 */
    public ArrayMap<String, String> requestParams;
    /**
     * Null keeps onResume and onPause silent; a name changed between resume and pause puts the new
     * name on the end line.
     */
    private String pageName;
    private String titleText;
    private boolean needRefresh;

    /** 所在的 BaseActivity, 未附着或不是 BaseActivity 时为 null */
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public BaseActivity getBaseHelper() {
        return getBaseActivity();
    }

    /** 当前用户 (游客判断 isFree()) */
    public BaseActivity getUserInfo() {
        return getBaseActivity();
    }

    /** 页面统计用的名字 */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageNameTag(String pageName) {
        setPageName(pageName);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageName != null) {
            ToastUtil.logDebug("page start: " + pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) {
            ToastUtil.logDebug("page end: " + pageName);
        }
    }
}
