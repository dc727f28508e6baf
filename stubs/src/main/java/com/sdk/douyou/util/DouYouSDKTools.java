// Stand-in for the host game SDK's tools: an application meta-data value as text.
package com.sdk.douyou.util;

import android.content.Context;

import com.sdk.douyou.fun.DrarotiaPluginFactory;

public class DouYouSDKTools {
    public static String getMetaData(Context context, String key) {
        Object value = DrarotiaPluginFactory.getInstance().getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }
}
