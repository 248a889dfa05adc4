package com.alvetia.travel.util;

import android.os.Environment;

/**
 * 固定路径
 */
public class Const {
    /** 下载 (新版本安装包) 的目录 */
    public static final String HOME_DIR = Environment.getExternalStorageDirectory() + "/atrip/";
}
