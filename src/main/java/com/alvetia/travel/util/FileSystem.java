/*
 * After login, creates a pics and a voices folder for the given phone under external storage and
 * saves their paths to preferences. It also sets the static voices path that SoundMeter builds its
 * output file from, so it has to run before recording starts.
 */
package com.alvetia.travel.util;

import android.content.Context;
import android.os.Environment;

import com.dalsanex.arocklite.utils.LYPreferencesUtils;

import java.io.File;

/**
 * 登录后为该用户建好目录 (图片, 语音), 路径存入设置
 */
public class FileSystem {
    /** 当前用户的语音目录 (相对外部存储) */
    public static String userVoicesPath = "";

    public static void initFileSystem(Context context, String phone) {
        String userDir = "/atrip/" + phone;
        String pics = userDir + "/pics";
        userVoicesPath = userDir + "/voices";
        File root = Environment.getExternalStorageDirectory();
        // mkdirs also creates the /atrip and phone folders when missing.
        new File(root + pics).mkdirs();
        new File(root + userVoicesPath).mkdirs();
        LYPreferencesUtils.putSharePre(context, "userPicsYMPath", pics);
        LYPreferencesUtils.putSharePre(context, "userVoicesYMPath", userVoicesPath);
        // The pics and voices entries are relative to external storage; this one is the full local
        // path.
        LYPreferencesUtils.putSharePre(context, "userVoicesYMLocalURL", root + userVoicesPath);
    }
}
