// Stand-in for the Toutiao AppLog SDK's game events (GameReportHelper): each call is logged under
// this class's name with the values it was given.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean success) {
        Log.d(TAG, "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean success, int amount) {
        Log.d(TAG, "onEventPurchase " + type + " " + name + " " + id + " " + count + " " + channel + " "
                + currency + " " + success + " " + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(TAG, "onEventCreateGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(TAG, "onEventUpdateLevel " + level);
    }
}
