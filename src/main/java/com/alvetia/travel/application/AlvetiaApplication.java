/*
 * Application subclass that keeps a static reference to itself and offers shared services: a
 * cached thread pool, one lazily opened SQLite database, JPush setup with a cached push token, and
 * a device-identity JSON string. attachBaseContext installs MultiDex before anything else, and
 * onCreate stores the instance first, so the static getters and getDeviceToken work once the
 * application is created. setAppInfo fills the public key, channel, user and token fields.
 */
package com.alvetia.travel.application;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.ToastUtil;
import unnamed.LoginStateUtil;
import unnamed.DatabaseHelper;
import unnamed.PreferenceStore;

public class AlvetiaApplication extends Application {
    public String appKey;
    public String appSecret;
    public String channel;
    public String version;
    public String userId;
    public String token;

    /**
     * Set in onCreate; the static getters return null before that.
     */
    private static AlvetiaApplication instance;
    /**
     * One pool per application process, growing and shrinking with demand.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    private DatabaseHelper dbHelper;

    private SQLiteDatabase database;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run at this point, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        instance = this;

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // Both initializer calls take their key and value from LoginStateUtil.
        AppInitializer.initPrimary(LoginStateUtil.getPrimaryKey(), LoginStateUtil.getPrimaryValue());
        AppInitializer.initSecondary(LoginStateUtil.getSecondaryKey(), LoginStateUtil.getSecondaryValue());
        super.onCreate();
    }

    /**
     * 获得DeviceToken
     */
    public static String getDeviceToken() {
        // The token is cached in PreferenceStore under "DeviceToken".
        PreferenceStore mPos = PreferenceStore.getInstance(instance);
        String deviceToken = mPos.getString("DeviceToken");

        String jpushDeviceToken = JPushInterface.getRegistrationID(instance);

        ToastUtil.logInfo("deviceToken、jpushDeviceToken---》" + deviceToken + " " + jpushDeviceToken);

        // If JPush's registration ID differs from the cached value, or is empty, the cache is
        // replaced by what JPush reports now; e.g. cached "A" and JPush "B" stores and returns
        // "B".
        if (TextUtils.isEmpty(jpushDeviceToken) || !jpushDeviceToken.equals(deviceToken)) {
            deviceToken = JPushInterface.getRegistrationID(instance);
            mPos.putString("DeviceToken", deviceToken);
        }
        return deviceToken;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;

        // From API 23 Context.checkSelfPermission is called by reflection, and any exception
        // leaves the result false; older versions ask PackageManager about this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method p = contextCompat.getMethod("checkSelfPermission", String.class);

                int result = (Integer) p.invoke(context, permission);
                hasPermission = (result == PackageManager.PERMISSION_GRANTED);
            } catch (Exception e) {}
        } else {
            hasPermission = (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            // The telephony device ID is read only when READ_PHONE_STATE is held, and a
            // SecurityException leaves it null.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    device_id = tm.getDeviceId();
                } catch (SecurityException e) {
                }
            }
            String mac = null;
            FileReader fstream = null;
            // MAC address: the first line of the wlan0 sysfs file, or eth0 if wlan0 is missing;
            // mac stays null if neither exists or reading fails.
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                try {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException e2) {
                }
            }
            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    // Both readers are closed in finally whether or not readLine succeeded.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            json.put("mac", mac);
            // device_id falls back from telephony ID to MAC to Settings.Secure.ANDROID_ID, taking
            // the first that is not empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when building the JSON threw.
        return null;
    }

    public static AlvetiaApplication getInstance() {
        return instance;
    }

    /**
     * Same as getInstance.
     */
    public static AlvetiaApplication b() {
        return instance;
    }

    /**
     * Synchronized so concurrent callers share one helper and one writable database, each created
     * on first use and then reused.
     */
    public synchronized DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(getApplicationContext());
        }
        return dbHelper;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = getDbHelper().getWritableDatabase();
        }
        return database;
    }

    /**
     * Same as getDatabase, as is d.
     */
    public SQLiteDatabase getAppContext() {
        return getDatabase();
    }

    public SQLiteDatabase d() {
        return getDatabase();
    }

    /**
     * 内存优化
     */
    @Override
    public void onTrimMemory(int level) {
        ToastUtil.logDebug("onTrimMemory >>>>>> level=" + level);
        // Only logs; from TRIM_MEMORY_RUNNING_LOW upward a second line is logged, and nothing is
        // freed here.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            ToastUtil.logDebug("onTrimMemory>>>释放缓存>>>>>");
        }
        super.onTrimMemory(level);
    }

    /**
     * Stores the values as given, with no checks.
     */
    public void setAppInfo(String appKey, String appSecret, String channel, String version, String userId, String token) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.channel = channel;
        this.version = version;
        this.userId = userId;
        this.token = token;
    }
}
