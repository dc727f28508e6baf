// Stand-in for the Baidu conversion SDK (BaiduAction): each call is logged under this class's name
// with the values it was given.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
        Log.d(TAG, "setPrintLog " + printLog);
    }

    public static void enableClip(boolean enable) {
        Log.d(TAG, "enableClip " + enable);
    }

    public static void disenableMiit(boolean disable) {
        Log.d(TAG, "disenableMiit " + disable);
    }

    public static void init(Context context, int appId, String appName) {
        Log.d(TAG, "init " + context + " " + appId + " " + appName);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.d(TAG, "setActivateInterval " + context + " " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.d(TAG, "setPrivacyStatus " + status);
    }

    /**
     * Nothing is sent here, unlike the Baidu SDK, which reports the action.
     */
    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }

    public static void logAction(String type, JSONObject params) {
        Log.d(TAG, "logAction " + type + " " + params);
    }
}
