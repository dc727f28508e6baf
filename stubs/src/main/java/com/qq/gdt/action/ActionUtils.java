// Stand-in for the Tencent GDT SDK's game events (ActionUtils): each call is logged under this
// class's name with the values it was given.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    private static final String TAG = "ActionUtils";

    public static void onRegister(String method, boolean success) {
        Log.d(TAG, "onRegister " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int count, String channel,
                                  String currency, int value, boolean success) {
        Log.d(TAG, "onPurchase " + type + " " + name + " " + id + " " + count + " " + channel + " "
                + currency + " " + value + " " + success);
    }

    public static void onCreateRole(String role) {
        Log.d(TAG, "onCreateRole " + role);
    }

    public static void onUpdateLevel(int level) {
        Log.d(TAG, "onUpdateLevel " + level);
    }
}
