// Stand-in for the host game SDK's logger.
package com.sdk.douyou.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String msg) {
        Log.d("DouYou", msg);
    }
}
