// Stand-in for the Tencent GDT action SDK (GDTAction): each call is logged under this class's name;
// logAction asks the privacy controller, as the SDK does, and logs what it answered.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static PrivateController privateController;

    public static void init(Context context, String appId, String appName, String channel) {
        Log.d(TAG, "init " + context + " " + appId + " " + appName + " " + channel);
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
        Log.d(TAG, "setPrivateController " + controller);
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type + " " + privateController.isCanUsePhoneState() + " "
                + privateController.getDevImei());
    }
}
