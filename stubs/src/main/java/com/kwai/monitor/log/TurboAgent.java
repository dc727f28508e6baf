// Stand-in for the Kuaishou conversion SDK (TurboAgent): each call is logged under this class's
// name with the values it was given.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void onAppActive() {
        Log.d(TAG, "onAppActive");
    }

    public static void onPageResume() {
        Log.d(TAG, "onPageResume");
    }

    public static void onPagePause() {
        Log.d(TAG, "onPagePause");
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister");
    }

    public static void onPay(float money) {
        Log.d(TAG, "onPay " + money);
    }

    public static void onGameCreateRole(String role) {
        Log.d(TAG, "onGameCreateRole " + role);
    }

    public static void onGameUpgradeRole(int level) {
        Log.d(TAG, "onGameUpgradeRole " + level);
    }
}
